// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves:
// the entry point whose getVPN() gives the connection object. See VPN.
package com.anchorfree.sdk;

public final class UnifiedSDK {
    private static final UnifiedSDK INSTANCE = new UnifiedSDK();

    private final VPN vpn = new VPN();

    private UnifiedSDK() {
    }

    public static UnifiedSDK getInstance() {
        return INSTANCE;
    }

    public VPN getVPN() {
        return vpn;
    }
}
