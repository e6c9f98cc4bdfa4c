// Stand-in for Unity Monetization's ad content (an ad service, not served here): show plays it to
// the end, or the viewer skips it when a test's own call to setSkipped says so.
package com.unity3d.services.monetization.placementcontent.ads;

import android.app.Activity;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class ShowAdPlacementContent extends PlacementContent {
    private static boolean skipped;

    /** A test's own call: whether the viewer skips the ads shown later. */
    public static void setSkipped(boolean viewerSkips) {
        skipped = viewerSkips;
    }

    public ShowAdPlacementContent(String placementId) {
        super(placementId, "SHOW_AD");
    }

    /**
     * activity is ignored, and start and finish are reported before returning; Unity reports them
     * as playback goes.
     */
    public void show(Activity activity, IShowAdListener listener) {
        UnityMonetization.played();
        listener.onAdStarted(placementId);
        listener.onAdFinished(placementId, skipped ? UnityAds.FinishState.SKIPPED : UnityAds.FinishState.COMPLETED);
    }
}
