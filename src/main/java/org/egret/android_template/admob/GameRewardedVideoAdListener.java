/*
 * Base type for the ad providers: it holds the shared listener and the reward item of the current
 * show, and its defaults report no ad as loaded and do nothing on load or lifecycle calls.
 */
package org.egret.android_template.admob;

import android.app.Activity;

public class GameRewardedVideoAdListener {
    protected Activity mainActivity;
    protected GameAD.MyADListener adListener;

    protected GameAD.ADRewardItem reward;

    public void SetADListener(GameAD.MyADListener lister){
        adListener = lister;
    }

    public void showAD(GameAD.ADRewardItem reward){
        // Storing the item here lets a subclass's reward callback hand the same item back to the
        // listener.
        this.reward = reward;
    }

    public boolean isADLoaded(){
        return false;
    }

    public void loadAD(){

    }

    /**
     * 当Plaur 重新显示的时候调用
     */
    public void onResume(){}
    /**
     * 当Plaur 关闭的时候调用
     */
    public void onPause(){}
    /**
     * 当Plaur 销毁的时候调用
     */
    public void onDestroy(){}
}
