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
    public void onDenied(List<String> permissions, boolean flag) {
        PermissionHelper.handleDenied(this, permissions, flag);
    }

    @Override
    public final void onGranted(List<String> permissions, boolean flag) {
        PermissionHelper.handleGranted(this.callback, permissions, flag);
    }
}
