// Stand-in for the Amazon In-App Purchasing SDK's item data.
package com.amazon.inapp.purchasing;

public class Item {
	private final String description;
	private final String price;

	public Item(String description, String price) {
		this.description = description;
		this.price = price;
	}

	public String getDescription() {
		return description;
	}

	public String getPrice() {
		return price;
	}
}
