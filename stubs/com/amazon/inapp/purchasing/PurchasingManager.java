// Stand-in for the Amazon In-App Purchasing SDK (the Amazon store can't be reached from here): every request
// gets a new id and is answered FAILED on the main thread, so nothing is ever paid.
package com.amazon.inapp.purchasing;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Set;

public class PurchasingManager {
	private static final String TAG = "AmazonPurchasing";

	private static BasePurchasingObserver observer;
	private static int lastRequestId = 0;

	public static void registerObserver(BasePurchasingObserver observer) {
		Log.d(TAG, "registerObserver");
		PurchasingManager.observer = observer;
	}

	public static String initiateItemDataRequest(Set<String> skus) {
		final String requestId = newRequestId();
		Log.d(TAG, "initiateItemDataRequest " + skus + " " + requestId);
		answer(new Runnable() {
			public void run() {
				observer.onItemDataResponse(new ItemDataResponse(new HashMap<String, Item>(), ItemDataResponse.ItemDataRequestStatus.FAILED));
			}
		});
		return requestId;
	}

	public static String initiatePurchaseRequest(String sku) {
		final String requestId = newRequestId();
		Log.d(TAG, "initiatePurchaseRequest " + sku + " " + requestId);
		answer(new Runnable() {
			public void run() {
				observer.onPurchaseResponse(new PurchaseResponse(requestId, PurchaseResponse.PurchaseRequestStatus.FAILED));
			}
		});
		return requestId;
	}

	private static synchronized String newRequestId() {
		return String.valueOf(++lastRequestId);
	}

	/**
	 * Answers after the caller has returned, as the store does; with no observer nobody hears it.
	 */
	private static void answer(final Runnable response) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (observer != null) {
					response.run();
				}
			}
		});
	}
}
