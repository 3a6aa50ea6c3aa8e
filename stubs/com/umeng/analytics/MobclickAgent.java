// Stand-in for Umeng's MobclickAgent (analytics, not served): settings are accepted and nothing is collected or sent.
package com.umeng.analytics;

public final class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
