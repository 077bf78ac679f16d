/*
 * Turns OpenFeint notifications into plain values for native code. The category and type enums are
 * mapped to integers and passed along with the notification text. Native code decides whether a
 * notification may show, handles the display call, and is told when a notification is about to
 * show.
 */
package com.lanrazo.lib;

import com.openfeint.api.Notification;

public class OpenFeintNotifDelegate extends Notification.Delegate {
	/**
	 * Codes 0 to 8 follow the order of the cases, and any unlisted category yields -1. For
	 * example, Achievement gives 5. A null category would throw a NullPointerException from the
	 * switch.
	 */
	private int ConvertCategory(Notification.Category category) {
		int res = -1;
		switch (category) {
		case Foreground: {
			res = 0;
		}
			break;
		case Login: {
			res = 1;
		}
			break;
		case Challenge: {
			res = 2;
		}
			break;
		case HighScore: {
			res = 3;
		}
			break;
		case Leaderboard: {
			res = 4;
		}
			break;
		case Achievement: {
			res = 5;
		}
			break;
		case SocialNotification: {
			res = 6;
		}
			break;
		case Presence: {
			res = 7;
		}
			break;
		case Multiplayer: {
			res = 8;
		}
			break;
		default: {
			res = -1;
		}
			break;
		}
		return res;
	}

	/**
	 * Codes run from None at 0 to NetworkOffline at 10, and any unlisted type yields -1. For
	 * example, Error gives 3.
	 */
	private int ConvertType(Notification.Type type) {
		int res = -1;
		switch (type) {
		case None: {
			res = 0;
		}
			break;
		case Submitting: {
			res = 1;
		}
			break;
		case Downloading: {
			res = 2;
		}
			break;
		case Error: {
			res = 3;
		}
			break;
		case Success: {
			res = 4;
		}
			break;
		case NewResources: {
			res = 5;
		}
			break;
		case UserPresenceOnLine: {
			res = 6;
		}
			break;
		case UserPresenceOffline: {
			res = 7;
		}
			break;
		case NewMessage: {
			res = 8;
		}
			break;
		case Multiplayer: {
			res = 9;
		}
			break;
		case NetworkOffline: {
			res = 10;
		}
			break;
		default: {
			res = -1;
		}
			break;
		}
		return res;
	}

	@Override
	public boolean canShowNotification(Notification notification) {
		int category = ConvertCategory(notification.getCategory());
		int type = ConvertType(notification.getType());
		String text = notification.getText();

		return OpenFeintBridgeJni.IsOpenFeintNotificationAllowed(category,
				type, text);
	}

	@Override
	public void displayNotification(Notification notification) {
		int category = ConvertCategory(notification.getCategory());
		int type = ConvertType(notification.getType());
		String text = notification.getText();

		// The SDK's display request is routed to the native disallowed-notification handler with
		// the same three values.
		OpenFeintBridgeJni.HandleDisallowedNotification(category, type, text);
	}

	@Override
	public void notificationWillShow(Notification notification) {
		int category = ConvertCategory(notification.getCategory());
		int type = ConvertType(notification.getType());
		String text = notification.getText();

		OpenFeintBridgeJni.NotificationWillShow(category, type, text);
	}
}
