// Stand-in for the OpenFeint game network's logged-in user.
package com.openfeint.api.resource;

public class CurrentUser extends User {
	public boolean online;

	public CurrentUser(String userId, boolean online) {
		super(userId);
		this.online = online;
	}
}
