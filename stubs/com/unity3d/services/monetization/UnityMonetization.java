// Stand-in for Unity Monetization (an ad service, not served here): initialize makes placements
// ready unless a test's own call to setFill says there is no fill; a ready placement's content is
// an ad that plays once, and the next one is ready after the next initialize.
package com.unity3d.services.monetization;

import android.app.Activity;

import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public class UnityMonetization {
    /**
     * Empty here, unlike Unity's states.
     */
    public enum PlacementContentState {
    }

    private static boolean fill = true;
    private static boolean loaded;

    /** A test's own call: whether the network has ads to serve. */
    public static void setFill(boolean hasFill) {
        fill = hasFill;
    }

    /**
     * gameId, testMode and listener are ignored; Unity reports ready placements through the
     * listener.
     */
    public static void initialize(Activity activity, String gameId, IUnityMonetizationListener listener, boolean testMode) {
        loaded = true;
    }

    public static boolean isReady(String placementId) {
        return loaded && fill;
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return isReady(placementId) ? new ShowAdPlacementContent(placementId) : null;
    }

    /** Called as an ad starts playing: its content is used up. */
    public static void played() {
        loaded = false;
    }
}
