/*
 * Shared instance that passes show and hide requests for the progress indicator to the current
 * AppActivity. SystemProgressProviderJni calls it on the UI thread.
 */
package com.lanrazo.lib;

class SystemProgressProvider {
		private static SystemProgressProvider instance = null;	
		
		public static SystemProgressProvider getInstance() {
			if (instance == null)
				synchronized (SystemProgressProvider.class) {
					instance = new SystemProgressProvider();
				}	
			
			return instance;
		}
		
		protected void ShowProgressIndicator() { 
			AppActivity.GetActivity().ShowProgressIndicator();
		}

		protected void HideProgressIndicator() { 
			AppActivity.GetActivity().HideProgressIndicator();
		}
	}
