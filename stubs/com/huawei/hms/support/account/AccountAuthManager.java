// Stand-in for HMS's AccountAuthManager (Huawei account kit, not served): with no HMS Core here, silent sign-in fails with ApiException 2001 (not signed in) and the sign-in screen's result parses as unsuccessful (2002, not authorised).
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

public final class AccountAuthManager {
    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService() {
            @Override
            public Task<AuthAccount> silentSignIn() {
                return new Task<>(null, new ApiException(2001, "HMS account not signed in"));
            }

            @Override
            public Intent getSignInIntent() {
                return new Intent("com.huawei.hms.account.signIn");
            }
        };
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        // data is ignored and every result fails with 2002, while HMS reads the signed-in account
        // from it.
        return new Task<>(null, new ApiException(2002, "HMS account not authorised"));
    }
}
