// Stand-in for AdMob's rewarded video ad (an ad service, not served here): a load fills at once
// unless a test's own call to setFill says there is none; show plays a loaded ad once through the
// listener, rewarding it unless a test's own call to setSkipped says the viewer closes it early.
// Paused, it shows nothing; destroyed, it holds no ad.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    /** AdMob's code for a request that got no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;
    private static boolean fill = true;

    /** A test's own call: whether later loads get an ad. */
    public static void setFill(boolean hasFill) {
        fill = hasFill;
    }

    private static boolean skipped;

    /** A test's own call: whether the viewer closes the ads shown later before their reward. */
    public static void setSkipped(boolean viewerSkips) {
        skipped = viewerSkips;
    }

    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean paused;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once in this stub; AdMob reports a load to the listener later.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        loaded = fill;
        if (listener == null) {
            return;
        }
        if (loaded) {
            listener.onRewardedVideoAdLoaded();
        } else {
            listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Plays through synchronously here; AdMob shows the ad full screen and calls back as the
     * viewer watches.
     */
    public void show() {
        if (!loaded || paused || listener == null) {
            return;
        }
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        if (!skipped) {
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem() {
            });
        }
        listener.onRewardedVideoAdClosed();
    }

    public void resume(Context context) {
        paused = false;
    }

    public void pause(Context context) {
        paused = true;
    }

    public void destroy(Context context) {
        loaded = false;
        listener = null;
    }
}
