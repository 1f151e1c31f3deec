// Stand-in for the partner VPN SDK (com.anchorfree / Unified SDK), which no registry here serves:
// the settings of the VPN's status notification, which the stand-in does not post.
package com.anchorfree.sdk;

public final class NotificationConfig {
    private NotificationConfig() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public Builder title(String title) {
            return this;
        }

        public Builder channelId(String channelId) {
            return this;
        }

        public NotificationConfig build() {
            return new NotificationConfig();
        }
    }
}
