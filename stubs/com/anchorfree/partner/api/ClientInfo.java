// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves:
// the client settings, built with newBuilder().e(baseUrl).g(carrierId).f().
package com.anchorfree.partner.api;

public final class ClientInfo {
    private final String baseUrl;
    private final String carrierId;

    private ClientInfo(String baseUrl, String carrierId) {
        this.baseUrl = baseUrl;
        this.carrierId = carrierId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getCarrierId() {
        return carrierId;
    }

    public static final class Builder {
        private String baseUrl;
        private String carrierId;

        private Builder() {
        }

        /** Sets the base URL. */
        public Builder e(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /** Sets the carrier id. */
        public Builder g(String carrierId) {
            this.carrierId = carrierId;
            return this;
        }

        /** Builds the ClientInfo. */
        public ClientInfo f() {
            return new ClientInfo(baseUrl, carrierId);
        }
    }
}
