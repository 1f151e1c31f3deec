// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves:
// create() gives the Hydra transport.
package com.anchorfree.sdk;

public final class HydraTransportConfig {
    private HydraTransportConfig() {
    }

    public static TransportConfig create() {
        return new TransportConfig();
    }
}
