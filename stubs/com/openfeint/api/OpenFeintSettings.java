// Stand-in for the OpenFeint game network's settings.
package com.openfeint.api;

import java.util.Map;

public class OpenFeintSettings {
	private final String name;
	private final String productKey;
	private final String appId;
	private final Map<String, Object> settings;

	/**
	 * The secret argument is dropped in this stub, unlike OpenFeint's settings, which keep it.
	 */
	public OpenFeintSettings(String name, String productKey, String secret, String appId, Map<String, Object> settings) {
		this.name = name;
		this.productKey = productKey;
		this.appId = appId;
		this.settings = settings;
	}

	@Override
	public String toString() {
		return name + " " + productKey + " " + appId + " " + settings;
	}
}
