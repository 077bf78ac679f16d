/*
 * Serves as the base activity for the game. onCreate applies the stored push-notification choice,
 * or on first run asks for one, saves it and applies it. It then publishes itself through the
 * static `GetActivity` and creates the OpenFeint and Flurry bridges. The video and cross-promo
 * bridges exist only after a subclass calls their Init methods, and their getters return null
 * until then. Runnables passed to `AddGLThreadRunnable` go to the registered AppGLRenderer, which
 * runs them at the start of its next frame. When no renderer is registered they are dropped.
 */
package com.lanrazo.lib;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.quaratra.jqm3.R;
import com.urbanairship.push.PushManager;
import com.urbanairship.push.PushPreferences;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class AppActivity extends Cocos2dxActivity implements CrossPromoBridge.ICrossPromoBridge {
	AppGLRenderer mRenderer;
	
	private OpenFeintBridge openFeintBridge;
	private FlurryBridge flurryBridge;
	/**
	 * Set in onCreate, so `GetActivity` returns null before the first onCreate and the most
	 * recently created instance after it.
	 */
	private static AppActivity activity;
	private CrossPromoBridge crossPromoBridge;
	private final String enablePushNotification = "enablePushNotification";
	private final String enablePushNotificationKey = "enablePushNotificationKey";
	private VideoBridge videoBridge;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SharedPreferences pushNotificationPrefs = this.getSharedPreferences(enablePushNotification, MODE_PRIVATE);
		
		// Checking `contains` tells "never asked" apart from a stored "no".
		if(pushNotificationPrefs.contains(enablePushNotificationKey)){
			
			try{
				// Because the key exists, the default true is not used here.
				if(pushNotificationPrefs.getBoolean(enablePushNotificationKey, true)) {
					PushManager.enablePush();
				}
				else {
					PushManager.disablePush();
				}
			} catch(Exception e){
				// failures are ignored
			}
		}
		else {

			PushPreferences pushPrefs = PushManager.shared().getPreferences();
			String APID = pushPrefs.getPushId();
			Log.d("UAS", "UrbanAirship APID: " + APID);
			
			AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.this);
			builder.setMessage(R.string.enablePushNotification);
			builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
	               @Override
	               public void onClick(DialogInterface dialog, int id) {
	            	   SharedPreferences pushNotificationPrefs = getSharedPreferences(enablePushNotification, MODE_PRIVATE);
						SharedPreferences.Editor editor = pushNotificationPrefs.edit();
						editor.putBoolean(enablePushNotificationKey, true);
						// `commit` writes synchronously, so the choice is saved before push is
						// enabled.
						editor.commit();
						
						try{
							PushManager.enablePush();
						} catch(Exception e){
							// failures are ignored
						}
	               }
	           });
			builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
	               @Override
	               public void onClick(DialogInterface dialog, int id) {
	            	   SharedPreferences pushNotificationPrefs = getSharedPreferences(enablePushNotification, MODE_PRIVATE);
					   SharedPreferences.Editor editor = pushNotificationPrefs.edit();
					   editor.putBoolean(enablePushNotificationKey, false);
					   editor.commit();
					   
						try{
							PushManager.disablePush();
						} catch(Exception e){
							// failures are ignored
						}
				   }
			});
			builder.show();
		}
		
		
		activity = this;
		openFeintBridge = new OpenFeintBridge(this);
		flurryBridge = new FlurryBridge(this);

	}

	public static AppActivity GetActivity() {
		return activity;
	}
	
	protected void InitVideoBridge(){
		videoBridge = new VideoBridge(this);
	}
	
	public VideoBridge GetVideoBridge(){
		return videoBridge;
	}
	
	protected abstract void ShowProgressIndicator();
		 
	protected abstract void HideProgressIndicator();
	 
	protected OpenFeintBridge GetOpenFeintBridge() {
		return openFeintBridge;
	}

	protected FlurryBridge GetFlurryBridge() {
		return flurryBridge;
	}
	
	protected void InitCrossPromoBridge(){
		crossPromoBridge = new CrossPromoBridge(this);
	}
	
	public CrossPromoBridge GetCrossPromoBridge(){
		return crossPromoBridge;
	}
	
	/**
	 * With no renderer registered, the runnable is silently discarded.
	 */
	public void AddGLThreadRunnable(Runnable run){
		if(mRenderer != null){
			mRenderer.AddRunnable(run);
		}
	}
	
	public void RegisterGLRenderer(AppGLRenderer renderer){
		mRenderer = renderer;
	}
	
	/**
	 * Clears the field only for the same renderer, so an old renderer's finalizer cannot
	 * unregister a newer one.
	 */
	public void UnregisterGLRenderer(AppGLRenderer renderer){
		if(mRenderer == renderer){
			mRenderer = null;
		}
	}
	
	@Override
	public abstract void ShowCrossPromotion();
	
	protected native void setResPath(String resPath);
	
	/**
	 * Returns false by default; subclasses override these video hooks.
	 */
	public boolean PlayVideo(){
		return false;
	}
	
	public void ErrorPlayVideo(){
		
	}
	
	
	public void StopPlayVideo(){
		
	}
}
