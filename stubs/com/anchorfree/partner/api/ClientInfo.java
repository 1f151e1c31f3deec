// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves:
// the client settings, built with newBuilder().e(baseUrl).g(carrierId).f(). The stand-in's login
// needs none of them.
package com.anchorfree.partner.api;

public final class ClientInfo {
    private ClientInfo() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder e(String baseUrl) {
            return this;
        }

        public Builder g(String carrierId) {
            return this;
        }

        public ClientInfo f() {
            return new ClientInfo();
        }
    }
}
