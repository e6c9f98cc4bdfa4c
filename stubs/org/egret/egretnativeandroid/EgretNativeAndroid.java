// Stand-in for the Egret native game player (an engine and renderer, not served here). It renders
// nothing; it keeps the named interfaces and also stands for the game's script: callFromScript
// calls a registered interface as the script does, and sentToScript holds what Java passed back.
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {
    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        /**
         * Nothing here reads these settings.
         */
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
    }

    public final Config config = new Config();
    private final Activity activity;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();
    private final List<Map.Entry<String, String>> sentToScript = new ArrayList<>();
    private FrameLayout rootLayout;
    private boolean paused;
    private boolean exited;

    public EgretNativeAndroid(Activity activity) {
        this.activity = activity;
    }

    /** True when the device reports OpenGL ES 2.0 or later. */
    public boolean checkGlEsVersion() {
        ActivityManager manager = (ActivityManager) activity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getDeviceConfigurationInfo().reqGlEsVersion >= 0x20000;
    }

    /** Starts the game at url; false when there is no game address to start from. */
    public boolean initialize(String url) {
        if (url == null || !url.matches("(https?|file)://.+")) {
            return false;
        }
        // Only builds an empty layout; the Egret player also loads and runs the game from url.
        rootLayout = new FrameLayout(activity);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface handler) {
        interfaces.put(name, handler);
    }

    /**
     * Only records the pair; the Egret player delivers it to the script's callback for name.
     */
    public void callExternalInterface(String name, String value) {
        sentToScript.add(new AbstractMap.SimpleEntry<>(name, value));
    }

    /**
     * pause, resume and exitGame only set flags here; the player also halts, restarts or ends the
     * game.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void exitGame() {
        exited = true;
    }

    /** The script's side: calls the interface registered as name; false when none is. */
    public boolean callFromScript(String name, String value) {
        INativePlayer.INativeInterface handler = interfaces.get(name);
        if (handler == null) {
            return false;
        }
        handler.callback(value);
        return true;
    }

    /** The script's side: each name and value passed to the script, oldest first. */
    public List<Map.Entry<String, String>> sentToScript() {
        return sentToScript;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isExited() {
        return exited;
    }
}
