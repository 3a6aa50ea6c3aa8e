// Stand-in for NetEase quick login's class com.netease.nis.quicklogin.utils.g (SDK not served): QuickLoginManager only locks on it.
package com.netease.nis.quicklogin.utils;

public final class g {
}
