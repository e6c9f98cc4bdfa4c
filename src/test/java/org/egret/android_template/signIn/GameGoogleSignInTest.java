/*
 * Checks Google sign-in as seen by the script. An account already signed in ends sign-in during
 * start; otherwise the account picker opens for a result, and its answer, or an empty id on
 * cancel, is sent as googleSignEnd. GetGoogleSignEndData sends the last ending again and sends
 * nothing before one exists; without Play services an error dialog shows instead of the picker.
 */
package org.egret.android_template.signIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.common.GoogleApiAvailability;

import org.egret.android_template.GameHost;
import org.egret.android_template.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GameGoogleSignInTest extends GameHost {
    /**
     * Must equal the request code MainActivity starts the picker with.
     */
    private static final int RC_SIGN_IN = 20000;

    @Test
    public void aSignedInAccountEndsSignInOnResume() {
        GoogleSignIn.signIn("player-1");
        start();
        assertEquals(List.of(Map.entry("googleSignEnd", "player-1")), player.sentToScript());
    }

    @Test
    public void withNoAccountThePickedOneEndsSignIn() {
        MainActivity activity = start();
        // getNextStartedActivityForResult also removes the intent it returns, so a later check
        // sees only a new start.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RC_SIGN_IN, picker.requestCode);
        assertEquals(List.of(), call("GetGoogleSignEndData", ""));
        // receiveResult delivers the result to the activity under the picker intent's request
        // code, as the picker would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, GoogleSignIn.pickerResult("player-2"));
        assertEquals(List.of(Map.entry("googleSignEnd", "player-2")), player.sentToScript());
        assertEquals(List.of(Map.entry("googleSignEnd", "player-2")), call("GetGoogleSignEndData", ""));
    }

    @Test
    public void aCancelledPickerEndsWithNoIdAndReTryLoginOpensItAgain() {
        MainActivity activity = start();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, GoogleSignIn.pickerResult(null));
        assertEquals(List.of(Map.entry("googleSignEnd", "")), player.sentToScript());
        call("ReTryLogin", "");
        // ReTryLogin starts the picker again with the same request code.
        assertEquals(RC_SIGN_IN, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void withoutPlayServicesAnErrorShowsAndSignInEndsEmpty() {
        GoogleApiAvailability.setServicesPresent(false);
        MainActivity activity = start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(List.of(Map.entry("googleSignEnd", "")), call("GetGoogleSignEndData", ""));
    }
}
