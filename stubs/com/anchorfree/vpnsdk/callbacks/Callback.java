// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves:
// the callback of an operation with a result: success(result), or failure(error).
package com.anchorfree.vpnsdk.callbacks;

import com.anchorfree.vpnsdk.exceptions.VpnException;

public interface Callback<T> {
    void success(T result);

    void failure(VpnException error);
}
