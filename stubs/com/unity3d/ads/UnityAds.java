// Stand-in for Unity Ads (an ad service, not served here): only what the app reads.
package com.unity3d.ads;

public class UnityAds {
    /**
     * Lacks ERROR, which Unity Ads also has.
     */
    public enum FinishState {
        SKIPPED,
        COMPLETED
    }
}
