/*
 * Turns in-app purchasing callbacks into calls on the StoreProductProvider and
 * StorePurchaseProvider singletons. An item-data success builds a set of StoreItem objects from
 * the returned map and hands it over, while a partial success reports invalidProductId and
 * delivers none of the available items. Purchase results are forwarded by request id: SUCCESSFUL
 * and ALREADY_ENTITLED count as success, and every other status counts as failure. Each handler
 * calls its superclass after its own work.
 */
package com.lanrazo.lib;

import android.content.Context;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;

import java.util.HashSet;
import java.util.Map;

public class AmazonObserver extends BasePurchasingObserver {
	
	public AmazonObserver(Context context) {
		super(context);
	}

	@Override
	public void onItemDataResponse(ItemDataResponse dataResponse) {
        final Map<String, Item> items = dataResponse.getItemData();
        switch (dataResponse.getItemDataRequestStatus()) {
        
        case SUCCESSFUL:
        	{
		        // Collect the data of each sku
		        HashSet<StoreProductProvider.StoreItem> itemsData = new HashSet<StoreProductProvider.StoreItem>();
		        for (String key : items.keySet()) {
		            final Item item = items.get(key);                       
		            // Each map key becomes the StoreItem's product id, with description and price
		            // copied from the Item.
		            StoreProductProvider.StoreItem storeItem = new StoreProductProvider.StoreItem(key);
		            storeItem.description = item.getDescription();
		            storeItem.price = item.getPrice();
	                itemsData.add(storeItem);
		        }
		        StoreProductProvider.getInstance().onProductLoaded(itemsData);
        	}
            break;
            
        case SUCCESSFUL_WITH_UNAVAILABLE_SKUS:
            // Some skus are unavailable
        	StoreProductProvider.getInstance().onProductLoadError(StoreProductProvider.loadErrors.invalidProductId);
            break;
            
        default:
            // On Failed
        	StoreProductProvider.getInstance().onProductLoadError(StoreProductProvider.loadErrors.genericError);
            break;
        }
		
		super.onItemDataResponse(dataResponse);
	}
	

	@Override
	public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
		switch (purchaseResponse.getPurchaseRequestStatus()) {
		case SUCCESSFUL:
		// An already-owned product is reported the same way as a new purchase.
		case ALREADY_ENTITLED:
			StorePurchaseProvider.getInstance().getAmazonProvider().OnPurshaceSuccessfull(purchaseResponse.getRequestId());
			break;
		
		case FAILED: 
		case INVALID_SKU: 
		default:
			// Every failure status is reported with error code -1.
			StorePurchaseProvider.getInstance().getAmazonProvider().OnPurshaceFailed(purchaseResponse.getRequestId(), -1);
		}
		
		super.onPurchaseResponse(purchaseResponse);
    }
	
	@Override
	public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse) {

		super.onPurchaseUpdatesResponse(purchaseUpdatesResponse);
    }
}
