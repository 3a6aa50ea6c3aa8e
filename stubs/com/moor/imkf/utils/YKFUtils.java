// Stand-in for 7moor's YKFUtils (customer-service SDK com.moor.imkf, not served): keeps the application context the chat helper uses.
package com.moor.imkf.utils;

import android.content.Context;

public final class YKFUtils {
    private static Context context;

    public static void init(Context context) {
        YKFUtils.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
