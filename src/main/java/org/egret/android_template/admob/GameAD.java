/*
 * Picks which of two rewarded-video ad providers serves each request from the game and relays
 * their results back to JS. initAD loads both providers, attaches one shared MyADListener to both,
 * and registers the showAD interface, whose JSON payload is wrapped in an ADRewardItem. showAD
 * alternates between the AdMob and Unity providers and falls back to whichever is ready. When an
 * ad finishes, the provider calls the shared listener, which sends rewardAD or onCloseAD to JS;
 * onADNotLoaded is sent when neither provider is ready.
 */
package org.egret.android_template.admob;

import android.app.Activity;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class GameAD{

    /**
     * Static and read only in the constructor, so a change affects only GameAD objects created
     * afterwards.
     */
    public static boolean IsTest = false;

    private admobRewardedVideoAdListener admob;
    private UnityADRewardListener unitymob;

    private EgretNativeAndroid nativeAndroid;
    public GameAD( Activity activity,EgretNativeAndroid nativeAndroid){
        this.admob = new admobRewardedVideoAdListener(activity,IsTest);
        this.unitymob = new UnityADRewardListener(activity,IsTest);
        this.nativeAndroid = nativeAndroid;
        NextPlayNum = 1;
    }

    public void initAD(){
        this.admob.loadAD();
        // One listener instance serves both providers, so both report through the same JS
        // callbacks.
        MyADListener listerer =  new MyADListener();
        this.admob.SetADListener(listerer);

        this.unitymob.loadAD();
        this.unitymob.SetADListener(listerer);

        nativeAndroid.setExternalInterface("showAD", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String userData) {
                ADRewardItem item = new ADRewardItem();
                // The JS payload is kept verbatim, so GetJson later returns exactly the string the
                // game sent.
                item.SetJson(userData);
                showAD(item);
            }
        });
    }
    private  int NextPlayNum = 1;
    public void showAD(ADRewardItem reward){
        // 轮流播放两家广告，轮到的一家未加载时退回任意已加载的一家
        switch (NextPlayNum){
            case 1:
                if(admob.isADLoaded()){
                    admob.showAD(reward);
                    NextPlayNum = 2;
                    return ;
                }
            break;
            case 2:
                if(this.unitymob.isADLoaded()){
                    this.unitymob.showAD(reward);
                    NextPlayNum = 1;
                    return ;
                }
            break;
        }
        if(admob.isADLoaded()){
            admob.showAD(reward);
            return ;
        }

        if(this.unitymob.isADLoaded()){
            this.unitymob.showAD(reward);
            return ;
        }

        // Reached only when neither provider reports a loaded ad.
        nativeAndroid.callExternalInterface("onADNotLoaded", "");
    }

    /**
     * Only the AdMob provider receives lifecycle calls; the Unity provider is not forwarded pause,
     * resume or destroy.
     */
    public void onResume(){
        admob.onResume();
    }

    public void onPause(){
        admob.onPause();
    }

    public void onDestroy(){
        admob.onDestroy();
    }

    public class ADRewardItem{
        /**
         * ItemID 购买物品ID
         */
        String ItemID;

        /**
         * amount 购买物品个数
         */
        int amout = 1;

        boolean IsJson = false;
        String JsonStr;
        public void SetJson(String json){
            IsJson = true;
            JsonStr = json;
        }

        /**
         * Without SetJson the JSON is built from the fields, with the count quoted as a string:
         * ItemID "gem" and amout 1 give {"ItemID":"gem","amout":"1"}.
         */
        public String GetJson(){
            if(IsJson){
                return JsonStr;
            }
            String json = "{\"ItemID\":\"" + ItemID + "\"";
            json += ",\"amout\":\"" + amout + "\"";
            json += "}";
            return json;
        }
    }

    public interface ADRewardListener {

        /**
         * 广告被关闭
         *
         */
        public void onCloseAD();

        public void onRewarded(ADRewardItem reward);
    }

    public class MyADListener implements ADRewardListener{
        @Override
        public void onCloseAD() {
            nativeAndroid.callExternalInterface("onCloseAD", "");
        }

        @Override
        public void onRewarded(ADRewardItem reward){
            // A null reward item produces no rewardAD call.
            if(reward != null) {
                nativeAndroid.callExternalInterface("rewardAD", reward.GetJson());
            }
        }
    }

}
