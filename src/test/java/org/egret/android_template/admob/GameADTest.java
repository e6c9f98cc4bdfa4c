/*
 * Checks showAD as the script sees it. Turns alternate between AdMob and Unity, starting with
 * AdMob, and a turn whose provider has no ad falls back to the other one. A rewarded view sends
 * rewardAD with the caller's value then onCloseAD, a skipped one only onCloseAD, and onADNotLoaded
 * comes when neither has an ad.
 */
package org.egret.android_template.admob;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;

import org.egret.android_template.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameADTest extends GameHost {
    private static List<Map.Entry<String, String>> rewarded(String userData) {
        return List.of(Map.entry("rewardAD", userData), Map.entry("onCloseAD", ""));
    }

    @Test
    public void providersTakeTurnsUntilNoneHasAnAd() {
        start();
        assertEquals(rewarded("{\"level\":1}"), call("showAD", "{\"level\":1}"));
        assertEquals(rewarded("{\"level\":2}"), call("showAD", "{\"level\":2}"));
        // setFill acts on later loads only, so the AdMob ad already loaded still shows on call 3;
        // the reload after it finds none.
        RewardedVideoAd.setFill(false);
        call("showAD", "{\"level\":3}"); // AdMob's turn uses up the last AdMob ad
        UnityMonetization.setFill(false);
        // Call 4 is Unity's turn, and neither provider has an ad.
        assertEquals(List.of(Map.entry("onADNotLoaded", "")), call("showAD", "{\"level\":4}"));
    }

    @Test
    public void unitysTurnFallsBackToAdMobAndStaysUnitys() {
        UnityMonetization.setFill(false);
        start();
        call("showAD", "a");
        // Unity's turn with no Unity ad: AdMob's ad shows instead.
        assertEquals(rewarded("b"), call("showAD", "b"));
        UnityMonetization.setFill(true);
        RewardedVideoAd.setFill(false);
        call("showAD", "c"); // Unity's, so AdMob keeps its ad for the next one
        UnityMonetization.setFill(false);
        // After Unity showed c the turn is AdMob's, whose ad kept from before shows even though
        // its fill is now off.
        assertEquals(rewarded("d"), call("showAD", "d"));
    }

    @Test
    public void skippedAdsCloseWithoutReward() {
        RewardedVideoAd.setSkipped(true);
        ShowAdPlacementContent.setSkipped(true);
        start();
        List<Map.Entry<String, String>> closed = List.of(Map.entry("onCloseAD", ""));
        assertEquals(closed, call("showAD", "a")); // AdMob's turn
        assertEquals(closed, call("showAD", "b")); // Unity's turn
    }

    @Test
    public void adsFollowPauseResumeAndDestroy() {
        UnityMonetization.setFill(false);
        start();
        controller.pause();
        // Paused, nothing shows and nothing at all is sent, not even onADNotLoaded.
        assertEquals(List.of(), call("showAD", "a"));
        controller.resume();
        assertEquals(rewarded("b"), call("showAD", "b"));
        controller.pause().stop().destroy();
        // After destroy AdMob holds no ad and Unity has none either.
        assertEquals(List.of(Map.entry("onADNotLoaded", "")), call("showAD", "c"));
    }
}
