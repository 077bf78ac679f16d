/*
 * Static entry points, each of which posts the matching ChartboostProvider call to the UI thread
 * of the current AppActivity, so they can be called from any thread. They require
 * AppActivity.GetActivity() to be non-null, and the call itself runs later, not before the method
 * returns.
 */
package com.lanrazo.lib;

public class ChartBoostProviderJni {	
	static public void StartSesstion(final String appId, final String appSignature) 
	{
		AppActivity.GetActivity().runOnUiThread(new Runnable() 
		{
			@Override 
			public void run() 
			{
				ChartboostProvider.getInstance().StartSession(appId, appSignature);
			}
		});
	}
	
	static public void ShowInterstitial(final String location) 
	{
		AppActivity.GetActivity().runOnUiThread(new Runnable() 
		{
			@Override 
			public void run() 
			{
				ChartboostProvider.getInstance().ShowInterstitial(location);
			}
		});
	}
	
	static public void ShowInterstitial() 
	{
		AppActivity.GetActivity().runOnUiThread(new Runnable() 
		{
			@Override 
			public void run() 
			{
				ChartboostProvider.getInstance().ShowInterstitial();
			}
		});
	}
	
	static public void ShowMoreApps() 
	{
		AppActivity.GetActivity().runOnUiThread(new Runnable() 
		{
			@Override 
			public void run() 
			{
				ChartboostProvider.getInstance().ShowMoreApps();
			}
		});
	}
}
