/*
 * Robolectric tests of the cross-promotion screen against a loopback HTTP server that serves the
 * bodies held in files, looked up by request path. Each test opens the screen by having the game
 * call CrossPromoJni.ShowCrossPromotion off the UI thread, builds the activity from the intent the
 * game started, and waits for its progress bar to go away. It then checks cache files, texts,
 * buttons, cover scaling or the error texts. Tests change files before opening the screen to make
 * downloads fail or to alter the feed.
 */
package com.lanrazo.jqm3;

import static com.lanrazo.lib.Natives.idle;
import static com.lanrazo.lib.Natives.offUiThread;
import static com.lanrazo.lib.Natives.offline;
import static com.lanrazo.lib.Natives.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.animation.Transformation;

import com.lanrazo.lib.AppActivity;
import com.lanrazo.lib.CrossPromoJni;
import com.quaratra.jqm3.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CrossPromoTest {
	/**
	 * 1100 euro signs take 3300 bytes in UTF-8, so this description checks that a long multibyte
	 * text arrives intact.
	 */
	static final String SECOND = "\u20ac".repeat(1100);
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	HttpServer server;
	String base;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system choose a free port, and base is built from the port actually
		// bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = files.get(exchange.getRequestURI().getPath());
				// A missing path answers 404, and a length of -1 tells HttpExchange that no body
				// follows.
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
				if (body != null) {
					exchange.getResponseBody().write(body);
				}
				exchange.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
		for (String image : new String[] { "/a-cover.png", "/a-details.png", "/b-cover.png", "/b-details.png" }) {
			files.put(image, png.toByteArray());
		}
		// This runs after base is set, because the feed embeds base in its image URLs.
		games("com.a", "com.b");
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Game A has a try link and an empty paid_url, and Game B the reverse. The tests expect each
	 * cached image to be named by bundle id, a dot and the image file name, such as
	 * com.a.a-cover.png.
	 */
	void games(String bundleA, String bundleB) {
		files.put("/games.xml", ("<games>"
				+ "<game><title>Game A</title><bundle_id>" + bundleA + "</bundle_id><description>First</description><cover_path>" + base + "/a-cover.png</cover_path>"
				+ "<details_path>" + base + "/a-details.png</details_path><paid_url></paid_url><lite_url>http://try/a</lite_url></game>"
				+ "<game><title>Game B</title><bundle_id>" + bundleB + "</bundle_id><description>" + SECOND + "</description><cover_path>" + base + "/b-cover.png</cover_path>"
				+ "<details_path>" + base + "/b-details.png</details_path><paid_url>http://buy/b</paid_url><lite_url></lite_url></game>"
				+ "</games>").getBytes(StandardCharsets.UTF_8));
	}

	CrossPromoActivity open() throws Exception {
		AppActivity game = startGame();
		offUiThread(new Runnable() {
			public void run() {
				CrossPromoJni.ShowCrossPromotion(base + "/games.xml", 0, 0, 100, 100);
			}
		});
		CrossPromoActivity promo = Robolectric.buildActivity(CrossPromoActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		// Polls at most 250 times at 20 ms, about 5 seconds, and stops early once the bar is not
		// visible; a timeout does not fail here, only the later assertions do.
		for (int i = 0; i < 250 && promo.progressBar.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(20);
			idle();
		}
		// Advances the looper clock by a second so that delayed UI work posted by the screen runs
		// before the test reads it.
		shadowOf(promo.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return promo;
	}

	static void assertError(CrossPromoActivity promo) {
		assertEquals(promo.getString(R.string.NoInetConnectionTitle), promo.txtTitle.getText().toString());
		assertEquals(promo.getString(R.string.NoInetConnectionDescription), promo.txtDescription.getText().toString());
	}

	@Test
	public void gamesAreFetchedCachedAndShownThenServedFromTheCacheOffline() throws Exception {
		CrossPromoActivity promo = open();
		File cache = promo.getCacheDir();
		for (String name : new String[] { "more-games.xml", "com.a.a-cover.png", "com.a.a-details.png", "com.b.b-cover.png", "com.b.b-details.png" }) {
			assertTrue(name, new File(cache, name).exists());
		}
		assertEquals(View.INVISIBLE, promo.progressBar.getVisibility());
		assertEquals(View.VISIBLE, promo.coverFlow.getVisibility());
		assertEquals(2, promo.coverFlow.getAdapter().getCount());

		assertEquals("Game A", promo.txtTitle.getText().toString());
		assertEquals("First", promo.txtDescription.getText().toString());
		assertTrue(promo.btnTry.isEnabled());
		// Buy is disabled because Game A's paid_url is empty.
		assertFalse(promo.btnBuy.isEnabled());
		promo.btnTry.performClick();
		Intent view = shadowOf(promo).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://try/a", view.getDataString());

		promo.coverFlow.setSelection(1);
		// The looper is idled before reading the texts that the new selection updates.
		shadowOf(promo.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Game B", promo.txtTitle.getText().toString());
		assertEquals(SECOND, promo.txtDescription.getText().toString());
		assertFalse(promo.btnTry.isEnabled());
		assertTrue(promo.btnBuy.isEnabled());
		promo.btnBuy.performClick();
		assertEquals("http://buy/b", shadowOf(promo).getNextStartedActivity().getDataString());

		promo.btnBack.performClick();
		assertTrue(promo.isFinishing());

		offline();
		// With the network off, a second open still lists both games, served from the cache.
		assertEquals(2, open().coverFlow.getAdapter().getCount());
	}

	@Test
	public void theCentreCoverTurnsToItsDetailsAndBack() throws Exception {
		CrossPromoActivity promo = open();
		View cover = promo.coverFlow.getSelectedView();
		promo.coverFlow.performItemClick(cover, 0, 0);
		shadowOf(promo.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, promo.detailImage.getVisibility());
		assertNotNull(promo.detailImage.getDrawable());
		// While the details image is up the cover flow is disabled, and it is enabled again once
		// the image is dismissed.
		assertFalse(promo.coverFlow.isEnabled());

		promo.detailImage.performClick();
		shadowOf(promo.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.INVISIBLE, promo.detailImage.getVisibility());
		assertEquals(View.VISIBLE, cover.getVisibility());
		assertTrue(promo.coverFlow.isEnabled());
	}

	@Test
	public void coversShrinkWithTheirDistanceFromTheSelectedOne() throws Exception {
		CrossPromoActivity promo = open();
		Transformation t = new Transformation();
		float[] values = new float[9];
		for (int i = 0; i < promo.coverFlow.getChildCount(); i++) {
			View child = promo.coverFlow.getChildAt(i);
			// The method is protected; this test can call it because it shares the
			// com.lanrazo.jqm3 package.
			promo.coverFlow.getChildStaticTransformation(child, t);
			t.getMatrix().getValues(values);
			int offset = promo.coverFlow.getPositionForView(child) - promo.coverFlow.getSelectedItemPosition();
			// values[0] is the x scale of the matrix. The expected scale halves per step, so
			// offset 0 gives 1 and offset 1 or -1 gives 0.5.
			assertEquals(1.0f / (1 << Math.abs(offset)), values[0], 0.0001f);
		}
		assertEquals(2, promo.coverFlow.getChildCount());
	}

	@Test
	public void aFailingServerOrOfflineWithoutCacheShowsTheErrorTexts() throws Exception {
		files.remove("/games.xml");
		assertError(open());
		offline();
		assertError(open());
	}

	@Test
	public void aFailedImageOrATargetOutsideTheCacheCachesNothing() throws Exception {
		files.remove("/b-details.png");
		CrossPromoActivity promo = open();
		// A 404 on one image fails the whole load, and the feed is not cached.
		assertError(promo);
		assertFalse(new File(promo.getCacheDir(), "more-games.xml").exists());

		// Restoring the image leaves the bundle id ../escape as the only cause of the next
		// failure. Its cover would otherwise land as escape.b-cover.png in the cache's parent
		// directory.
		files.put("/b-details.png", files.get("/a-details.png"));
		games("com.a", "../escape");
		promo = open();
		assertError(promo);
		assertFalse(new File(promo.getCacheDir(), "more-games.xml").exists());
		assertFalse(new File(promo.getCacheDir().getParentFile(), "escape.b-cover.png").exists());
	}
}
