/*
 * Robolectric tests that the JNI entry points of the OpenFeint, ChartBoost, Flurry and
 * UrbanAirship bridges reach those services. They judge this by the log lines under each service's
 * tag and by the calls recorded in Natives.calls. setUp starts the game and clears both records,
 * so each test sees only its own entries. Several tests then go offline to check the no-internet
 * dialog.
 */
package com.lanrazo.lib;

import static com.lanrazo.lib.GameTest.logs;
import static com.lanrazo.lib.Natives.calls;
import static com.lanrazo.lib.Natives.idle;
import static com.lanrazo.lib.Natives.offline;
import static com.lanrazo.lib.Natives.offUiThread;
import static com.lanrazo.lib.Natives.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanrazo.jqm3.startActivity;
import com.openfeint.api.Notification;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.CurrentUser;
import com.openfeint.api.resource.Leaderboard;
import com.quaratra.jqm3.R;
import com.urbanairship.push.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class BridgesTest {
	AppActivity game;

	@Before
	public void setUp() {
		game = startGame();
		calls.clear();
		ShadowLog.clear();
	}

	/**
	 * Checks that the title of the most recent dialog is the noInternetConnetions string.
	 */
	static void assertNoInternetDialog() {
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.noInternetConnetions), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void openFeintGetsItsSettingsAndItsEventsReachTheGame() throws Exception {
		// A one-slot array lets the runnable hand its result back to the test.
		final boolean[] approved = { false };
		offUiThread(new Runnable() {
			public void run() {
				OpenFeintBridgeJni.PushSettingsValueString(0, "landscape");
				OpenFeintBridgeJni.PushSettingsValueString(13, "zip");
				// The expected log names keys 0 and 13 and leaves out the value pushed under 5.
				OpenFeintBridgeJni.PushSettingsValueString(5, "dropped");
				OpenFeintBridgeJni.Initialize("key", "secret", "JQM3", "42");
				OpenFeintBridgeJni.OpenDashboard();
				approved[0] = OpenFeintBridgeJni.IsApprovedByUser();
			}
		});
		// The secret is not part of the logged line; only the name, the key, the 42 argument and
		// the kept settings are.
		assertEquals("initialize JQM3 key 42 {RequestedOrientation=landscape, SettingCloudStorageCompressionStrategy=zip}", logs("OpenFeint").get(0));
		assertTrue(approved[0]);

		OpenFeint.getDelegate().userLoggedIn(new CurrentUser("7", true));
		OpenFeint.getDelegate().userLoggedIn(new CurrentUser("8", false));
		// The notification's category and type reach the game as 3 and 4, asked about first and
		// then shown.
		new Notification(Notification.Category.HighScore, Notification.Type.Success, "Record").show();
		assertEquals(Arrays.asList("DashboardWillAppear", "DashboardDidAppear", "OnlineUserLoggedIn 7", "OfflineUserLoggedIn 8",
				"IsOpenFeintNotificationAllowed 3 4 Record", "NotificationWillShow 3 4 Record"), calls);
	}

	@Test
	public void leaderboardsOpenOnlineAndTakeScoresByName() throws Exception {
		game.GetOpenFeintBridge().Initialize("key", "secret", "JQM3", "42");
		Leaderboard level = new Leaderboard("level");
		Leaderboard total = new Leaderboard("total");
		// leaderboards is a static list, so PostHighScoreToAllLeaderboards reaches both level and
		// total.
		OpenFeintBridge.leaderboards.addAll(Arrays.asList(level, total));
		offUiThread(new Runnable() {
			public void run() {
				OpenFeintBridgeJni.OpenLeaderboard("level");
				OpenFeintBridgeJni.PostHighScore("level", 100, "100 points");
				OpenFeintBridgeJni.PostHighScoreToAllLeaderboards(5, "5 points");
			}
		});
		// Each score is logged per leaderboard, so the post to all leaderboards gives one line
		// each for level and total.
		assertTrue(logs("OpenFeint").containsAll(Arrays.asList("Dashboard.openLeaderboard level", "Score.submitTo level 100", "Score.submitTo level 5", "Score.submitTo total 5")));
		assertEquals(2, level.highScores.size());
		// level holds 100 and 5 in submission order.
		assertEquals(100, level.highScores.get(0).score);
		assertEquals(1, total.highScores.size());

		offline();
		game.GetOpenFeintBridge().OpenLeaderboard("level");
		assertNoInternetDialog();
	}

	@Test
	public void adCallsReachTheAdServiceAndMoreAppsNeedsInternet() throws Exception {
		offUiThread(new Runnable() {
			public void run() {
				// Starting a session logs getSharedChartBoost, setAppId, setAppSignature and
				// install, in that order.
				ChartBoostProviderJni.StartSesstion("app", "signature");
				ChartBoostProviderJni.ShowInterstitial("menu");
				ChartBoostProviderJni.ShowInterstitial();
				ChartBoostProviderJni.ShowMoreApps();
			}
		});
		assertEquals(Arrays.asList("getSharedChartBoost", "setAppId app", "setAppSignature signature", "install", "showInterstitial menu", "showInterstitial", "showMoreApps"), logs("ChartBoost"));

		offline();
		ChartboostProvider.getInstance().ShowMoreApps();
		// Still seven entries: offline, ShowMoreApps logs nothing and shows the dialog instead.
		assertEquals(7, logs("ChartBoost").size());
		assertNoInternetDialog();
	}

	@Test
	public void analyticsEventsReachTheAnalyticsService() throws Exception {
		offUiThread(new Runnable() {
			public void run() {
				FlurryBridgeJni.Startup("key");
				FlurryBridgeJni.LogEvent("start");
				FlurryBridgeJni.LogParamEvent("level", "3");
				FlurryBridgeJni.LogParamEventFlush("won");
				FlurryBridgeJni.Shutdown();
			}
		});
		assertEquals(Arrays.asList("onStartSession key", "logEvent start", "logEvent won {level=3}", "onEndSession"), logs("Flurry"));
		// The flush logs won with the buffered level=3 and then empties paramEvent.
		assertTrue(FlurryBridgeJni.paramEvent.isEmpty());
	}

	@Test
	public void pushTagsChangeAndAnOpenedNotificationOpensTheApp() throws Exception {
		offUiThread(new Runnable() {
			public void run() {
				UrbanAirshipProviderJni.AddTag("a");
				UrbanAirshipProviderJni.AddTag("b");
				UrbanAirshipProviderJni.RemoveTag("a");
			}
		});
		// Adding a, then b, and removing a leaves only b.
		assertEquals(Collections.singleton("b"), PushManager.shared().getTags());
		offUiThread(new Runnable() {
			public void run() {
				UrbanAirshipProviderJni.ClearTags();
				UrbanAirshipProviderJni.Shutdown();
			}
		});
		assertEquals(new HashSet<String>(), PushManager.shared().getTags());
		assertTrue(logs("UrbanAirship").contains("land"));

		// An explicit class name sends the broadcast straight to the receiver, and an action other
		// than a notification being opened starts nothing.
		game.sendBroadcast(new Intent("other").setClassName(game, "com.lanrazo.jqm3.UrbanIntentReceiver"));
		idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		game.sendBroadcast(new Intent(PushManager.ACTION_NOTIFICATION_OPENED).setClassName(game, "com.lanrazo.jqm3.UrbanIntentReceiver"));
		idle();
		// An opened notification starts startActivity.
		assertEquals(startActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}
}
