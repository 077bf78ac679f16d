// Stand-in for the OpenFeint game network's score.
package com.openfeint.api.resource;

public class Score {
	public long score;
	public String displayText;

	public Score(long score, String displayText) {
		this.score = score;
		this.displayText = displayText;
	}
}
