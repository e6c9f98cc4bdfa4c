// Stand-in for Google Play services' availability check (a sign-in service, not served here).
// Play services are there unless a test's own call says they are missing, which the user can
// resolve; the error dialog is a plain dialog that says so.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();
    private static boolean servicesPresent = true;

    /** A test's own call: whether this device has Play services. */
    public static void setServicesPresent(boolean present) {
        servicesPresent = present;
    }

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return servicesPresent ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }

    /**
     * Only SERVICE_MISSING counts here; Play services treats further codes as resolvable too.
     */
    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING;
    }

    /**
     * errorCode and requestCode are ignored, and the real dialog offers a way to get Play
     * services.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("This app needs Google Play services, which this device is missing.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
