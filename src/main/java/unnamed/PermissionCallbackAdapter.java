package unnamed;

import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * Bridges the permissions library callback to PermissionRequester.Callback. Denials go through
 * PermissionHandler with this adapter, and grants go straight to the wrapped callback.
 */
public final class PermissionCallbackAdapter implements OnPermissionCallback {
    public final PermissionRequester.Callback callback;

    public PermissionCallbackAdapter(PermissionRequester.Callback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onDenied(List<String> permissions, boolean flag) {
        PermissionHandler.handleDenied(this, permissions, flag);
    }

    @Override
    public final void onGranted(List<String> permissions, boolean flag) {
        PermissionRequester.handleGranted(this.callback, permissions, flag);
    }
}
