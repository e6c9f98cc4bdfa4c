/*
 * Checks MainActivity's own work through the test host: the player's view, window flag and
 * orientation after start, the text shown when OpenGL ES 2.0 is missing, two script interfaces,
 * the back key, and the pause and resume forwarding.
 */
package org.egret.android_template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends GameHost {
    @Test
    public void startShowsThePlayerKeptOnInSensorLandscape() {
        MainActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(player.getRootFrameLayout(), content.getChildAt(0));
        // The keep-screen-on bit is set when the AND with the flags is not 0.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void withoutGlEs2OnlyAToastShowsThroughTheLifecycle() {
        setGlEsVersion(0x10000);
        // Built directly, since start would set the version back to 2.0; 0x10000 is 1.0.
        ActivityController<MainActivity> idle = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        MainActivity activity = idle.get();
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        EgretNativeAndroid idlePlayer = ReflectionHelpers.getField(activity, "nativeAndroid");
        // Here no interface answers, and call would throw on that false, so callFromScript is used
        // directly.
        assertFalse(idlePlayer.callFromScript("sendToNative", "hi"));
        // Running the rest of the lifecycle checks only that it ends without an exception when the
        // player never started.
        idle.pause().stop().destroy();
    }

    @Test
    public void echo() {
        start();
        // The reply echoes the value after a fixed prefix, through sendToJS.
        assertEquals(List.of(Map.entry("sendToJS", "Native get message: hi")), call("sendToNative", "hi"));
    }

    @Test
    public void clipboardKeepsTheLastText() {
        MainActivity activity = start();
        call("AddToClipboard", "first");
        call("AddToClipboard", "second");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // The second copy replaces the first, so only its text is the primary clip.
        assertEquals("second", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void backKeyExitsTheGame() {
        MainActivity activity = start();
        // A key-down alone is enough to exit.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isExited());
    }

    @Test
    public void pauseAndResumeReachThePlayer() {
        start();
        // The controller's pause and resume are what MainActivity forwards to the player.
        controller.pause();
        assertTrue(player.isPaused());
        controller.resume();
        assertFalse(player.isPaused());
    }
}
