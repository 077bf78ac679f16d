/*
 * Wraps the OpenFeint SDK for the app. It collects settings into a map, initializes the SDK with
 * those settings and its two delegates, caches the achievement and leaderboard lists, opens
 * dashboards and submits scores. Only settings pushed before Initialize reach OpenFeintSettings.
 * The leaderboard list arrives asynchronously, so any score posted before it arrives is dropped
 * without effect.
 */
package com.lanrazo.lib;

import android.content.Context;
import android.util.Log;

import com.openfeint.api.Notification;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenFeintBridge {

	private Context appContext;

	public OpenFeintBridge(Context context) {
		this.appContext = context;
	}

	/**
	 * Keys are SDK setting names taken from ConvertSettingId. Values are stored as strings.
	 */
	Map<String, Object> mSettingTable = new HashMap<String, Object>();

	public void ClearSettings() {
		mSettingTable.clear();
	}

	/**
	 * Maps numeric setting ids to SDK names. Only 0 and 13 are known; any other id returns null,
	 * and the push methods then drop the value.
	 */
	private String ConvertSettingId(int nId) {
		String id = null;
		switch (nId) {
		case 0: {
			id = "RequestedOrientation";
		}
			break;
		case 13: {
			id = "SettingCloudStorageCompressionStrategy";
		}
			break;
		default: {
			id = null;
		}
			break;
		}
		return id;
	}

	private Object GetSettingValue(int nId, int value) {
		Object res = null;
		switch (nId) {
		default: {
			res = null;
		}
			break;
		}
		return res;
	}

	public void PushSettingsValueInt(int nId, int value) {
		String id = ConvertSettingId(nId);
		if (id == null)
			return;
		Object objVal = GetSettingValue(nId, value);
		if (objVal == null) {
			return;
		}
		mSettingTable.put(id, Integer.toString(value));
	}

	public void PushSettingsValueString(int nId, String value) {
		String id = ConvertSettingId(nId);
		if (id == null)
			return;
		mSettingTable.put(id, value);
	}

	public void Initialize(String productKey, String secretKey, String appName,
			String appId) {
		OpenFeintSettings settings = new OpenFeintSettings(appName, productKey,
				secretKey, appId, mSettingTable);
		OpenFeint.initialize(appContext, settings, new OpenFeintMainDelegate());

		Notification.setDelegate(new OpenFeintNotifDelegate());
		
		//Download achievements
		Achievement.list(new Achievement.ListCB()
		{
			@Override
			public void onFailure(String exceptionMessage)
			{
				Log.e("OF", exceptionMessage);
				super.onFailure(exceptionMessage);
			}
			
			@Override
			public void onSuccess(List<Achievement> _achievements)
			{
				// Stored in a static field, so every bridge instance sees the most recently
				// downloaded list.
				achievements = _achievements;
			}
			
		});
		
		//Download Leaderboards
		Leaderboard.list(new Leaderboard.ListCB() {
			@Override
			public void onFailure(String exceptionMessage)
			{
				Log.e("OF", exceptionMessage);
				super.onFailure(exceptionMessage);
			}
			
			@Override
			public void onSuccess(List<Leaderboard> _leaderboards)
			{
				leaderboards = _leaderboards;
			}
		});
	}

	public void OpenDashboard() {
		Dashboard.open();
	}

	/**
	 * Without an internet connection, a no-internet dialog is shown on the current activity
	 * instead.
	 */
	public void OpenLeaderboard(String leaderBoardID) {
		if(NetworkHelper.isInternetConnected())
		{
			Dashboard.openLeaderboard(leaderBoardID);
		}
		else
		{
			DialogFactory
			.getDialog(DialogFactory.dlgTypes.dlgTypeNoInternetConnection,
					AppActivity.GetActivity()).show();
		}
	}

	public boolean IsApprovedByUser() {
		return true;
	}

	public void SetDashboardOrientation(int orientation) {

	}

	/**
	 * Null until a list callback succeeds; a failed download leaves the field as it was.
	 */
	public static List<Achievement> achievements = null;
	public static List<Leaderboard> leaderboards = null;

	public void PostHighScore(String categoryID, int hiScore, String dispText) {
		if(leaderboards != null)
		{
			for (Leaderboard l : leaderboards) {
				// Leaderboards are matched by name. Each match gets its own Score, so two
				// leaderboards named "weekly" each receive a separate Score holding hiScore.
				if (l.name != null && l.name.equals(categoryID)) {
					Score score = new Score(hiScore, dispText);
					l.highScores.add(score);
					score.submitTo(l, submitCB);
				}
			}
		}
	}

	public void PostHighScoreToAllLeaderboards(int hiScore, String dispText) {
		if(leaderboards != null)
		{
			// A single Score object is added to every cached leaderboard and submitted to each of
			// them.
			Score score = new Score(hiScore, dispText);
			for (Leaderboard l : leaderboards) {
				l.highScores.add(score);
				score.submitTo(l, submitCB);
			}
		}
	}

	/**
	 * Shared submit callback. Its success result is ignored.
	 */
	private final Score.SubmitToCB submitCB = new Score.SubmitToCB() {
		@Override
		public void onSuccess(boolean newHighScore)
		{
		}
	};

}
