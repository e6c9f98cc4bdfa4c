// Stand-in for Google Play services' sign-in client (a sign-in service, not served here).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    /** Opens the account picker; its answer comes back as an activity result. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.PICK_ACCOUNT");
    }

    /** Succeeds with the signed-in account, fails when there is none. */
    public Task<GoogleSignInAccount> silentSignIn() {
        // Completes at once, where Play services may finish later.
        return new Task<>(GoogleSignIn.signedInAccount);
    }
}
