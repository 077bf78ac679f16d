/*
 * Maps asynchronous purchase results back to products. `Purchase` records each request id against
 * its product id. The success and failure handlers look up that id, remove it and forward the
 * product id, so any unknown or already-handled request id is ignored. `Init` does nothing.
 */
package com.lanrazo.lib;

import android.app.Activity;
import android.util.Log;

import com.amazon.inapp.purchasing.PurchasingManager;

import java.util.HashMap;
import java.util.Map;

public class AmazonPurchaseProvider {
	private Map<String,String> requests = new HashMap<String,String>();
	
	public void Init(Activity activity) {
	}
 
	protected void Purchase(String productId) {
		String requestId = PurchasingManager.initiatePurchaseRequest(productId);
		StorePurshaceId(productId, requestId);
	}
	
	private void StorePurshaceId(String productId, String requestId){
		Log.d("SPP", "Purchase productId = " + productId + " Request Id = " + requestId);
		requests.put(requestId, productId);
	}
	
	protected void OnPurshaceSuccessfull (String requestId){
		String productId = requests.get(requestId);
		if(productId != null){
			requests.remove(requestId);
			StorePurchaseProvider.getInstance().OnPurshaceSuccessfull(productId);
		}
	}
	protected void OnPurshaceFailed	 (String requestId, int errorCode){
		String productId = requests.get(requestId);
		if(productId != null){
			requests.remove(requestId);
			StorePurchaseProvider.getInstance().OnPurshaceFailed(productId, errorCode);
		}
	}
}
