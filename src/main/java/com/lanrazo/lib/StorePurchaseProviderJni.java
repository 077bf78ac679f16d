/*
 * Static entry points for native code that call the shared StorePurchaseProvider on the calling
 * thread, without posting to the UI thread.
 */
package com.lanrazo.lib;

public class StorePurchaseProviderJni{	
		public static boolean IsProductPurchased(String productId) {		
			return StorePurchaseProvider.getInstance().IsProductPurchased(productId);
		}
		
		public static void Purchase(final String productId) {		
			StorePurchaseProvider.getInstance().Purchase(productId);
		}
	}
