// Stand-in for Google Play services' task (a sign-in service, not served here): it is complete when
// made, and succeeds when it has a result.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    /**
     * Success here means a non-null result, unlike Play services.
     */
    public boolean isSuccessful() {
        return result != null;
    }

    /**
     * Gives null on failure, where Play services throws.
     */
    public T getResult() {
        return result;
    }
}
