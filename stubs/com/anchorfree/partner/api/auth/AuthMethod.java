// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves:
// how to log in; anonymous() is the one the app uses.
package com.anchorfree.partner.api.auth;

public final class AuthMethod {
    private AuthMethod() {
    }

    public static AuthMethod anonymous() {
        return new AuthMethod();
    }
}
