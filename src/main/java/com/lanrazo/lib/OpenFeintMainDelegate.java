/*
 * Forwards OpenFeint SDK session and dashboard events to native code through OpenFeintBridgeJni.
 * Logins are split by whether the user is online. Each dashboard appear or disappear event fires
 * the "will" and "did" callbacks back to back, in that order. Logouts are ignored.
 */
package com.lanrazo.lib;

import android.content.Context;

import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.resource.CurrentUser;
import com.openfeint.api.resource.User;

public class OpenFeintMainDelegate extends OpenFeintDelegate {
	@Override
	public void userLoggedIn(CurrentUser user) {
		if (user.online) {
			OpenFeintBridgeJni.OnlineUserLoggedIn(user.userID());
		} else {
			OpenFeintBridgeJni.OfflineUserLoggedIn(user.userID());
		}
	}

	@Override
	public void userLoggedOut(User user) {
	}

	@Override
	public void onDashboardAppear() {
		OpenFeintBridgeJni.DashboardWillAppear();
		OpenFeintBridgeJni.DashboardDidAppear();
	}

	@Override
	public void onDashboardDisappear() {
		OpenFeintBridgeJni.DashboardWillDisappear();
		OpenFeintBridgeJni.DashboardDidDisappear();
	}

	@Override
	public boolean showCustomApprovalFlow(Context ctx) {
		// The native answer is returned to the SDK unchanged.
		return OpenFeintBridgeJni.ShowCustomOpenFeintApprovalScreen();
	}
}
