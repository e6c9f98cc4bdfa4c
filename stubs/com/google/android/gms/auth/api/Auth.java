// Stand-in for Google Play services' Auth API (a sign-in service, not served here): it reads the
// account picker's result.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public class Auth {
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        /** A picked account is signed in from then on; a cancel carries no account. */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String accountId = data == null ? null : data.getStringExtra(GoogleSignIn.EXTRA_ACCOUNT_ID);
            return new GoogleSignInResult(accountId == null ? null : GoogleSignIn.signIn(accountId));
        }
    }
}
