package unnamed;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * Bridges the permissions library callback to PermissionHelper.Callback. Denials go through
 * PermissionHelper with this adapter, and grants go straight to the wrapped callback.
 */
public final class PermissionCallbackAdapter implements OnPermissionCallback {
    public final PermissionHelper.Callback callback;

    public PermissionCallbackAdapter(PermissionHelper.Callback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        PermissionHelper.handleDenied(this, permissions, never);
    }

    @Override
    public final void onGranted(List<String> permissions, boolean all) {
        PermissionHelper.handleGranted(this.callback, permissions, all);
    }
}
