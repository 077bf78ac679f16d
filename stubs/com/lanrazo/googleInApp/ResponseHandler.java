// Stand-in for the Google Play billing client: hands the store's answers to the registered observer.
package com.lanrazo.googleInApp;

import android.util.Log;

public class ResponseHandler {
	private static final String TAG = "GoogleBilling";

	private static PurchaseObserver observer;

	public static synchronized void register(PurchaseObserver observer) {
		Log.d(TAG, "register");
		ResponseHandler.observer = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		Log.d(TAG, "unregister");
		if (ResponseHandler.observer == observer) {
			ResponseHandler.observer = null;
		}
	}

	public static synchronized void responseCodeReceived(final BillingService.RequestPurchase request, final Consts.ResponseCode responseCode) {
		Log.d(TAG, "response " + request.mProductId + " " + responseCode);
		if (observer != null) {
			final PurchaseObserver target = observer;
			target.post(new Runnable() {
				public void run() {
					target.onRequestPurchaseResponse(request, responseCode);
				}
			});
		}
	}

	public static synchronized void purchaseResponse(final Consts.PurchaseState purchaseState, final String productId, final long purchaseTime, final String developerPayload) {
		Log.d(TAG, "purchase " + productId + " " + purchaseState);
		if (observer != null) {
			final PurchaseObserver target = observer;
			target.post(new Runnable() {
				public void run() {
					target.onPurchaseStateChange(purchaseState, productId, 1, purchaseTime, developerPayload);
				}
			});
		}
	}
}
