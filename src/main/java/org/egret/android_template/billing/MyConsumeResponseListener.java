/*
 * Passes consume results back to GameBilling: a successful consume triggers a fresh scan of owned
 * purchases, and a failed one is ignored.
 */
package org.egret.android_template.billing;

public class MyConsumeResponseListener implements GoogleBillingUtil.OnConsumeResponseListener
{

    GameBilling billing;

    public MyConsumeResponseListener(GameBilling billing)
    {
        this.billing = billing;
    }

    @Override
    public void onConsumeSuccess(String token)
    {
        billing.CheckOldPurchases();
    }

    @Override
    public void onConsumeFail(int code)
    {

    }

}
