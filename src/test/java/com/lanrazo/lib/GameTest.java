/*
 * Robolectric tests of the game activity started by Natives.startGame. They cover the push prompt
 * and its stored answer, the queue of work for the GL thread, touch filtering, the progress layout
 * and video playback. They also cover network status and resource lookup from an expansion zip,
 * the APK or a PAC archive. Results are read from views, SharedPreferences, log lines gathered by
 * logs and the calls list, which setUp clears before each test.
 */
package com.lanrazo.lib;

import static com.lanrazo.lib.Natives.calls;
import static com.lanrazo.lib.Natives.idle;
import static com.lanrazo.lib.Natives.offUiThread;
import static com.lanrazo.lib.Natives.startGame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import com.quaratra.jqm3.R;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	@Before
	public void setUp() {
		calls.clear();
	}

	/**
	 * Returns the messages logged under tag in their logged order; BridgesTest uses it too.
	 */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void firstStartAsksForPushAndLaterStartsApplyTheAnswer() {
		AppActivity game = startGame();
		assertNotNull(game.mRenderer);
		assertNotNull(game.GetVideoBridge());
		assertNotNull(game.GetCrossPromoBridge());
		assertTrue(calls.contains("setResPath " + ExpansionFilesDownloader.getFilePath(ExpansionFilesDownloader.fileTypes.mainExpansionFile, game)));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(game.getString(R.string.enablePushNotification), shadowOf(dialog).getMessage().toString());
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The default is false, so true proves the Yes answer was stored.
		assertTrue(game.getSharedPreferences("enablePushNotification", 0).getBoolean("enablePushNotificationKey", false));
		assertTrue(logs("UrbanAirship").contains("enablePush"));

		ShadowLog.clear();
		startGame();
		// Only one dialog was shown across both starts, so the second start applies the stored
		// answer without asking again.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertTrue(logs("UrbanAirship").contains("enablePush"));
	}

	@Test
	public void noToPushIsStoredAndDisablesIt() {
		AppActivity game = startGame();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// The default is true here, so false proves the No answer was stored.
		assertFalse(game.getSharedPreferences("enablePushNotification", 0).getBoolean("enablePushNotificationKey", true));
		assertTrue(logs("UrbanAirship").contains("disablePush"));
	}

	@Test
	public void glWorkRunsOnceOnTheNextFrameAndIsDroppedWithoutRenderer() {
		final AppActivity game = startGame();
		AppGLRenderer renderer = game.mRenderer;
		final int[] runs = { 0 };
		final Runnable work = new Runnable() {
			public void run() {
				runs[0]++;
			}
		};
		// The outer runnable queues work while the queue is being run, which checks that work
		// added during a frame waits for a later one.
		game.AddGLThreadRunnable(new Runnable() {
			public void run() {
				game.AddGLThreadRunnable(work);
			}
		});
		renderer.onDrawFrame(null);
		// The first frame runs only the outer runnable.
		assertEquals(0, runs[0]);
		renderer.onDrawFrame(null);
		renderer.onDrawFrame(null);
		// After two more frames, work has run exactly once.
		assertEquals(1, runs[0]);

		// Work added while no renderer is registered is dropped: re-registering and drawing leaves
		// the count at 1.
		game.UnregisterGLRenderer(renderer);
		game.AddGLThreadRunnable(work);
		game.RegisterGLRenderer(renderer);
		renderer.onDrawFrame(null);
		assertEquals(1, runs[0]);
	}

	@Test
	public void smallMovesAreSwallowedAndANearReleaseIsReportedAtTheTouch() {
		AppGLView view = startGame().findViewById(R.id.surfaceview);
		ShadowLog.clear();
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// A move of 19 on both axes is swallowed, while a move of 25 on a single axis is reported.
		view.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 119, 81, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_MOVE, 100, 125, 0));
		// The release at 112,95 is near the touch, so it is reported at the touch point 100,100.
		view.onTouchEvent(MotionEvent.obtain(0, 3, MotionEvent.ACTION_UP, 112, 95, 0));

		// Two pointers, the second with id 1. Only the first pointer's coordinates are set, and
		// only they appear in the log.
		MotionEvent.PointerProperties[] pointers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		pointers[1].id = 1;
		MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		coords[0].x = 101;
		coords[0].y = 102;
		view.onTouchEvent(MotionEvent.obtain(0, 4, MotionEvent.ACTION_MOVE, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));

		// 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE.
		assertEquals(Arrays.asList("touch 0 100.0,100.0", "touch 2 100.0,125.0", "touch 1 100.0,100.0", "touch 2 101.0,102.0"), logs("cocos2d-x"));
	}

	@Test
	public void progressIndicatorShowsAndHides() throws Exception {
		AppActivity game = startGame();
		offUiThread(new Runnable() {
			public void run() {
				SystemProgressProviderJni.ShowProgressIndicator();
			}
		});
		// The test expects the layout to have changed by the time offUiThread returns.
		assertEquals(View.VISIBLE, game.findViewById(R.id.progressLayout).getVisibility());
		offUiThread(new Runnable() {
			public void run() {
				SystemProgressProviderJni.HideProgressIndicator();
			}
		});
		assertEquals(View.GONE, game.findViewById(R.id.progressLayout).getVisibility());
	}

	static boolean playVideo(final boolean skipVisible, final boolean loop) throws Exception {
		final boolean[] started = { false };
		offUiThread(new Runnable() {
			public void run() {
				// Only the path, the skip flag and Start's loop flag vary between tests.
				VideoBridgeJni.Initialize("/sdcard/intro.mp4", skipVisible, false, null, 0, false, 0);
				started[0] = VideoBridgeJni.Start(loop, false, true);
			}
		});
		return started[0];
	}

	@Test
	public void videoPlaysItsPathUntilSkipped() throws Exception {
		AppActivity game = startGame();
		assertTrue(playVideo(true, false));
		ShadowVideoView video = shadowOf((VideoView) game.findViewById(R.id.videoView));
		assertEquals("/sdcard/intro.mp4", video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertEquals(View.VISIBLE, game.findViewById(R.id.videoLayout).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.btnSkipVideo).getVisibility());
		assertTrue(VideoBridgeJni.IsPlaying());

		game.findViewById(R.id.btnSkipVideo).performClick();
		// Skipping must stop the view, hide the video layer and leave IsPlaying false.
		assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
		assertEquals(View.GONE, game.findViewById(R.id.videoLayout).getVisibility());
		assertFalse(VideoBridgeJni.IsPlaying());
	}

	@Test
	public void videoEndStopsItUnlessItLoops() throws Exception {
		AppActivity game = startGame();
		ShadowVideoView video = shadowOf((VideoView) game.findViewById(R.id.videoView));
		playVideo(false, true);
		assertEquals(View.GONE, game.findViewById(R.id.btnSkipVideo).getVisibility());
		// The completion listener is called directly with a null player, which the listener does
		// not use.
		video.getOnCompletionListener().onCompletion(null);
		assertTrue(VideoBridgeJni.IsPlaying());
		assertEquals(View.VISIBLE, game.findViewById(R.id.videoLayout).getVisibility());

		// Playing again sets fresh listeners, now for a video that does not loop.
		playVideo(false, false);
		video.getOnCompletionListener().onCompletion(null);
		assertFalse(VideoBridgeJni.IsPlaying());
		assertEquals(View.GONE, game.findViewById(R.id.videoLayout).getVisibility());
	}

	@Test
	public void networkStatusReachesTheGame() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTING));
		startGame();
		// The first recorded call is skipped; the one after it must carry the network status.
		assertEquals(Arrays.asList("UpdateNetworkStatus true false true"), calls.subList(1, calls.size()));
	}

	static String read(InputStream in) throws Exception {
		byte[] buffer = new byte[64];
		// Reads once, at most 64 bytes. At end of stream read returns -1, and the String
		// constructor throws.
		String text = new String(buffer, 0, in.read(buffer));
		in.close();
		return text;
	}

	@Test
	public void assetsComeFromTheExpansionZipElseFromTheApk() throws Exception {
		AppActivity game = startGame();
		// Before any zip is set, music.ogg comes from the APK assets.
		assertEquals("from apk", read(SmartResourceFile.getInstance().getInputStream("music.ogg")));

		File zip = new File(game.getCacheDir(), "main.obb");
		ZipArchiveOutputStream out = new ZipArchiveOutputStream(zip);
		// The entry is stored uncompressed, so its bytes sit unchanged in the archive.
		out.setMethod(ZipArchiveEntry.STORED);
		out.putArchiveEntry(new ZipArchiveEntry("assets/level.dat"));
		out.write("from zip".getBytes());
		out.closeArchiveEntry();
		out.close();
		SmartResourceFile.getInstance().SetZipResourceFile(zip.getPath());
		// The zip entry is named assets/level.dat yet is found as level.dat. music.ogg, missing
		// from the zip, still comes from the APK.
		assertEquals("from zip", read(SmartResourceFile.getInstance().getInputStream("level.dat")));
		assertEquals("from apk", read(SmartResourceFile.getInstance().getInputStream("music.ogg")));
	}

	@Test
	public void pacArchiveGivesEachFilesBytes() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "res.pac");
		ByteBuffer pac = ByteBuffer.allocate(80);
		// The layout is the 7-byte PACFILE tag and a 4-byte count of 2, then, for each file, an
		// 8-byte offset, an 8-byte size, a 4-byte name length and the name.
		pac.put("PACFILE".getBytes()).putInt(2);
		// The 11-byte header plus two entries of 25 bytes each puts the data at 61, so a.png takes
		// bytes 61 to 63 and b.txt starts at 64.
		pac.putLong(61).putLong(3).putInt(5).put("a.png".getBytes());
		pac.putLong(64).putLong(2).putInt(5).put("b.txt".getBytes());
		pac.put(new byte[] { 1, 2, 3, 4, 5 });
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		// Only the 66 bytes written so far go to the file, not the whole 80-byte buffer.
		raf.write(pac.array(), 0, pac.position());
		raf.close();

		PacResourceFile resources = new PacResourceFile();
		resources.Open(file.getPath());
		assertArrayEquals(new byte[] { 1, 2, 3 }, resources.getFileData("a.png"));
		assertArrayEquals(new byte[] { 4, 5 }, resources.getFileData("b.txt"));
		assertNull(resources.getFileData("c.png"));
		// The descriptor for b.txt starts at its data offset of 64 in the file.
		assertEquals(64, resources.getAssetFileDescriptor("b.txt").getStartOffset());
	}
}
