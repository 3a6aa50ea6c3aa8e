/*
 * Looks up the installed version name of a package, by package name, through the app's package
 * manager.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class PackageVersions {
    public static final String TAG = "h";

    public static String getVersionName(String packageName) {

        Context context = ContextProvider.getContext();
        // With no context, or when the lookup fails for any reason including an unknown package,
        // the result is an empty string and the failure is only logged.
        if (context == null) {
            return "";
        }
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "getVersion NameNotFoundException : " + e.getMessage());
        } catch (Exception e) {
            Log.d(TAG, "getVersion: " + e.getMessage());
        } catch (Throwable throwable) {
            Log.d(TAG, "throwable");
        }
        return versionName;
    }
}
