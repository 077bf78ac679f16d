// Stand-in for the Google Play billing client (the store is not rebuilt): billing is unsupported and nothing is
// paid, unless a test turns the store on with setStoreEnabled.
package com.lanrazo.googleInApp;

import android.content.Context;
import android.util.Log;

public class BillingService {
	private static final String TAG = "GoogleBilling";

	private static boolean storeEnabled = false;

	public static class RequestPurchase {
		public final String mProductId;

		public RequestPurchase(String productId) {
			mProductId = productId;
		}
	}

	public static class RestoreTransactions {
	}

	/**
	 * For tests only: with the store on, every purchase succeeds.
	 */
	public static void setStoreEnabled(boolean enabled) {
		storeEnabled = enabled;
	}

	public void setContext(Context context) {
	}

	public boolean checkBillingSupported() {
		Log.d(TAG, "checkBillingSupported " + storeEnabled);
		return storeEnabled;
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		Log.d(TAG, "requestPurchase " + productId);
		if (!storeEnabled) {
			return false;
		}
		ResponseHandler.responseCodeReceived(new RequestPurchase(productId), Consts.ResponseCode.RESULT_OK);
		ResponseHandler.purchaseResponse(Consts.PurchaseState.PURCHASED, productId, System.currentTimeMillis(), developerPayload);
		return true;
	}
}
