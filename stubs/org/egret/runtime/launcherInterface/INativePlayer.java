// Stand-in for the Egret native player's interface types (an engine, not served here): only what
// the app calls.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    /** A Java handler the game's script calls by the name it was registered under. */
    interface INativeInterface {
        void callback(String value);
    }
}
