// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves,
// under the shrunk name the app calls:
// the SDK instance made by y7.i(...). c() gives its backend, whose j(request, callback) logs in.
// The login succeeds locally: the callback's b(result) is posted on the main looper with a user
// whose id is generated once and stays the same for the whole process.
package e.d.k;

import android.os.Handler;
import android.os.Looper;


import java.util.concurrent.ThreadLocalRandom;

import e.d.g.d.i.g_2;
import e.d.o.p.b;

public final class a8 {
    private static final long USER_ID = ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE);

    private final Backend backend = new Backend();

    a8() {
    }

    /** The backend, which handles login. */
    public Backend c() {
        return backend;
    }

    public static final class Backend {
        private Backend() {
        }

        /** Logs in; always succeeds with this process's user. */
        public void j(e.d.g.d.d.a request, b<g_2> callback) {
            g_2 result = new g_2(new g_2.User(USER_ID));
            new Handler(Looper.getMainLooper()).post(() -> callback.b(result));
        }
    }
}
