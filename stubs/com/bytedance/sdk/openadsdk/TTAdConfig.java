// Stand-in for Pangle's TTAdConfig (not served): the settings TTAdSdk.init takes (the stand-in reads none of them).
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    public static final class Builder {
        /**
         * The app id is dropped here, while Pangle's config keeps it.
         */
        public Builder appId(String appId) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
