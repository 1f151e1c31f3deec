// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves:
// the entry point. The static set-up calls keep nothing, as no VPN service is behind them;
// getInstance gives the one SDK object, whose getVPN() is the connection (see VPN) and whose
// getBackend() logs in (see Backend).
package com.anchorfree.sdk;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.vpnsdk.callbacks.CompletableCallback;

import java.util.List;

public final class UnifiedSDK {
    private static final UnifiedSDK INSTANCE = new UnifiedSDK();

    private final VPN vpn = new VPN();
    private final Backend backend = new Backend();

    private UnifiedSDK() {
    }

    public static void update(List<TransportConfig> transports, CompletableCallback callback) {
    }

    public static void update(NotificationConfig config) {
    }

    public static void setLoggingLevel(int level) {
    }

    public static UnifiedSDK getInstance(ClientInfo clientInfo, UnifiedSDKConfig config) {
        return INSTANCE;
    }

    public static UnifiedSDK getInstance() {
        return INSTANCE;
    }

    public VPN getVPN() {
        return vpn;
    }

    public Backend getBackend() {
        return backend;
    }
}
