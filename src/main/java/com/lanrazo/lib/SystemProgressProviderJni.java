/*
 * Static entry points that post the progress indicator's show and hide calls onto the current
 * AppActivity's UI thread and do not wait for them to run.
 */
package com.lanrazo.lib;

public class SystemProgressProviderJni {
		public static void ShowProgressIndicator()
		{
			AppActivity.GetActivity().runOnUiThread(new Runnable() {
				public void run() {
					SystemProgressProvider.getInstance().ShowProgressIndicator();
				}
			});
		}
		
		public static void HideProgressIndicator()
		{
			AppActivity.GetActivity().runOnUiThread(new Runnable() {
				
				public void run() {
					SystemProgressProvider.getInstance().HideProgressIndicator();
				}
			});
		}
	}
