// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves:
// the SDK options, built with newBuilder().idfaEnabled(flag).build(); the stand-in has nothing they change.
package com.anchorfree.sdk;

public final class UnifiedSDKConfig {
    private UnifiedSDKConfig() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder idfaEnabled(boolean enabled) {
            return this;
        }

        public UnifiedSDKConfig build() {
            return new UnifiedSDKConfig();
        }
    }
}
