// Stand-in for the OpenFeint game network's leaderboards: the network holds none, so the list is empty.
package com.openfeint.api.resource;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Leaderboard {
	public abstract static class ListCB {
		public abstract void onSuccess(List<Leaderboard> leaderboards);

		public void onFailure(String exceptionMessage) {
		}
	}

	public String name;
	public List<Score> highScores = new ArrayList<Score>();

	public Leaderboard(String name) {
		this.name = name;
	}

	public static void list(ListCB cb) {
		Log.d("OpenFeint", "Leaderboard.list");
		cb.onSuccess(new ArrayList<Leaderboard>());
	}
}
