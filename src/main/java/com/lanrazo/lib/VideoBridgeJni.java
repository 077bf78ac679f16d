/*
 * Static entry points for native code. Initialize and Start run VideoBridge calls on the UI thread
 * and block the caller until the UI thread signals through the sync monitor. Stop, Pause and
 * Resume have no body. IsPlaying reads the volatile flag directly on the calling thread.
 */
package com.lanrazo.lib;

public class VideoBridgeJni {

	static boolean syncRes = false;
	static Object sync = new Object();
	
	public static boolean Initialize (final String filePath, final boolean bSkipButtonVisible, final boolean bSubtitlesAvailable, final String subtitlesFilePath, final int nFontColor, final boolean bSubtitlesPadAvailable, final int nPadColor) {
		// The caller holds sync while posting, so the Runnable cannot enter its synchronized block
		// until wait releases the monitor. This keeps notify from firing before the caller waits.
		// If Init throws, notify is skipped and the caller keeps waiting.
		synchronized (sync) {
			AppActivity activity = AppActivity.GetActivity();
			
			activity.runOnUiThread(new Runnable() {					
				public void run() {
					synchronized (sync) {	 					
						try {
			    			AppActivity activity = AppActivity.GetActivity();
			    			activity.GetVideoBridge().Init(filePath, bSkipButtonVisible, bSubtitlesAvailable, subtitlesFilePath, nFontColor, bSubtitlesPadAvailable, nPadColor);
							sync.notify();
			    		} catch (Exception e) {
			    			
			    		}
					}
				}
	    	});
			
			try {
				sync.wait();
			} catch (InterruptedException e) {
				// An interrupt returns false whether or not Init has already run.
				return false;
			}
			
			return true;
		}
	}
	
	
	public static boolean Start (final boolean bLoop, final boolean bTranslate, final boolean bAllowInput) {
		// syncRes is reset outside the lock before the Runnable is posted. It holds the
		// VideoBridge.Start result once notify arrives, and stays false if Start threw.
		syncRes = false;
		
		synchronized (sync) {
			AppActivity activity = AppActivity.GetActivity();
			
			activity.runOnUiThread(new Runnable() {					
				public void run() {
					synchronized (sync) {	 					
						try {
			    			AppActivity activity = AppActivity.GetActivity();
							syncRes = activity.GetVideoBridge().Start(bLoop);
							sync.notify();
			    		} catch (Exception e) {
			    			
			    		}
					}
				}
	    	});
			
			try {
				sync.wait();
			} catch (InterruptedException e) {
				return false;
			}
			
			return syncRes;
		}
	}
	
	public static void Stop () {
	}
	
	public static void Pause () {
	}
	
	public static void Resume () {
	}
	
	public static boolean IsPlaying () {
		AppActivity activity = AppActivity.GetActivity();
		
		return activity.GetVideoBridge().IsPlaying();
	}
}
