// Stand-in for HMS's AccountAuthParams (Huawei account kit, not served): what a Huawei ID sign-in asks for.
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams();
}
