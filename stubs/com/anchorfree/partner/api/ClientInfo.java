// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves:
// the client settings, built with newBuilder().baseUrl(url).carrierId(id).build(). The stand-in's login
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

        public Builder baseUrl(String baseUrl) {
            return this;
        }

        public Builder carrierId(String carrierId) {
            return this;
        }

        public ClientInfo build() {
            return new ClientInfo();
        }
    }
}
