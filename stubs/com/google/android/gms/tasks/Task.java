// Stand-in for the Google Play services Tasks API, which no registry here serves:
// a task that is already complete when it is handed out, so listeners are called at once.
package com.google.android.gms.tasks;

public final class Task<T> {
    private final boolean successful;
    private final T result;

    private Task(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    /** A task that has already completed successfully with the given result. */
    public static <T> Task<T> forResult(T result) {
        return new Task<>(true, result);
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
