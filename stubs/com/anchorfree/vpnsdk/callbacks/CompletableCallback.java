// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves:
// the callback of an operation that has no result. EMPTY does nothing either way.
package com.anchorfree.vpnsdk.callbacks;

import com.anchorfree.vpnsdk.exceptions.VpnException;

public interface CompletableCallback {
    CompletableCallback EMPTY = new CompletableCallback() {
        @Override
        public void complete() {
        }

        @Override
        public void error(VpnException error) {
        }
    };

    void complete();

    void error(VpnException error);
}
