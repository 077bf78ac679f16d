/*
 * Robolectric tests of startActivity, the launch screen that checks the main expansion file before
 * opening jqmApp. Helpers create an expansion file of a given size at the downloader's path,
 * assert the latest dialog and click its buttons, and poll for the next started activity. They
 * also read the private downloader so tests can feed it progress and state callbacks directly.
 * Without wifi the download prompt leads to a retry dialog; with wifi the download starts and ends
 * in an error dialog.
 */
package com.lanrazo.jqm3;

import static com.lanrazo.lib.Natives.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.lanrazo.lib.ExpansionFilesDownloader;
import com.quaratra.jqm3.ExpansionFilesDownloaderAlarmReceiver;
import com.quaratra.jqm3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	static startActivity launch() {
		startActivity activity = Robolectric.buildActivity(startActivity.class).setup().get();
		idle();
		return activity;
	}

	static File expansionFile(long size) throws Exception {
		File file = new File(ExpansionFilesDownloader.getFilePath(ExpansionFilesDownloader.fileTypes.mainExpansionFile, RuntimeEnvironment.getApplication()));
		// RandomAccessFile does not create missing directories, so the parent path is made first.
		file.getParentFile().mkdirs();
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		// setLength gives the file its size without writing content, and the tests rely only on
		// that size.
		raf.setLength(size);
		raf.close();
		return file;
	}

	static AlertDialog dialog(int messageId) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(RuntimeEnvironment.getApplication().getString(messageId), shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	static Intent nextStarted(Activity activity) throws Exception {
		Intent next = null;
		// Waits up to 100 times at 20 ms, about 2 seconds, and returns null when nothing was
		// started.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(20);
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	static ExpansionFilesDownloader downloader(startActivity activity) throws Exception {
		// efd is private, so it is read through reflection.
		Field field = startActivity.class.getDeclaredField("efd");
		field.setAccessible(true);
		return (ExpansionFilesDownloader) field.get(activity);
	}

	static void wifi(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		// Registers a wifi network with the chosen state, no detailed state and availability true.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
	}

	@Test
	public void withoutExpansionFileThePromptShowsAndNoCloses() {
		startActivity activity = launch();
		AlertDialog prompt = dialog(R.string.download_expansion_files);
		// Only the positive label is checked here, and clicking the negative button must finish
		// the activity.
		assertEquals("Yes", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		click(prompt, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anExpansionFileOfAnotherSizeIsDeletedAndCountsAsAbsent() throws Exception {
		File file = expansionFile(1000);
		launch();
		dialog(R.string.download_expansion_files);
		// A 1000-byte file does not match, so it is removed and the download prompt shows as if
		// the file were absent.
		assertFalse(file.exists());
	}

	@Test
	public void withTheExpansionFileTheGameOpens() throws Exception {
		expansionFile(351057451);
		startActivity activity = launch();
		// With a file of exactly 351057451 bytes no dialog appears, and jqmApp is started
		// directly.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(jqmApp.class.getName(), nextStarted(activity).getComponent().getClassName());
		// The activity is expected to finish shortly after starting the game, so the check waits
		// 100 ms.
		Thread.sleep(100);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutWifiRetryAsksAgainAndAbortCloses() {
		startActivity activity = launch();
		click(dialog(R.string.download_expansion_files), DialogInterface.BUTTON_POSITIVE);
		AlertDialog noWifi = dialog(R.string.no_wifi);
		click(noWifi, DialogInterface.BUTTON_POSITIVE);
		AlertDialog again = dialog(R.string.no_wifi);
		// Retry must show a fresh no_wifi dialog rather than keep the old one.
		assertNotSame(noWifi, again);
		click(again, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withWifiTheDownloadStartsAndTheLicenceRefusalEndsIt() throws Exception {
		wifi(true);
		startActivity activity = launch();
		AlertDialog prompt = dialog(R.string.download_expansion_files);
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running one main-looper task, not a full idle, checks the views right after the click's
		// work and before later tasks move on.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.textView1).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.textView2).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar1).getVisibility());

		// Waits up to about 5 seconds for a dialog other than the prompt to become the latest.
		for (int i = 0; i < 250 && ShadowAlertDialog.getLatestAlertDialog() == prompt; i++) {
			Thread.sleep(20);
			idle();
		}
		AlertDialog error = dialog(R.string.download_error);
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar1).getVisibility());

		// Only a download that is not running asks again.
		downloader(activity).onUpdateDownloadState(4);
		assertSame(error, ShadowAlertDialog.getLatestAlertDialog());
		// State 5 brings the download prompt back, while the error dialog from above is still
		// clicked afterwards.
		downloader(activity).onUpdateDownloadState(5);
		dialog(R.string.download_expansion_files);

		// The positive button of the error dialog ends the activity.
		click(error, DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void downloadProgressAndStateReachTheScreen() throws Exception {
		startActivity activity = launch();
		ExpansionFilesDownloader downloader = downloader(activity);
		TextView text = activity.findViewById(R.id.textView1);

		downloader.onDownloadProgress(new DownloadProgressInfo(200, 25));
		// 25 of 200 is 12.5 percent, and both the bar and the text expect 12, so the share is cut
		// down to a whole number.
		assertEquals(12, ((ProgressBar) activity.findViewById(R.id.progressBar1)).getProgress());
		assertEquals("12%", text.getText().toString());
		downloader.onDownloadStateChanged(3);
		assertEquals(activity.getString(R.string.state_connecting), text.getText().toString());
		downloader.onDownloadStateChanged(18);
		assertEquals(activity.getString(R.string.state_failed_cancelled), text.getText().toString());
		downloader.onDownloadStateChanged(5);
		assertEquals(activity.getString(R.string.download_successful), text.getText().toString());
		// The same state 5 that shows the success text also starts jqmApp.
		assertEquals(jqmApp.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@Test
	public void theRetryAlarmStartsNothingWhenNothingIsPending() {
		new ExpansionFilesDownloaderAlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
		// An alarm with an empty intent, and no download pending, starts no service.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}
}
