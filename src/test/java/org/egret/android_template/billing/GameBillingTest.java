/*
 * Checks the billing interfaces the script calls, end to end through GoogleBillingUtil and
 * BillingClient's shared store. A paid buy sends the order to the game server, a cancel sends
 * nothing, and other failures send billingFaild. Owned purchases are sent again after a consume,
 * on CheckOldPurchases, or, for unlockallcontents, as the script's unlock answer decides. Each
 * test opens its store with the SKUs it pays for before start.
 */
package org.egret.android_template.billing;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.egret.android_template.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameBillingTest extends GameHost {
    private static final Map.Entry<String, String> ASK_UNLOCK = Map.entry("androidCallFlushFullContaintUnlock", "");

    /** What the game server is sent for the owned purchase of sku. */
    private static Map.Entry<String, String> order(String sku) {
        // Order ids and tokens are made by the store at purchase time, so the expected message is
        // rebuilt from what it owns now; call this only while sku is still owned.
        for (Purchase purchase : GoogleBillingUtil.getInstance().queryPurchasesInApp()) {
            if (purchase.getSku().equals(sku)) {
                // Compared as an exact string, so the app's JSON must use this key order and no
                // spaces.
                return Map.entry("SendJsonToGameServer", "{\"OrderId\":\"" + purchase.getOrderId()
                        + "\",\"token\":\"" + purchase.getPurchaseToken() + "\",\"productId\":\"" + sku + "\"}");
            }
        }
        throw new AssertionError(sku + " is not owned");
    }

    @Test
    public void aPaidBuySendsTheOrder() {
        BillingClient.openStore(true, "price_02");
        start();
        List<Map.Entry<String, String>> sent = call("buyItem", "price_02");
        assertEquals(List.of(order("price_02")), sent);
    }

    @Test
    public void anUnpaidBuyIsACancelAndSendsNothing() {
        start();
        // The default store pays for nothing, so the flow ends as a cancel and the script hears
        // nothing.
        assertEquals(List.of(), call("buyItem", "price_02"));
    }

    @Test
    public void aFailureOtherThanCancelSendsBillingFaild() {
        BillingClient.openStore(true, "price_02");
        start();
        call("buyItem", "price_02");
        // The second buy of an owned SKU cannot start the flow, and that failure is sent as
        // billingFaild.
        assertEquals(List.of(Map.entry("billingFaild", "")), call("buyItem", "price_02"));
    }

    @Test
    public void anUnreachableStoreFailsSetupAndEveryBuy() {
        BillingClient.openStore(false, "price_02");
        start();
        assertEquals(List.of(Map.entry("billingSetupFail", "")), player.sentToScript());
        // No setup succeeded, so the buy fails before any flow, as billingFaild too.
        assertEquals(List.of(Map.entry("billingFaild", "")), call("buyItem", "price_02"));
    }

    @Test
    public void consumingSendsTheNextOwnedItem() {
        BillingClient.openStore(true, "price_02", "price_03");
        start();
        call("buyItem", "price_02");
        call("buyItem", "price_03");
        // Owned purchases keep their purchase order, so index 0 is price_02; once it is consumed,
        // price_03 is the one owned item sent.
        String token = GoogleBillingUtil.getInstance().queryPurchasesInApp().get(0).getPurchaseToken();
        assertEquals(List.of(order("price_03")), call("consumeItem", token));
    }

    @Test
    public void oldPurchasesSendAOneTimeItemBeforeASubscription() {
        BillingClient.openStore(true, "unlockallcontents", "price_04");
        start();
        call("subItem", "unlockallcontents");
        call("buyItem", "price_04");
        // With both owned, only the one-time item's order is sent.
        assertEquals(List.of(order("price_04")), call("CheckOldPurchases", ""));
    }

    @Test
    public void theScriptsUnlockAnswerDecidesWhetherTheSubscriptionIsSentAgain() {
        BillingClient.openStore(true, "unlockallcontents");
        start();
        List<Map.Entry<String, String>> sent = call("subItem", "unlockallcontents");
        assertEquals(List.of(ASK_UNLOCK, order("unlockallcontents")), sent);
        call("jsCallAndroidFlushFullContaintUnlock", "1");
        // Answer 1 leaves only the question; answer 0 makes the next check send the order again.
        assertEquals(List.of(ASK_UNLOCK), call("CheckOldPurchases", ""));
        call("jsCallAndroidFlushFullContaintUnlock", "0");
        assertEquals(List.of(ASK_UNLOCK, order("unlockallcontents")), call("CheckOldPurchases", ""));
    }
}
