/*
 * Wraps a single Google Play Billing client for the whole process and turns each store answer into
 * a call on one of three listeners held in the singleton. build makes the client, keeps the
 * activity that purchase flows start from, and connects; setup results go to the setup listener.
 * purchaseInApp, consumeAsync and queryPurchasesInApp all need a ready client from an earlier
 * build. Each listener must be set before the answer it should hear, since an answer that finds
 * its listener null is dropped.
 */
package org.egret.android_template.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * One Google Play Billing client for the app. Store response codes reach the listeners as the
 * store gave them (1 is the user's cancel); the Error callbacks mean the store could not be reached.
 */
public class GoogleBillingUtil
{
    /**
     * Created once when the class loads; every caller shares its client, activity and listeners,
     * so setting a listener replaces the one any other caller set.
     */
    private static final GoogleBillingUtil instance = new GoogleBillingUtil();

    /**
     * Null until build; isReady checks for that before any call on it.
     */
    private BillingClient billingClient;
    /**
     * The activity passed to the latest build; launchBillingFlow runs on it.
     */
    private Activity activity;
    private OnPurchaseFinishedListener onPurchaseFinishedListener;
    private OnStartSetupFinishedListener onStartSetupFinishedListener;
    private OnConsumeResponseListener onConsumeResponseListener;

    private GoogleBillingUtil()
    {
    }

    public static GoogleBillingUtil getInstance()
    {
        return instance;
    }

    public void setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener)
    {
        onPurchaseFinishedListener = listener;
    }

    public void setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener)
    {
        onStartSetupFinishedListener = listener;
    }

    public void setOnConsumeResponseListener(OnConsumeResponseListener listener)
    {
        onConsumeResponseListener = listener;
    }

    /**
     * Makes the billing client and connects it to the store; purchase flows start from activity.
     */
    public void build(Context context, Activity activity)
    {
        // Each build replaces the client and activity held here, so calls after it go to the new
        // connection.
        this.activity = activity;
        billingClient = BillingClient.newBuilder(context).setListener(new PurchasesUpdatedListener()
        {
            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases)
            {
                if (onPurchaseFinishedListener == null) return;
                // OK passes the list as the store gave it; every other code goes to onPurchaseFail
                // unchanged.
                if (responseCode == BillingClient.BillingResponse.OK)
                {
                    onPurchaseFinishedListener.onPurchaseSuccess(purchases);
                }
                else
                {
                    onPurchaseFinishedListener.onPurchaseFail(responseCode);
                }
            }
        }).build();
        billingClient.startConnection(new BillingClientStateListener()
        {
            @Override
            public void onBillingSetupFinished(int responseCode)
            {
                if (onStartSetupFinishedListener == null) return;
                if (responseCode == BillingClient.BillingResponse.OK)
                {
                    onStartSetupFinishedListener.onSetupSuccess();
                }
                else
                {
                    onStartSetupFinishedListener.onSetupFail(responseCode);
                }
            }

            @Override
            public void onBillingServiceDisconnected()
            {
                // A lost connection reaches the setup listener as onSetupError, with no code.
                if (onStartSetupFinishedListener != null) onStartSetupFinishedListener.onSetupError();
            }
        });
    }

    private boolean isReady()
    {
        // False before any build as well as while the client is not connected.
        return billingClient != null && billingClient.isReady();
    }

    /**
     * Launches the purchase flow for an in-app SKU; its result reaches the purchase listener.
     */
    public void purchaseInApp(String sku)
    {
        // With no purchase listener nothing is launched, so the result of a flow always has
        // somewhere to go.
        if (onPurchaseFinishedListener == null) return;
        if (!isReady())
        {
            onPurchaseFinishedListener.onPurchaseError();
            return;
        }
        BillingFlowParams params = BillingFlowParams.newBuilder()
                .setSku(sku)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        // Only a flow that cannot start is reported here, with its code; an OK means the outcome
        // arrives later through the PurchasesUpdatedListener set in build. For example, a SKU
        // already owned returns 7 and ends in onPurchaseFail(7).
        int responseCode = billingClient.launchBillingFlow(activity, params);
        if (responseCode != BillingClient.BillingResponse.OK)
        {
            onPurchaseFinishedListener.onPurchaseFail(responseCode);
        }
    }

    public void consumeAsync(String purchaseToken)
    {
        // Without a ready client the consume is skipped and the consume listener hears nothing.
        if (!isReady()) return;
        billingClient.consumeAsync(purchaseToken, new ConsumeResponseListener()
        {
            @Override
            public void onConsumeResponse(int responseCode, String token)
            {
                if (onConsumeResponseListener == null) return;
                if (responseCode == BillingClient.BillingResponse.OK)
                {
                    onConsumeResponseListener.onConsumeSuccess(token);
                }
                else
                {
                    onConsumeResponseListener.onConsumeFail(responseCode);
                }
            }
        });
    }

    /**
     * The owned in-app purchases, or null when the store cannot be asked.
     */
    public List<Purchase> queryPurchasesInApp()
    {
        if (!isReady()) return null;
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        // Null covers both a client that is not ready and a non-OK answer, so callers cannot tell
        // them apart; an OK answer with nothing owned returns the list as given.
        if (result.getResponseCode() != BillingClient.BillingResponse.OK) return null;
        return result.getPurchasesList();
    }

    /**
     * onPurchaseSuccess gets the list of an OK result, onPurchaseFail the store's code, and
     * onPurchaseError only a purchaseInApp call made before the client is ready.
     */
    public interface OnPurchaseFinishedListener
    {
        void onPurchaseSuccess(List<Purchase> purchases);

        void onPurchaseFail(int code);

        void onPurchaseError();
    }

    /**
     * onSetupError comes from a lost connection, onSetupFail from a setup answer other than OK.
     */
    public interface OnStartSetupFinishedListener
    {
        void onSetupSuccess();

        void onSetupFail(int code);

        void onSetupError();
    }

    public interface OnConsumeResponseListener
    {
        void onConsumeSuccess(String token);

        void onConsumeFail(int code);
    }
}
