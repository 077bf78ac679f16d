/*
 * Gathers the device's network state and hands it to native code as four flags. Init sends an
 * explicit broadcast to this receiver, so a first check runs at startup, and any later broadcast
 * delivered to it runs the same check. Each check probes a store host, then reads the active
 * connection and the Wi-Fi connection from ConnectivityManager.
 */
package com.lanrazo.lib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkStatusObserver  extends BroadcastReceiver
{
	private Context context;
	/**
	 * Milliseconds allowed for the reachability probe, since isReachable takes its timeout in
	 * milliseconds.
	 */
	private final int reachableTimeOut = 1000;
	
	public static void Init(Context context)
	{
		context.sendBroadcast(new Intent(context, NetworkStatusObserver.class));
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if(context != null)
		{
			this.context = context;
			OnNetworkStatusChanged();
		}
	}

	private void OnNetworkStatusChanged()
	{
		boolean googleVisible = false;
		boolean wifiAvailable = false;
		boolean otherNetworkAvailable = false;
		boolean isConnection = false;
		
		// Probe failures are only logged and leave googleVisible false. The build type decides
		// which host is probed.
		try {
			  // Ping Google or Amazon
			  if(BuildTypeTracker.buildType == BuildTypeTracker.BuildType.BT_GooglePlay)
			  {
				  googleVisible = InetAddress.getByName("www.google.com").isReachable(reachableTimeOut);
			  }
			  else
			  {
				  googleVisible = InetAddress.getByName("www.amazon.com").isReachable(reachableTimeOut);
			  }
			} catch (UnknownHostException e) { // Host lookup failure
			    e.printStackTrace();
			} catch (IOException e) { // No Network Transmission Possible
			    e.printStackTrace();
			}
		
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectivityManager != null)
		{
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetworkInfo != null)
			{
				otherNetworkAvailable = activeNetworkInfo.isConnected();
				// isConnection is set only while the active network is not yet connected. It is
				// true while that network is connecting, and it stays false once the network is
				// connected.
				if(!otherNetworkAvailable)
				{
					isConnection = activeNetworkInfo.isConnectedOrConnecting();					
				}
			}
	
			NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiInfo != null)
			{
				wifiAvailable = wifiInfo.isConnected();
			}
		}

		UpdateNetworkStatus(googleVisible, wifiAvailable, otherNetworkAvailable, isConnection);
	}


	/**
	 * Implemented in native code. The arguments arrive in this order: probe result, Wi-Fi
	 * connected, active network connected, active network still connecting.
	 */
	private native void UpdateNetworkStatus(boolean IsCurrentlyReachable, boolean IsReachableViaWiFi, boolean IsReachableViaWWAN, boolean IsConnectionRequired);
}
