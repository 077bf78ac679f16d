// Stand-in for the OpenFeint game network (its servers can't be reached from here): it keeps the delegate it is given.
package com.openfeint.api;

import android.content.Context;
import android.util.Log;

public class OpenFeint {
	private static final String TAG = "OpenFeint";

	private static OpenFeintDelegate delegate;

	public static void initialize(Context context, OpenFeintSettings settings, OpenFeintDelegate delegate) {
		Log.d(TAG, "initialize " + settings);
		OpenFeint.delegate = delegate;
	}

	public static OpenFeintDelegate getDelegate() {
		return delegate;
	}
}
