/*
 * Receives in-app billing callbacks and passes each outcome, keyed by product id, to the
 * StorePurchaseProvider singleton. A purchase in the PURCHASED state becomes a success report.
 * Every other purchase state, and any purchase request that does not return RESULT_OK, becomes a
 * failure report with code 0. Billing-support and restore-transaction callbacks are ignored.
 */
package com.lanrazo.lib;

import android.app.Activity;
import android.os.Handler;

import com.lanrazo.googleInApp.BillingService;
import com.lanrazo.googleInApp.Consts;
import com.lanrazo.googleInApp.PurchaseObserver;

public class GooglePurchaseObserver extends PurchaseObserver
{

	public GooglePurchaseObserver(Activity activity, Handler handler) {
		super(activity, handler);
		
	}

	@Override
	public void onBillingSupported(boolean supported) {
		
	}

	@Override
	public void onPurchaseStateChange(Consts.PurchaseState purchaseState,
			String itemId, int quantity, long purchaseTime,
			String developerPayload) {
		if(purchaseState == Consts.PurchaseState.PURCHASED)
		{
			StorePurchaseProvider.getInstance().OnPurshaceSuccessfull(itemId);
		}
		else
		{
			// any state other than purchased is reported as a failure
			StorePurchaseProvider.getInstance().OnPurshaceFailed(itemId, 0);
		}
	}

	@Override
	public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode) {
		// RESULT_OK produces no report here; only onPurchaseStateChange reports a success.
		if(responseCode != Consts.ResponseCode.RESULT_OK)
		{
		    // Both branches send the same failure code 0, so the provider cannot tell a user
		    // cancel from any other error.
		    if(responseCode == Consts.ResponseCode.RESULT_USER_CANCELED)
		    {
		    	StorePurchaseProvider.getInstance().OnPurshaceFailed(request.mProductId, 0);
		    }
		    else
		    {
		    	StorePurchaseProvider.getInstance().OnPurshaceFailed(request.mProductId, 0);
		    }
		}
	}

	@Override
	public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode) {
	}

}
