// Stand-in for the Amazon In-App Purchasing SDK's item data response.
package com.amazon.inapp.purchasing;

import java.util.Map;

public class ItemDataResponse {
	public enum ItemDataRequestStatus {
		SUCCESSFUL, SUCCESSFUL_WITH_UNAVAILABLE_SKUS, FAILED
	}

	private final Map<String, Item> itemData;
	private final ItemDataRequestStatus status;

	public ItemDataResponse(Map<String, Item> itemData, ItemDataRequestStatus status) {
		this.itemData = itemData;
		this.status = status;
	}

	public Map<String, Item> getItemData() {
		return itemData;
	}

	public ItemDataRequestStatus getItemDataRequestStatus() {
		return status;
	}
}
