/*
 * Throttled click handler that opens PrivacyActivity with page type 6, the service-content
 * information page. Accepted click times are recorded per view in ClickTimestamps, so rapid repeat
 * taps on this row open the page only once.
 */
package application.of.hidden.editlogo.activity;

import android.view.View;
import android.widget.Checkable;

import unnamed.ClickTimestamps;

public final class ServiceInfoClickListener implements View.OnClickListener {
    public final View targetView;
    public final long delayMillis;
    public final UserInfoCollectActivity activity;

    // Ignores repeated clicks that come within delayMillis of the last accepted one.
    @Override
    public final void onClick(View it) {
        long currTime = System.currentTimeMillis();
        long lastTime = ClickTimestamps.getLastClickTime(this.targetView);
        // The elapsed time must be strictly greater than delayMillis: with 200 and a last accepted
        // click at 0, a click at 200 is dropped and one at 201 is taken. Checkable views bypass
        // the check.
        if (currTime - lastTime > this.delayMillis || this.targetView instanceof Checkable) {
            ClickTimestamps.setLastClickTime(this.targetView, currTime);
            PrivacyActivity.launcher.start(this.activity, 6);
        }
    }

    public ServiceInfoClickListener(View view, long delayMillis, UserInfoCollectActivity activity) {
        this.targetView = view;
        this.delayMillis = delayMillis;
        this.activity = activity;
    }
}
