/*
 * Follows the launch intent the way a device would. It builds each started activity in turn until
 * none starts another within about 2 seconds. It then prints the final activity's class, any
 * showing dialog with its visible buttons, and every visible non-empty text. It holds no
 * assertions, so it passes unless something throws.
 */
package com.lanrazo.jqm3;

import static com.lanrazo.lib.Natives.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app on Robolectric as a device's launcher does and prints the screen it reaches:
 * mvn -q test -Dtest=StartApp [-Dexpansion=present]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		if ("present".equals(System.getProperty("expansion"))) {
			// As on a device that already downloaded the main expansion file.
			StartActivityTest.expansionFile(351057451);
		}
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity top = null;
		while (intent != null) {
			// asSubclass throws ClassCastException if the named class is not an Activity.
			top = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			idle();
			intent = StartActivityTest.nextStarted(top);
		}
		System.out.println("Screen: " + top.getClass().getName());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + shadowOf(dialog).getMessage());
			// Buttons are listed in the order positive, neutral, negative, and hidden ones are
			// left out.
			for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE }) {
				if (dialog.getButton(which).getVisibility() == View.VISIBLE) {
					System.out.println("  [" + dialog.getButton(which).getText() + "]");
				}
			}
		}
		printTexts(top.getWindow().getDecorView());
	}

	private static void printTexts(View view) {
		// An invisible or gone view hides its whole subtree, so the walk stops there.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("Text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
