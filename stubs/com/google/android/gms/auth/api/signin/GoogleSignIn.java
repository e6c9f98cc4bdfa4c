// Stand-in for Google Play services' sign-in (a sign-in service, not served here). No account is
// signed in until a test's own call (or the account picker) signs one in.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignIn {
    /** The picked account's id in the account picker's result. */
    public static final String EXTRA_ACCOUNT_ID = "accountId";
    static GoogleSignInAccount signedInAccount;

    /** The account with accountId is the signed-in one; null signs out. */
    public static GoogleSignInAccount signIn(String accountId) {
        signedInAccount = accountId == null ? null : new GoogleSignInAccount(accountId);
        return signedInAccount;
    }

    /** A test's own call: the account picker's result for accountId, or for a cancel when null. */
    public static Intent pickerResult(String accountId) {
        return new Intent().putExtra(EXTRA_ACCOUNT_ID, accountId);
    }

    /**
     * activity and options are ignored; every client shares the one signed-in account.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
