// Stand-in for the OpenFeint game network's notifications: a shown notification asks the delegate first.
package com.openfeint.api;

import android.util.Log;

public class Notification {
	public enum Category {
		Foreground, Login, Challenge, HighScore, Leaderboard, Achievement, SocialNotification, Presence, Multiplayer
	}

	public enum Type {
		None, Submitting, Downloading, Error, Success, NewResources, UserPresenceOnLine, UserPresenceOffline, NewMessage, Multiplayer, NetworkOffline
	}

	public static class Delegate {
		public boolean canShowNotification(Notification notification) {
			return true;
		}

		public void displayNotification(Notification notification) {
		}

		public void notificationWillShow(Notification notification) {
		}
	}

	private static Delegate delegate = new Delegate();

	private final Category category;
	private final Type type;
	private final String text;

	public Notification(Category category, Type type, String text) {
		this.category = category;
		this.type = type;
		this.text = text;
	}

	public static void setDelegate(Delegate delegate) {
		Log.d("OpenFeint", "Notification.setDelegate " + delegate.getClass().getName());
		Notification.delegate = delegate;
	}

	/**
	 * Shows the notification if the delegate allows it; otherwise the delegate displays it itself.
	 */
	public void show() {
		Log.d("OpenFeint", "Notification.show " + category + " " + type + " " + text);
		if (delegate.canShowNotification(this)) {
			delegate.notificationWillShow(this);
		} else {
			delegate.displayNotification(this);
		}
	}

	public Category getCategory() {
		return category;
	}

	public Type getType() {
		return type;
	}

	public String getText() {
		return text;
	}
}
