// Stand-in for the Google Play services Tasks API, which no registry here serves:
// a task that is already complete when it is handed out, so listeners are called at once.
package com.google.android.gms.tasks;

public final class Task<T> {
    private Task() {
    }

    /** A task that has already completed. */
    public static <T> Task<T> completed() {
        return new Task<>();
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        // Called inline, unlike Play services, which posts it.
        listener.onComplete(this);
        return this;
    }
}
