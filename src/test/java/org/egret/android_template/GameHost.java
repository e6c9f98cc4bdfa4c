/*
 * Base for the app's Robolectric tests. serviceDefaults resets the services' shared static state
 * before each test, so one test's store, ad or sign-in settings never carry into the next; a test
 * may then change them before start, which builds MainActivity and takes its player. call is how a
 * test plays the script: it runs one interface on the player and returns only the messages that
 * run sent back. call needs start first, since player is null until then.
 */
package org.egret.android_template;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.GoogleApiAvailability;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Robolectric as the app's host: a device and a started MainActivity, whose player stands for the script. */
public abstract class GameHost {
    protected ActivityController<MainActivity> controller;
    protected EgretNativeAndroid player;

    /**
     * signIn(null) leaves no account signed in, so start opens the account picker, as the sign-in
     * tests show; openStore(true) with no SKUs gives a reachable store that pays for nothing.
     */
    @Before
    public void serviceDefaults() {
        BillingClient.openStore(true);
        RewardedVideoAd.setFill(true);
        RewardedVideoAd.setSkipped(false);
        ShowAdPlacementContent.setSkipped(false);
        UnityMonetization.setFill(true);
        GoogleSignIn.signIn(null);
        GoogleApiAvailability.setServicesPresent(true);
    }

    /** The device reports this OpenGL ES version (0x20000 is 2.0). */
    protected static void setGlEsVersion(int version) {
        // The major version sits in the upper 16 bits and the minor in the lower, so 0x10000 is
        // 1.0.
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = version;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(info);
    }

    /** Builds MainActivity through create, start and resume on a device with OpenGL ES 2.0. */
    protected MainActivity start() {
        setGlEsVersion(0x20000);
        controller = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        // Read from MainActivity's private field by name, so renaming that field breaks every test
        // here.
        player = ReflectionHelpers.getField(controller.get(), "nativeAndroid");
        return controller.get();
    }

    /** The script calls the interface name with value; returns what that call sent to the script. */
    protected List<Map.Entry<String, String>> call(String name, String value) {
        // Messages sent before this call, such as googleSignEnd at startup, are counted here and
        // left out: if 1 is already sent and the call sends 1 more, the result is the sublist from
        // 1 to 2.
        int before = player.sentToScript().size();
        // An unknown name fails the test instead of looking like a call that sent nothing.
        if (!player.callFromScript(name, value)) {
            throw new IllegalStateException("no interface " + name);
        }
        return new ArrayList<>(player.sentToScript().subList(before, player.sentToScript().size()));
    }
}
