// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves:
// the VPN connection. No VPN service can be had here, so start() and stop() only flip a flag
// and report complete() at once, on the caller's thread.
package com.anchorfree.sdk;

import com.anchorfree.vpnsdk.callbacks.CompletableCallback;

public final class VPN {
    private boolean connected;

    VPN() {
    }

    public void start(String reason, CompletableCallback callback) {
        connected = true;
        callback.complete();
    }

    public void stop(String reason, CompletableCallback callback) {
        connected = false;
        callback.complete();
    }

    public boolean isConnected() {
        return connected;
    }
}
