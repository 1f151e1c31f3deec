// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves:
// the SDK options, built with newBuilder().b(flag).a().
package com.anchorfree.sdk;

public final class UnifiedSDKConfig {
    private final boolean flag;

    private UnifiedSDKConfig(boolean flag) {
        this.flag = flag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean flag;

        private Builder() {
        }

        /** Sets the one boolean option the app passes. */
        public Builder b(boolean flag) {
            this.flag = flag;
            return this;
        }

        /** Builds the config. */
        public UnifiedSDKConfig a() {
            return new UnifiedSDKConfig(flag);
        }
    }
}
