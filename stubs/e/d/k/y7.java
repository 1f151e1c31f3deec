// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves,
// under the shrunk name the app calls:
// the static set-up calls: z(transports, handler), i(clientInfo, config) making the SDK
// instance, w(notification config), u(log level), and g() giving the current instance.
package e.d.k;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.NotificationConfig;
import com.anchorfree.sdk.UnifiedSDKConfig;

import java.util.ArrayList;
import java.util.List;

import e.d.o.p.c_2;

public final class y7 {
    private static List<x7> transports = new ArrayList<>();
    private static NotificationConfig notificationConfig;
    private static int logLevel;
    private static a8 instance;

    private y7() {
    }

    /** Registers the transport factories. */
    public static void z(List<x7> factories, c_2 handler) {
        transports = new ArrayList<>(factories);
    }

    /** Makes the SDK instance and keeps it as the current one. */
    public static a8 i(ClientInfo clientInfo, UnifiedSDKConfig config) {
        instance = new a8(clientInfo, config);
        return instance;
    }

    /** Sets the status notification config. */
    public static void w(NotificationConfig config) {
        notificationConfig = config;
    }

    /** Sets the log level. */
    public static void u(int level) {
        logLevel = level;
    }

    /** The current SDK instance (made with no settings if i(...) has not run). */
    public static a8 g() {
        if (instance == null) {
            instance = new a8(null, null);
        }
        return instance;
    }
}
