// Stand-in for Pangle's AdSlot (not served): what an ad load asks for (the no-fill stand-in reads none of it).
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    /**
     * Every setter here ignores its value, so the built slot carries no code id or size, unlike
     * Pangle's.
     */
    public static final class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            return this;
        }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot();
        }
    }
}
