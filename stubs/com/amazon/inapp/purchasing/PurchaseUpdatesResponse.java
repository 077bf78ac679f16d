// Stand-in for the Amazon In-App Purchasing SDK's purchase updates response.
package com.amazon.inapp.purchasing;

public class PurchaseUpdatesResponse {
}
