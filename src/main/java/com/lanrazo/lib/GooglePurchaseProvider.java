/*
 * Connects the billing service to a GooglePurchaseObserver and sends purchase requests for product
 * ids. Init must run before Purchase, onStart or onStop, because it creates the service, the
 * handler and the observer that those methods use. onStart and onStop register and unregister the
 * observer only for Google Play builds.
 */
package com.lanrazo.lib;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.lanrazo.googleInApp.BillingService;
import com.lanrazo.googleInApp.ResponseHandler;

public class GooglePurchaseProvider {
	private BillingService mBillingService;
	private GooglePurchaseObserver mGooglePurchaseObserver;
	private Handler mHandler;
	/**
	 * Sent as the developer payload with every request. Nothing here assigns it, so it stays null.
	 */
	private String mPayloadContents = null;

	public void Init(Activity activity)
	{
		mBillingService = new BillingService();
		mBillingService.setContext(activity.getApplicationContext());
		mHandler = new Handler();
		mGooglePurchaseObserver = new GooglePurchaseObserver(activity, mHandler);
		
		ResponseHandler.register(mGooglePurchaseObserver);
		
	}
	
	protected void Purchase(String itemId)
	{
		mBillingService.requestPurchase(itemId, mPayloadContents);
		
		// If billing is unsupported, the purchase is reported failed with code 0 right after the
		// request has been sent.
		if(!mBillingService.checkBillingSupported())
		{
			Log.d("SPP", "Billing don't supported");
			StorePurchaseProvider.getInstance().OnPurshaceFailed(itemId, 0);
		}
	}
	
	public void onStart()
	{
		if(BuildTypeTracker.buildType == BuildTypeTracker.BuildType.BT_GooglePlay)
		{
			ResponseHandler.register(mGooglePurchaseObserver);
		}
	}
	
	public void onStop()
	{
		if(BuildTypeTracker.buildType == BuildTypeTracker.BuildType.BT_GooglePlay)
		{
			ResponseHandler.unregister(mGooglePurchaseObserver);
		}
	}
}
