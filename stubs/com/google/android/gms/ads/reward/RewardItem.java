// Stand-in for AdMob's reward (an ad service, not served here); the app reads none of it.
package com.google.android.gms.ads.reward;

/**
 * Unlike AdMob's RewardItem, declares no getType or getAmount.
 */
public interface RewardItem {
}
