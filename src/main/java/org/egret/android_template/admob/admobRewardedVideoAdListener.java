/*
 * Serves rewarded ads through the Google Mobile Ads rewarded-video API for GameAD. The constructor
 * initializes MobileAds, fetches the activity's rewarded-video instance and registers this object
 * as its listener. loadAD requests an ad from the unit chosen by isTest. showAD stores the reward
 * item and then shows the ad. The SDK's reward callback forwards that stored item, closing starts
 * a reload and reports the close, and the lifecycle methods pass the activity on to the SDK.
 */
package org.egret.android_template.admob;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class admobRewardedVideoAdListener extends GameRewardedVideoAdListener implements RewardedVideoAdListener{
    /**
     * The default is always replaced by the constructor argument.
     */
    private boolean isTest = true;
    private RewardedVideoAd mRewardedVideoAd;

    public admobRewardedVideoAdListener(Activity activity,boolean istest) {

        isTest = istest;
        mainActivity = activity;
        // Use an activity context to get the rewarded video instance.
        MobileAds.initialize(activity, "YOUR_ADMOB_APP_ID");
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // This request is built only for the test-device check and log; the requests sent in
        // loadAD are built without addTestDevice.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        if( adRequest.isTestDevice(activity) ){
            Log.e("IsTestADDevice","IsTestADDevice");
        }
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        if(adListener != null) {
            adListener.onRewarded(reward);
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Reloading on close lets the next showAD find an ad ready.
        loadAD();
        if(adListener != null) {
            adListener.onCloseAD();
        }
    }

    @Override
    public boolean isADLoaded() {
        if(mRewardedVideoAd != null) {
            return mRewardedVideoAd.isLoaded();
        }
        return false;
    }

    @Override
    public void showAD(GameAD.ADRewardItem reward) {
        // If no ad is loaded, nothing is shown and no reward item is stored.
        if (mRewardedVideoAd.isLoaded()) {
            super.showAD(reward);
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void loadAD(){
        String testadUntiId = "ca-app-pub-3940256099942544/5224354917";
        String adUntiId = "YOUR_ADMOB_AD_UNIT_ID";
        // isTest true requests the first unit id, false the second.
        String id = isTest?testadUntiId:adUntiId;
        mRewardedVideoAd.loadAd(id, new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onResume() {
        mRewardedVideoAd.resume(mainActivity);
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(mainActivity);
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(mainActivity);
    }
}
