/*
 * Loads details for one product id and reports them to native code. On Google Play builds it
 * answers itself after 100 ms with a StoreItem that carries only the id. On other builds it sends
 * an item-data request through PurchasingManager, after Init has registered an AmazonObserver.
 * onProductLoaded and onProductLoadError pass results to the native callbacks through
 * AppActivity's AddGLThreadRunnable.
 */
package com.lanrazo.lib;

import android.content.Context;

import com.amazon.inapp.purchasing.PurchasingManager;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class StoreProductProvider {
		private static StoreProductProvider instance = null;	

		public static StoreProductProvider getInstance() {
			if (instance == null)
				synchronized (StoreProductProvider.class) {
					instance = new StoreProductProvider();
				}	
			
			return instance;
		}
		
		/**
		 * Product data handed to native code; description and price default to empty strings, and
		 * the Google Play path fills in nothing else.
		 */
		public static class StoreItem {
			public String productId;
			public String description = "";
			public String price = "";
			
			public StoreItem(String id)
			{
				productId = id;
			}
		}
		
		public enum loadErrors {
			genericError,
			invalidProductId
		};
			

		public void Init(Context context)
		{
			if (BuildTypeTracker.buildType != BuildTypeTracker.BuildType.BT_GooglePlay) {
				AmazonObserver storeObserver = new AmazonObserver(context);
				PurchasingManager.registerObserver(storeObserver); 
			}
		}
		
		public void LoadProducts(final String strProductId)
		{
			if (BuildTypeTracker.buildType == BuildTypeTracker.BuildType.BT_GooglePlay) {
				// The Timer thread runs the task once after 100 ms; the task then cancels the
				// timer so its thread can end.
				final Timer timer = new Timer();

				TimerTask timerTask = new TimerTask() {
					
					@Override
					public void run() {
						Set<StoreItem> set = new HashSet<StoreItem>();
						set.add(new StoreItem(strProductId));
						
						onProductLoaded(set);
						timer.cancel();
					}
				};
				
				timer.schedule(timerTask, 100L);  
			} else {
				HashSet<String> set = new HashSet<String>();
				set.add(strProductId);
			
				PurchasingManager.initiateItemDataRequest(set);
			}
		}

		protected native void PutStoreProductsReady(String productId, String description, String price);
		protected native void OnStoreProductsReady();
		protected native void OnStoreError();

		/**
		 * Runnables are queued in loop order, so every PutStoreProductsReady is queued before
		 * OnStoreProductsReady. The order among products follows the HashSet's iteration order.
		 */
		public void onProductLoaded(Set<StoreItem> set) {
			for (final StoreItem storeItem : set)
				AppActivity.GetActivity().AddGLThreadRunnable(new Runnable() {
					
					public void run() {
						PutStoreProductsReady(storeItem.productId, storeItem.description, storeItem.price);
					}
				}
			);
		
			
			AppActivity.GetActivity().AddGLThreadRunnable(new Runnable() {
				
				public void run() {
					OnStoreProductsReady();
				}
			}
			);
		}
		
		/**
		 * errorID is not passed on; native code receives only the bare OnStoreError signal.
		 */
		public void onProductLoadError(loadErrors errorID) {
			AppActivity.GetActivity().AddGLThreadRunnable(new Runnable() {
				
				public void run() {
					OnStoreError();			
				}
			}
			);
		}
	}
