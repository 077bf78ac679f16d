/*
 * Activity subclass that adds nothing of its own.
 */
package com.lanrazo.lib;

import android.app.Activity;

public class BaseActivity extends Activity {
}
