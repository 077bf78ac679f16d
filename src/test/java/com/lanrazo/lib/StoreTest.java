/*
 * Robolectric tests of how store results travel between the Java store providers and the game,
 * which has its native calls shadowed by Natives. Each test starts the game, starts a product load
 * or a purchase, renders a frame and then compares the recorded calls. The tests expect results to
 * reach the game when the renderer draws a frame, so frame() always comes before the assertions.
 * Purchases are made off the UI thread, as the native code makes them.
 */
package com.lanrazo.lib;

import static com.lanrazo.lib.Natives.calls;
import static com.lanrazo.lib.Natives.idle;
import static com.lanrazo.lib.Natives.offUiThread;
import static com.lanrazo.lib.Natives.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.amazon.inapp.purchasing.Item;
import com.amazon.inapp.purchasing.ItemDataResponse;
import com.lanrazo.googleInApp.BillingService;
import com.lanrazo.googleInApp.Consts;
import com.lanrazo.googleInApp.ResponseHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
	AppActivity game;

	@Before
	public void setUp() {
		game = startGame();
		// Clears whatever startup recorded, so each test sees only the calls that it caused.
		calls.clear();
	}

	@After
	public void tearDown() {
		// The store switch is set through a static method, so leaving it on would carry over into
		// later tests.
		BillingService.setStoreEnabled(false);
	}

	void frame() {
		// The renderer is called directly with no GL object, and queued store results reach the
		// game during this call.
		game.mRenderer.onDrawFrame(null);
	}

	static Runnable purchase(final String productId) {
		return new Runnable() {
			public void run() {
				StorePurchaseProviderJni.Purchase(productId);
			}
		};
	}

	@Test
	public void loadedProductsReachTheGameOnTheNextFrame() throws Exception {
		offUiThread(new Runnable() {
			public void run() {
				StoreProductProviderJni.LoadProducts("sku");
			}
		});
		// Nothing may arrive before a frame is drawn, even after the loading thread has finished.
		assertTrue(calls.isEmpty());
		// Loading finishes on another thread, so the loop polls: up to 250 rounds of 20 ms each
		// (about 5 s in all), each followed by a frame, and it stops once two calls have arrived.
		for (int i = 0; i < 250 && calls.size() < 2; i++) {
			Thread.sleep(20);
			frame();
		}
		assertEquals(Arrays.asList("PutStoreProductsReady sku  ", "OnStoreProductsReady"), calls);
	}

	@Test
	public void anUnpaidPurchaseFails() throws Exception {
		offUiThread(purchase("sku"));
		frame();
		// With the store switch off, the purchase ends in an error with code 0 on the next frame.
		assertEquals(Arrays.asList("OnPurchaseError sku 0"), calls);
		assertFalse(StorePurchaseProviderJni.IsProductPurchased("sku"));
	}

	@Test
	public void aPaidPurchaseIsKeptForThisDeviceAndProductUntilItFails() throws Exception {
		BillingService.setStoreEnabled(true);
		offUiThread(purchase("sku"));
		frame();
		assertEquals(Arrays.asList("OnPurchaseFinished sku"), calls);
		assertTrue(StorePurchaseProviderJni.IsProductPurchased("sku"));
		assertFalse(StorePurchaseProviderJni.IsProductPurchased("other"));

		// A purchase counts only for the ANDROID_ID it was made under, so setting another id hides
		// it; the first id is put back before the next step.
		String device = Settings.Secure.getString(game.getContentResolver(), Settings.Secure.ANDROID_ID);
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "another device");
		assertFalse(StorePurchaseProviderJni.IsProductPurchased("sku"));
		Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, device);

		// A user cancel for the same product, reported through the response handler, withdraws the
		// purchase. idle runs what the handler posts, and the frame then delivers the error.
		ResponseHandler.responseCodeReceived(new BillingService.RequestPurchase("sku"), Consts.ResponseCode.RESULT_USER_CANCELED);
		idle();
		frame();
		assertEquals(Arrays.asList("OnPurchaseFinished sku", "OnPurchaseError sku 0"), calls);
		assertFalse(StorePurchaseProviderJni.IsProductPurchased("sku"));
	}

	@Test
	public void amazonItemDataReachesTheGameOrReportsAnError() {
		AmazonObserver observer = new AmazonObserver(game);
		// Both statuses other than SUCCESSFUL, including SUCCESSFUL_WITH_UNAVAILABLE_SKUS, are
		// expected to reach the game as a store error.
		observer.onItemDataResponse(new ItemDataResponse(Collections.singletonMap("sku", new Item("Gold", "$1")), ItemDataResponse.ItemDataRequestStatus.SUCCESSFUL));
		observer.onItemDataResponse(new ItemDataResponse(Collections.<String, Item>emptyMap(), ItemDataResponse.ItemDataRequestStatus.SUCCESSFUL_WITH_UNAVAILABLE_SKUS));
		observer.onItemDataResponse(new ItemDataResponse(Collections.<String, Item>emptyMap(), ItemDataResponse.ItemDataRequestStatus.FAILED));
		frame();
		assertEquals(Arrays.asList("PutStoreProductsReady sku Gold $1", "OnStoreProductsReady", "OnStoreError", "OnStoreError"), calls);
	}

	@Test
	public void amazonPurchaseMatchesItsResponseOnce() {
		AmazonPurchaseProvider provider = new AmazonPurchaseProvider();
		provider.Purchase("sku");
		// The request id is taken from the last word of the last message logged under the SPP tag.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SPP");
		String message = logs.get(logs.size() - 1).msg;
		String requestId = message.substring(message.lastIndexOf(' ') + 1);

		// A failure for an unknown id is ignored, and a second success for the same id is not
		// reported again, so exactly one OnPurchaseFinished is expected.
		provider.OnPurshaceFailed("unknown", -1);
		provider.OnPurshaceSuccessfull(requestId);
		provider.OnPurshaceSuccessfull(requestId);
		frame();
		assertEquals(Arrays.asList("OnPurchaseFinished sku"), calls);
	}
}
