// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves:
// the partner backend. login always succeeds locally: the callback's success is posted on the
// main looper with a user whose id is generated once and stays the same for the whole process.
package com.anchorfree.sdk;

import android.os.Handler;
import android.os.Looper;

import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.partner.api.response.User;
import com.anchorfree.vpnsdk.callbacks.Callback;

import java.util.concurrent.ThreadLocalRandom;

public final class Backend {
    private static final long USER_ID = ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE);

    Backend() {
    }

    public void login(AuthMethod method, Callback<User> callback) {
        User user = new User(new User.Subscriber(USER_ID));
        new Handler(Looper.getMainLooper()).post(() -> callback.success(user));
    }
}
