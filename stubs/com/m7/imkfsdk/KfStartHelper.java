// Stand-in for 7moor's KfStartHelper (customer-service chat, com.m7.imkfsdk, not served): no chat service can be reached here, so opening a chat says so in a toast.
package com.m7.imkfsdk;

import android.widget.Toast;

import com.moor.imkf.utils.YKFUtils;

public final class KfStartHelper {
    private static final KfStartHelper INSTANCE = new KfStartHelper();

    public static KfStartHelper getInstance() {
        return INSTANCE;
    }

    public void initSdkChat(String accessId, String userName, String userId) {
        // All three arguments are ignored and no chat opens.
        Toast.makeText(YKFUtils.getContext(), "客服连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
