/*
 * Runs a callback once the given permissions are held. If they already are, it runs at once;
 * otherwise it runs after the user agrees in an explanation dialog and XXPermissions asks the
 * system. handleGranted and handleDenied take the result.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import application.of.hidden.editlogo.App;

import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Asks for permissions through XXPermissions, after a dialog that tells the user why; the
 * callback runs once all of them are granted.
 */
public class PermissionHelper {
    public interface Callback {
        void onGranted();
    }

    public static void request(Fragment fragment, String reason, Callback callback, String... permissions) {
        Context context = fragment.requireContext();
        // All listed permissions are checked together, and the dialog is skipped only when every
        // one of them is already granted.
        if (XXPermissions.isGranted(context, permissions)) {
            callback.onGranted();
            return;
        }
        // The cancel button (取消) has no listener, so it only closes the dialog and the callback
        // does not run; the positive button starts the system request.
        new AlertDialog.Builder(context)
                .setMessage(reason)
                .setNegativeButton("取消", null)
                .setPositiveButton("去授权", (dialog, which) -> XXPermissions.with(fragment)
                        .permission(permissions)
                        .request(new PermissionCallbackAdapter(callback)))
                .show();
    }

    static void handleGranted(Callback callback, List<String> permissions, boolean all) {
        // A partial grant (all false) does nothing, so the callback runs only when every
        // permission was granted.
        if (all) {
            callback.onGranted();
        }
    }

    static void handleDenied(PermissionCallbackAdapter adapter, List<String> permissions, boolean never) {
        // never picks between a text that points to system settings for a permanent denial and a
        // plain not-granted text. The App context lets the toast show without a screen.
        Toast.makeText(App.getInstance(), never ? "权限已被永久拒绝，请在系统设置中开启" : "未获得权限，无法使用该功能",
                Toast.LENGTH_SHORT).show();
    }
}
