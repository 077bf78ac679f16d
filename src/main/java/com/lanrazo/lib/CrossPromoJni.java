/*
 * Static entry points that post cross-promotion calls onto the UI thread of the current
 * AppActivity and forward them to its CrossPromoBridge. Each method returns as soon as the task is
 * posted, so the bridge call has not necessarily run when the caller continues.
 */
package com.lanrazo.lib;

public class CrossPromoJni {

	/**
	 * Shows the cross promotion on the UI thread
	 */
	static public void ShowCrossPromotion(final String url, final int posX, final int posY, final int imageWidth, final int imageHeight)
	{
		AppActivity me = AppActivity.GetActivity();
		
		me.runOnUiThread(new Runnable() 
		{ 
			public void run() 
			{
				// The activity is looked up again here, so the bridge comes from whichever
				// activity is current when the task runs.
				AppActivity me = AppActivity.GetActivity();
				me.GetCrossPromoBridge().ShowCrossPromotion(url, posX, posY, imageWidth, imageHeight);
			}
		});		
	}
	
	static public void HideCrossPromotion()
	{
		AppActivity me = AppActivity.GetActivity();
		
		me.runOnUiThread(new Runnable() 
		{ 
			public void run() 
			{
				AppActivity me = AppActivity.GetActivity();
				me.GetCrossPromoBridge().HideCrossPromotion();
			}
		});		
	}
	
	static public void FreeResources()
	{
		AppActivity me = AppActivity.GetActivity();
		
		me.runOnUiThread(new Runnable() 
		{ 
			public void run() 
			{
				AppActivity me = AppActivity.GetActivity();
				me.GetCrossPromoBridge().FreeResources();
			}
		});		
	}
}
