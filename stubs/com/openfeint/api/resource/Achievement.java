// Stand-in for the OpenFeint game network's achievements: the network holds none, so the list is empty.
package com.openfeint.api.resource;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Achievement {
	public abstract static class ListCB {
		public abstract void onSuccess(List<Achievement> achievements);

		public void onFailure(String exceptionMessage) {
		}
	}

	public static void list(ListCB cb) {
		Log.d("OpenFeint", "Achievement.list");
		cb.onSuccess(new ArrayList<Achievement>());
	}
}
