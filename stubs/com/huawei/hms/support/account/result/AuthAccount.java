// Stand-in for HMS's AuthAccount (Huawei account kit, not served): a signed-in Huawei ID (never made here: no sign-in succeeds without HMS).
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private String displayName;
    private String openId;

    public String getDisplayName() {
        return displayName;
    }

    public String getOpenId() {
        return openId;
    }
}
