/*
 * Static entry points for native code that post each Urban Airship call onto the current
 * AppActivity's UI thread. Callers on other threads return without waiting for the change to be
 * applied. Posted calls run in the order they were made, so AddTag followed by CommitTags runs in
 * that order.
 */
package com.lanrazo.lib;

public class UrbanAirshipProviderJni {	
		public static void Shutdown()
		{
			AppActivity.GetActivity().runOnUiThread(new Runnable() {
				
				public void run() {
					UrbanAirshipProvider.Shutdown();
				}
			});
		}
		
		/**
		 * tag is final so the posted Runnable can capture it.
		 */
		public static void AddTag(final String tag)
		{
			AppActivity.GetActivity().runOnUiThread(new Runnable() {
				
				public void run() {
					UrbanAirshipProvider.AddTag(tag);
				}
			});
		}
		
		public static void RemoveTag(final String tag)
		{
			AppActivity.GetActivity().runOnUiThread(new Runnable() {
				
				public void run() {
					UrbanAirshipProvider.RemoveTag(tag);
				}
			});
		}

		public static void ClearTags()
		{
			AppActivity.GetActivity().runOnUiThread(new Runnable() {
				
				public void run() {
					UrbanAirshipProvider.ClearTags();
				}
			});
		}

		/**
		 * Posted like the other calls even though UrbanAirshipProvider.CommitTags has no body.
		 */
		public static void CommitTags()
		{
			AppActivity.GetActivity().runOnUiThread(new Runnable() {
				
				public void run() {
					UrbanAirshipProvider.CommitTags();
				}
			});
	    }
	}
