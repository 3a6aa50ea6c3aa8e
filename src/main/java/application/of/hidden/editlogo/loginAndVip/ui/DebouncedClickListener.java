/*
 * Click listener that closes a ChangePasswordActivity. It drops clicks that arrive within
 * intervalMillis of the last accepted click, with times kept per view through ClickTimestamps.
 */
package application.of.hidden.editlogo.loginAndVip.ui;

import android.view.View;
import android.widget.Checkable;

import unnamed.ClickTimestamps;

public final class DebouncedClickListener implements View.OnClickListener {
    public final View view;
    public final long intervalMillis;
    public final ChangePasswordActivity activity;

    public DebouncedClickListener(View view, long intervalMillis, ChangePasswordActivity activity) {
        this.view = view;
        this.intervalMillis = intervalMillis;
        this.activity = activity;
    }

    // Ignores repeated clicks within the interval; checkable views always pass.
    @Override
    public final void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastClickTime = ClickTimestamps.getLastClickTime(this.view);
        // With a 200 ms interval and a last click at 1000, a click at 1150 is dropped (150 is not
        // over 200) and one at 1201 passes.
        if ((currentTimeMillis - lastClickTime > this.intervalMillis) || (this.view instanceof Checkable)) {
            // Only accepted clicks record a time, so dropped clicks do not extend the window.
            ClickTimestamps.setLastClickTime(this.view, currentTimeMillis);
            activity.finish();
        }
    }
}
