// Stand-in for the OpenFeint game network's user.
package com.openfeint.api.resource;

public class User {
	private final String userId;

	public User(String userId) {
		this.userId = userId;
	}

	public String userID() {
		return userId;
	}
}
