/*
 * Wraps the Chartboost SDK's shared object behind one process-wide instance. Init stores a
 * Context, and StartSession fetches the SDK object for that Context and sets the app credentials
 * on it. The show methods then forward to that object. OnResume swaps in a new Context and fetches
 * the SDK object again, so it also makes the show methods usable. ShowMoreApps checks connectivity
 * first and shows a no-connection dialog instead when the device is offline.
 */
package com.lanrazo.lib;

import android.app.Dialog;
import android.content.Context;

import com.chartboost.sdk.ChartBoost;

public class ChartboostProvider {
	private static ChartboostProvider instance = null;
	
	private Context context;
	private ChartBoost chartBoost;
	
	public ChartboostProvider()
	{		
	}
	
	static public ChartboostProvider getInstance()
	{
		// The instance is created on the first call and reused for every later call.
		if (instance == null)
		{
			synchronized (ChartBoostProviderJni.class)
			{
				instance = new ChartboostProvider();
			}
		}
		
		return instance;
	}


	/**
	 * Must run before StartSession, which fetches the SDK instance with the context stored here.
	 */
	public void Init(Context _context)
	{
		context = _context;
	}
	
	
	
	
	public void StartSession(String appId, String appSignature)
	{
		// Uses whichever context Init or OnResume stored last; if neither ran, null is passed to
		// the SDK.
		chartBoost = ChartBoost.getSharedChartBoost(context);
		chartBoost.setAppId(appId);
		chartBoost.setAppSignature(appSignature);
		chartBoost.install();
	}
	
	
	/**
	 * Both ShowInterstitial overloads need StartSession or OnResume first; chartBoost is null
	 * until then.
	 */
	public void ShowInterstitial(String tag)
	{
		chartBoost.showInterstitial(tag);
	}
	
	public void ShowInterstitial()
	{
		chartBoost.showInterstitial();
	}
	
	public void ShowMoreApps()
	{
		if (NetworkHelper.isInternetConnected()) 
		{
			chartBoost.showMoreApps();
		}
		else 
		{
			Dialog dlgNoInternetConnection = DialogFactory.getDialog(DialogFactory.dlgTypes.dlgTypeNoInternetConnection, AppActivity.GetActivity());
			dlgNoInternetConnection.show();
		}
	}
	
	
	
	public void OnResume(Context _context)
	{
		context = _context;
		chartBoost = ChartBoost.getSharedChartBoost(context);
	}

	
	
	
}
