// Stand-in for Google Play Billing's client (a billing service, not served here), in the library's
// int-response-code form, with only what GoogleBillingUtil calls. It answers unpaid: a purchase
// flow ends as cancelled and nothing is owned, unless a test's own call to openStore pays for a SKU.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BillingClient {
    public interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    // The store's side, shared by every client of the process.
    private static boolean storeAvailable = true;
    private static final Set<String> paidSkus = new HashSet<>();
    private static final List<Purchase> owned = new ArrayList<>();
    private static int orders;

    /** A test's own call: a new store account, reachable or not, that pays for paid and owns nothing. */
    public static void openStore(boolean available, String... paid) {
        storeAvailable = available;
        paidSkus.clear();
        paidSkus.addAll(Arrays.asList(paid));
        owned.clear();
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Answers before returning in this stub; Google Play Billing's connection reports to the
     * listener later, on its own schedule.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = storeAvailable;
        stateListener.onBillingSetupFinished(ready ? BillingResponse.OK : BillingResponse.BILLING_UNAVAILABLE);
    }

    /** Not OK when the flow cannot start; else its result goes to the PurchasesUpdatedListener. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        for (Purchase purchase : owned) {
            if (purchase.getSku().equals(params.getSku())) {
                return BillingResponse.ITEM_ALREADY_OWNED;
            }
        }
        if (!paidSkus.contains(params.getSku())) {
            // Here the flow ends inside this call, the cancel or the payment reaching the listener
            // before OK returns; the library instead opens the store's purchase screen and reports
            // when the user is done.
            listener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            return BillingResponse.OK;
        }
        Purchase purchase = new Purchase(params.getSku(), params.getSkuType(), "GPA.0000-" + ++orders,
                UUID.randomUUID().toString());
        owned.add(purchase);
        listener.onPurchasesUpdated(BillingResponse.OK, Collections.singletonList(purchase));
        return BillingResponse.OK;
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        int code = BillingResponse.ITEM_NOT_OWNED;
        for (Iterator<Purchase> it = owned.iterator(); it.hasNext(); ) {
            if (it.next().getPurchaseToken().equals(purchaseToken)) {
                it.remove();
                code = BillingResponse.OK;
                break;
            }
        }
        consumeListener.onConsumeResponse(code, purchaseToken);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (purchase.skuType.equals(skuType)) {
                list.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, list);
    }
}
