/*
 * Serves rewarded ads through Unity Monetization for GameAD. The constructor stores the activity
 * and test flag, then initializes the SDK. isADLoaded and showAD both check the "rewardedVideo"
 * placement. showAD stores the reward through the base class, then shows the ad with this object
 * as its IShowAdListener. onAdFinished turns the finish state into reward and close calls on the
 * shared listener.
 */
package org.egret.android_template.admob;

import android.app.Activity;
import android.widget.Button;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.IUnityServicesListener;
import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class UnityADRewardListener extends GameRewardedVideoAdListener implements  IUnityServicesListener,IShowAdListener{
    /**
     * The default is always replaced by the constructor argument.
     */
    private boolean isTest = true;
    private Button rewardedAdsButton;
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    private Activity _activity;
    private String interstitialPlacementId = "video";
    private String rewardedPlacementId = "rewardedVideo";
    public UnityADRewardListener(Activity activity,boolean istest ) {

        isTest = istest;
       _activity = activity;

        loadAD();
    }

    @Override
    public void loadAD() {
        // The monetization listener's handlers are empty, so readiness is learned only by polling
        // isReady.
        UnityMonetization.initialize(_activity, unityGameID, new GameUnityADLister(), isTest);
    }


    @Override
    public void showAD(GameAD.ADRewardItem reward) {
        /* Verify a placement is ready and that it has the PlacementContent type
           you want to show before displaying your ad. */
        if (UnityMonetization.isReady(rewardedPlacementId)) {

            PlacementContent placementContent = UnityMonetization.getPlacementContent(rewardedPlacementId);

            // Only SHOW_AD content is shown; any other type shows nothing, stores no reward and
            // triggers no listener callback.
            if (placementContent.getType().equalsIgnoreCase("SHOW_AD")) {
                // The reward is stored before show so that onAdFinished can return it.
                super.showAD(reward);
                ShowAdPlacementContent showAd = (ShowAdPlacementContent) placementContent;
                showAd.show(_activity, this);
            }
        }
    }

    @Override
    public boolean isADLoaded() {
        return  UnityMonetization.isReady(rewardedPlacementId);
    }

    /**
     * IUnityServicesListener
     */

    @Override
    public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {}

    /**
     * IShowAdListener
     */
    @Override
    public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
        // Trace: COMPLETED on rewardedVideo gives onRewarded, a reload, then onCloseAD; any other
        // finish state gives only onCloseAD and no reload.
        if (finishState == UnityAds.FinishState.COMPLETED) {
            // Give reward if ad placement was the rewarded ad placement
            if (placementId.equals(rewardedPlacementId)) {
                if(adListener != null) {
                    adListener.onRewarded(reward);
                }
            }
            loadAD();
        }
        if(adListener != null) {
            adListener.onCloseAD();
        }
    }

    @Override
    public void onAdStarted(String placementId) {

    }


    private class GameUnityADLister implements  IUnityMonetizationListener{
        @Override
        public void onPlacementContentReady(String placementId, PlacementContent placementContent) {
        }

        @Override
        public void onPlacementContentStateChange(String placementId, PlacementContent placementContent, UnityMonetization.PlacementContentState previousState, UnityMonetization.PlacementContentState newState) {
        }

        @Override
        public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {

        }
    }
}
