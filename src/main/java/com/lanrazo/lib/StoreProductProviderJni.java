/*
 * Static entry point that posts a product load request onto the current AppActivity's UI thread.
 */
package com.lanrazo.lib;

public class StoreProductProviderJni {
		public static void LoadProducts(final String strProductId)
		{
			AppActivity.GetActivity().runOnUiThread(new Runnable() {
				public void run() {
					StoreProductProvider.getInstance().LoadProducts(strProductId);
				}
			});
		}
	}
