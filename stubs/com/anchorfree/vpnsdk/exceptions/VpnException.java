// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves:
// the error a VPN operation reports.
package com.anchorfree.vpnsdk.exceptions;

public class VpnException extends Exception {
    private static final long serialVersionUID = 1L;

    public VpnException(String message) {
        super(message);
    }
}
