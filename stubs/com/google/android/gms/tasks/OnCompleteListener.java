// Stand-in for Google Play services' task listener (a sign-in service, not served here).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
