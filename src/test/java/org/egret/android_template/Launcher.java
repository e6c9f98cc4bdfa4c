/*
 * Gives the script's side of a run from outside the tests: the calls come from the command line
 * and the output is the whole exchange.
 */
package org.egret.android_template;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Starts the app in its host and stands for the game's script: calls each name=value of the system
 * property "script" (separated by ';') and prints every name and value passed back to the script.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher extends GameHost {
    @Test
    public void run() {
        start();
        for (String nameValue : System.getProperty("script", "").split(";")) {
            if (nameValue.isEmpty()) {
                continue;
            }
            int eq = nameValue.indexOf('=');
            // Split at the first '=': "buyItem=price_02" calls buyItem with price_02, "x=a=b"
            // passes "a=b", and "ReTryLogin" alone passes an empty value; empty pieces such as the
            // one in "a;;b" are skipped above.
            call(eq < 0 ? nameValue : nameValue.substring(0, eq), eq < 0 ? "" : nameValue.substring(eq + 1));
        }
        // Prints everything sent since start, startup messages included, not only the replies to
        // these calls.
        for (Map.Entry<String, String> sent : player.sentToScript()) {
            System.out.println(sent.getKey() + " " + sent.getValue());
        }
    }
}
