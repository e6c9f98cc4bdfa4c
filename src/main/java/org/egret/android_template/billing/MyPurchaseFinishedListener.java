/*
 * Routes purchase outcomes to GameBilling. A successful list goes to OnPurchaseSuccese to be
 * reported, while failures and errors tell the script side that billing failed.
 */
package org.egret.android_template.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.List;

public class MyPurchaseFinishedListener implements GoogleBillingUtil.OnPurchaseFinishedListener
{

    GameBilling billing;

    public MyPurchaseFinishedListener(GameBilling billing)
    {
        this.billing = billing;
    }


    @Override
    public void onPurchaseSuccess(List<Purchase> purchases)
    {
        billing.OnPurchaseSuccese(purchases);
    }

    @Override
    public void onPurchaseFail(int code)
    {
        // A user cancel is the only failure code left silent; every other code, like
        // onPurchaseError, calls billingFaild.
        switch (code)
        {
            //用户取消购买，不通知失败
            case BillingClient.BillingResponse.USER_CANCELED:
            {

                break;
            }
            default:
            {
                billing.billingFaild();
                break;
            }
        }
    }

    @Override
    public void onPurchaseError()
    {
        billing.billingFaild();
    }


}
