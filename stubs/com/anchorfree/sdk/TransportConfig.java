// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves:
// a transport, as handed to UnifiedSDK.update(...).
package com.anchorfree.sdk;

public class TransportConfig {
    public TransportConfig() {
    }
}
