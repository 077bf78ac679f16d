// Stand-in for the Google Play billing client: its purchase states and response codes.
package com.lanrazo.googleInApp;

public class Consts {
	public enum PurchaseState {
		PURCHASED, CANCELED
	}

	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED
	}
}
