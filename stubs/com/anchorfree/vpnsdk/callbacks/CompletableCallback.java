// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves:
// the callback of an operation that has no result.
package com.anchorfree.vpnsdk.callbacks;

import com.anchorfree.vpnsdk.exceptions.VpnException;

public interface CompletableCallback {
    void complete();

    void error(VpnException error);
}
