// Stand-in for FVBox's FCore (com.fvbox.lib, the container that runs other apps; not served): keeps the container's packages per user (an app of the phone by package name, or an APK file copied in), lists them as ApplicationInfo, uninstalls, and launches through the phone's own launch intent (an engine that runs APKs is not rebuilt).
package com.fvbox.lib;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class FCore {
    private static final FCore INSTANCE = new FCore();
    private Context context;
    private final Set<String> running = new LinkedHashSet<>();

    /** An install's message to show: the app added, or why it was not. */
    public static final class InstallResult {
        public final String msg;

        InstallResult(String msg) {
            this.msg = msg;
        }
    }

    public static FCore get() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    // The container's engine settings: nothing here runs apps inside the container, so they change nothing.
    public void setAllowSystemInteraction(boolean allow) {
    }

    public void setAutoPreloadApplication(boolean preload) {
    }

    public void setDisableKill(boolean disable) {
    }

    /** Adds an app installed on the phone to the container. */
    public InstallResult installPackageAsUser(String packageName, int userId) {
        try {
            ApplicationInfo info = pm().getApplicationInfo(packageName, 0);
            store(userId).edit().putString(packageName, "").commit();
            return new InstallResult(info.loadLabel(pm()) + " 添加成功");
        } catch (PackageManager.NameNotFoundException e) {
            return new InstallResult("未找到应用 " + packageName);
        }
    }

    /** Copies an APK file into the container and adds its package. */
    public InstallResult installPackageAsUser(File apk, int userId) {
        PackageInfo parsed = pm().getPackageArchiveInfo(apk.getPath(), 0);
        if (parsed == null) return new InstallResult("安装包无效");
        File target = new File(context.getFilesDir(), "fcore/" + userId + "/" + parsed.packageName + ".apk");
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(apk); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            return new InstallResult("安装失败");
        }
        store(userId).edit().putString(parsed.packageName, target.getPath()).commit();
        return new InstallResult(applicationInfo(parsed.packageName, target.getPath()).loadLabel(pm()) + " 添加成功");
    }

    public boolean isInstalled(String packageName, int userId) {
        return store(userId).contains(packageName);
    }

    /** The container's packages of this user, in package-name order. */
    public List<ApplicationInfo> getInstalledApplications(int userId) {
        List<ApplicationInfo> apps = new ArrayList<>();
        for (Map.Entry<String, ?> e : new TreeMap<>(store(userId).getAll()).entrySet()) {
            apps.add(applicationInfo(e.getKey(), (String) e.getValue()));
        }
        return apps;
    }

    public void uninstallPackageAsUser(String packageName, int userId) {
        String apk = store(userId).getString(packageName, "");
        if (!apk.isEmpty()) new File(apk).delete();
        store(userId).edit().remove(packageName).commit();
        running.remove(packageName);
    }

    /** Starts a package of the container through the phone's launch intent for it, if it has one. */
    public void launchApk(String packageName, int userId) {
        Intent intent = isInstalled(packageName, userId) ? pm().getLaunchIntentForPackage(packageName) : null;
        if (intent == null) return;
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        running.add(packageName);
    }

    /** Stops every package launched from the container. */
    public void stopAllPackages() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (String packageName : running) am.killBackgroundProcesses(packageName);
        running.clear();
    }

    private PackageManager pm() {
        return context.getPackageManager();
    }

    private SharedPreferences store(int userId) {
        return context.getSharedPreferences("fcore_user_" + userId, Context.MODE_PRIVATE);
    }

    /** An APK's own info with its paths set, or the phone's info for an app added by package name. */
    private ApplicationInfo applicationInfo(String packageName, String apk) {
        if (!apk.isEmpty()) {
            PackageInfo parsed = pm().getPackageArchiveInfo(apk, 0);
            if (parsed != null) {
                parsed.applicationInfo.sourceDir = parsed.applicationInfo.publicSourceDir = apk;
                return parsed.applicationInfo;
            }
        }
        try {
            return pm().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ApplicationInfo info = new ApplicationInfo();
            info.packageName = packageName;
            return info;
        }
    }
}
