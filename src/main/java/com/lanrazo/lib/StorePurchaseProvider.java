/*
 * Sends purchases to a Google Play or Amazon provider chosen by build type, and records completed
 * purchases in the SharedPreferences file "as". A purchase is stored as the MD5 hex of ANDROID_ID,
 * package name, blabla, product id and "true". IsProductPurchased rebuilds the same value and
 * compares it with the stored one, so a record matches only on the same device and package. The
 * success and failure callbacks update the record first, then notify native code via
 * AddGLThreadRunnable. Init must come before every other call, because it sets the context and the
 * provider.
 */
package com.lanrazo.lib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StorePurchaseProvider {
		private static StorePurchaseProvider instance = null;	
		
		private AmazonPurchaseProvider amazonPurchaseProvider;
		private GooglePurchaseProvider googlePurchaseProvider;
		private Context context;
		
		/**
		 * Part of the hashed string; changing it makes every stored purchase record stop matching.
		 */
		private String blabla = "asdf asdfqw34 ";

		public static StorePurchaseProvider getInstance() {
			if (instance == null)
				synchronized (StorePurchaseProvider.class) {
					instance = new StorePurchaseProvider();
				}	
			
			return instance;
		}
		
		/**
		 * Only one of the two providers is created, and the other stays null. onStart and onStop
		 * check for null, while Purchase picks a provider by the build type alone.
		 */
		public void Init(Activity activity) {		
			context = activity.getApplicationContext();
			if (BuildTypeTracker.buildType == BuildTypeTracker.BuildType.BT_GooglePlay)
			{				
				googlePurchaseProvider = new GooglePurchaseProvider();
				googlePurchaseProvider.Init(activity);
			}
			else
			{
				amazonPurchaseProvider = new AmazonPurchaseProvider();
				amazonPurchaseProvider.Init(activity);
			}
		}
		public void onStart() {
			if (googlePurchaseProvider != null)
				googlePurchaseProvider.onStart();
		}
		public void onStop() {
			if (googlePurchaseProvider != null)				
				googlePurchaseProvider.onStop();
		}
		
		/**
		 * The string must be built in the same order as in OnPurshaceSuccessfull, or recorded
		 * purchases read as missing. If MD5 is unavailable, md5 returns "" and both places use
		 * "true" instead. A missing entry reads as "", which never equals the non-empty expected
		 * value.
		 */
		protected boolean IsProductPurchased(String productId)
		{
			String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 
			android_id += context.getPackageName();
			android_id += blabla;
			android_id += productId;
			android_id += "true";
			android_id = md5(android_id);
			if (android_id.length() == 0)
				android_id = "true";
			
			SharedPreferences values = GetSharedPreferences();
			String readedId = values.getString(productId, "");
			
			return readedId.equals(android_id);
		}
		
		
		protected void Purchase(String productId)
		{
			if (BuildTypeTracker.buildType == BuildTypeTracker.BuildType.BT_GooglePlay)
			{				
				googlePurchaseProvider.Purchase(productId);
			}
			else
			{
				amazonPurchaseProvider.Purchase(productId);
			}
		}
		
		private native void OnPurchaseFinished(String productId);
		private native void OnPurchaseError(String productId, int kErrorTypeCancel);
		
		/**
		 * The record is written before native code is notified, so IsProductPurchased already
		 * returns true when OnPurchaseFinished arrives. commit writes synchronously.
		 */
		protected void OnPurshaceSuccessfull(final String productId) {
			SharedPreferences.Editor preferencesEditor = GetSharedPreferences().edit();
			
			String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 
			android_id += context.getPackageName();
			android_id += blabla;
			android_id += productId;
			android_id += "true";
			
			android_id = md5(android_id);
			if (android_id.length() == 0)
				android_id = "true";
			
			preferencesEditor.putString(productId, android_id);
		    preferencesEditor.commit();
		    
			AppActivity.GetActivity().AddGLThreadRunnable(new Runnable() { 
				public void run() {
					OnPurchaseFinished(productId);
				}
			}
			);
		}

		/**
		 * Storing "" replaces any earlier record, so IsProductPurchased returns false for this
		 * product afterwards.
		 */
		protected void OnPurshaceFailed(final String productId, final int errorCode) {
			SharedPreferences.Editor preferencesEditor = GetSharedPreferences().edit();
			
			preferencesEditor.putString(productId, "");
		    preferencesEditor.commit();
			
			AppActivity.GetActivity().AddGLThreadRunnable(new Runnable() {
				public void run() {
					OnPurchaseError(productId, errorCode);
				}
			}
			);
		}

		protected AmazonPurchaseProvider getAmazonProvider() {
			return amazonPurchaseProvider;
		}
		protected GooglePurchaseProvider getGoogleProvider() {
			return googlePurchaseProvider;
		}
		
		private SharedPreferences GetSharedPreferences() {
			// Mode 0 is Context.MODE_PRIVATE.
			return context.getSharedPreferences("as", 0);
		}
		
		/**
		 * Hex digits are appended without padding: a byte 0x0a becomes "a", so the result can be
		 * shorter than 32 characters. It returns "" when MD5 is not available.
		 */
		private String md5(String s) {
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				digest.update(s.getBytes());
				byte messageDigest[] = digest.digest();

				StringBuffer hexString = new StringBuffer();
				for (int i = 0; i < messageDigest.length; i++)
					hexString.append(Integer.toHexString(0xFF & messageDigest[i]));
				return hexString.toString();
			} catch (NoSuchAlgorithmException e) {

			}
			return "";
		}
	}
