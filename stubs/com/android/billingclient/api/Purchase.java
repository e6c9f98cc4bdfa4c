// Stand-in for Google Play Billing's purchase (a billing service, not served here): what the app reads.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String sku;
    final String skuType;
    private final String orderId;
    private final String purchaseToken;

    /**
     * Built here from plain fields, unlike the library's public constructor, which parses the
     * purchase JSON and takes its signature.
     */
    Purchase(String sku, String skuType, String orderId, String purchaseToken) {
        this.sku = sku;
        this.skuType = skuType;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public static class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchasesList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
