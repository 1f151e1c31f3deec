// Stand-in for the Google Play services Tasks API, which no registry here serves:
// the listener told when a task completes.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
