/*
 * Robolectric shadows that swap the game's native entry points for methods that append one line of
 * text to the shared calls list, so tests can check which calls reached the game and in what
 * order. startGame builds and sets up the jqmApp activity and then drains the main looper. offline
 * clears the active network, and offUiThread runs a call on a new thread while the main looper
 * keeps draining. The list is synchronized because both the test thread and worker threads add to
 * it, and tests clear it after startup.
 */
package com.lanrazo.lib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lanrazo.jqm3.jqmApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBroadcastReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test-only shadows of the project's native methods, the game's C++ side: each records its call.
 * Also starts the game and calls into it as the native code does.
 */
public class Natives {
	/**
	 * Each entry is the method name followed by its arguments, each after a single space, so empty
	 * strings leave extra spaces: a product "sku" with an empty description and price is recorded
	 * as "PutStoreProductsReady sku  ".
	 */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static jqmApp startGame() {
		// setup() takes the activity through create, start and resume, and the idle that follows
		// runs whatever startup posted to the main looper.
		jqmApp game = Robolectric.buildActivity(jqmApp.class).setup().get();
		idle();
		return game;
	}

	public static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info set, code that asks the ConnectivityManager for the active
		// network finds none, as on a device with no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	public static void idle() {
		// Runs the due tasks queued on the main looper here on the test thread, so work posted
		// through a Handler on that looper happens during this call.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Calls from another thread, as the native code does, while the UI thread runs what it posts.
	 */
	public static void offUiThread(Runnable call) throws InterruptedException {
		Thread thread = new Thread(call);
		thread.start();
		// A plain join could wait forever if the worker blocks on work it posted to the UI thread,
		// so the loop drains the looper between joins of 5 ms.
		while (thread.isAlive()) {
			idle();
			thread.join(5);
		}
		// A last drain runs anything the worker posted just before it ended.
		idle();
	}

	@Implements(AppActivity.class)
	public static class App extends ShadowActivity {
		@Implementation
		protected void setResPath(String path) {
			calls.add("setResPath " + path);
		}
	}

	@Implements(NetworkStatusObserver.class)
	public static class Network extends ShadowBroadcastReceiver {
		@Implementation
		protected void UpdateNetworkStatus(boolean reachable, boolean wifi, boolean wwan, boolean connectionRequired) {
			// The text holds wifi, wwan and connectionRequired but not reachable, so tests can
			// only compare on those three.
			calls.add("UpdateNetworkStatus " + wifi + " " + wwan + " " + connectionRequired);
		}
	}

	@Implements(StoreProductProvider.class)
	public static class Products {
		@Implementation
		protected void PutStoreProductsReady(String productId, String description, String price) {
			calls.add("PutStoreProductsReady " + productId + " " + description + " " + price);
		}

		@Implementation
		protected void OnStoreProductsReady() {
			calls.add("OnStoreProductsReady");
		}

		@Implementation
		protected void OnStoreError() {
			calls.add("OnStoreError");
		}
	}

	@Implements(StorePurchaseProvider.class)
	public static class Purchases {
		@Implementation
		protected void OnPurchaseFinished(String productId) {
			calls.add("OnPurchaseFinished " + productId);
		}

		@Implementation
		protected void OnPurchaseError(String productId, int code) {
			calls.add("OnPurchaseError " + productId + " " + code);
		}
	}

	@Implements(OpenFeintBridgeJni.class)
	public static class OpenFeint {
		@Implementation
		protected static void DashboardWillAppear() {
			calls.add("DashboardWillAppear");
		}

		@Implementation
		protected static void DashboardDidAppear() {
			calls.add("DashboardDidAppear");
		}

		@Implementation
		protected static void OnlineUserLoggedIn(String userId) {
			calls.add("OnlineUserLoggedIn " + userId);
		}

		@Implementation
		protected static void OfflineUserLoggedIn(String userId) {
			calls.add("OfflineUserLoggedIn " + userId);
		}

		@Implementation
		protected static boolean IsOpenFeintNotificationAllowed(int category, int type, String text) {
			calls.add("IsOpenFeintNotificationAllowed " + category + " " + type + " " + text);
			// Allows every notification, so the Java side goes on as if the game had agreed to
			// show it.
			return true;
		}

		@Implementation
		protected static void NotificationWillShow(int category, int type, String text) {
			calls.add("NotificationWillShow " + category + " " + type + " " + text);
		}
	}
}
