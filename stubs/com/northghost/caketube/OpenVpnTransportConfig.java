// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves:
// tcp() and udp() give the OpenVPN transports.
package com.northghost.caketube;

import com.anchorfree.sdk.TransportConfig;

public final class OpenVpnTransportConfig {
    private OpenVpnTransportConfig() {
    }

    public static TransportConfig tcp() {
        return new TransportConfig();
    }

    public static TransportConfig udp() {
        return new TransportConfig();
    }
}
