// Stand-in for the OpenFeint game network's score: a submitted score goes nowhere, since the network can't be
// reached from here; the submission is logged.
package com.openfeint.api.resource;

import android.util.Log;

public class Score {
	public abstract static class SubmitToCB {
		public abstract void onSuccess(boolean newHighScore);
	}

	public long score;
	public String displayText;

	public Score(long score, String displayText) {
		this.score = score;
		this.displayText = displayText;
	}

	public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
		Log.d("OpenFeint", "Score.submitTo " + leaderboard.name + " " + score);
	}
}
