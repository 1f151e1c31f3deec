// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves,
// under the shrunk name the app calls: the static set-up calls z(transports, handler),
// i(clientInfo, config) making the SDK instance, w(notification config), u(log level), and g()
// giving the current instance. With no VPN service behind it, only the instance is kept.
package e.d.k;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.NotificationConfig;
import com.anchorfree.sdk.UnifiedSDKConfig;

import java.util.List;

import e.d.o.p.c_2;

public final class y7 {
    private static a8 instance;

    private y7() {
    }

    public static void z(List<x7> factories, c_2 handler) {
    }

    public static a8 i(ClientInfo clientInfo, UnifiedSDKConfig config) {
        instance = new a8();
        return instance;
    }

    public static void w(NotificationConfig config) {
    }

    public static void u(int level) {
    }

    public static a8 g() {
        if (instance == null) {
            instance = new a8();
        }
        return instance;
    }
}
