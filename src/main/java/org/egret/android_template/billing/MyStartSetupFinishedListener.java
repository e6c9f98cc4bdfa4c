/*
 * Forwards billing setup results to GameBilling. A failure with any code and an error both become
 * onSetupFail, while success does nothing here.
 */
package org.egret.android_template.billing;

public class MyStartSetupFinishedListener implements GoogleBillingUtil.OnStartSetupFinishedListener
{

    GameBilling billing;

    public MyStartSetupFinishedListener(GameBilling billing)
    {
        this.billing = billing;
    }

    @Override
    public void onSetupSuccess()
    {

    }

    @Override
    public void onSetupFail(int code)
    {
        billing.onSetupFail();
    }

    @Override
    public void onSetupError()
    {
        billing.onSetupFail();
    }

}
