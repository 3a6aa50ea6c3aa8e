/*
 * Click listener for the pay page's back button. A click finishes the given H5PayActivity only
 * when it comes more than the interval after the last accepted click on the same view;
 * ClickTimestamps keeps those times.
 */
package application.of.hidden.editlogo.loginAndVip.ui;

import android.view.View;
import android.widget.Checkable;


import unnamed.ClickTimestamps;

public final class DebounceClickListener implements View.OnClickListener {
    public final long interval;
    public final View view;
    public final H5PayActivity activity;

    public DebounceClickListener(View view, long interval, H5PayActivity activity) {
        this.view = view;
        this.interval = interval;
        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();

        // Checkable views skip the interval check. The time is stored only for an accepted click,
        // so a burst of rejected clicks does not push the window forward.
        if ((currentTimeMillis - ClickTimestamps.getLastClickTime(this.view)) > interval || (this.view instanceof Checkable)) {
            ClickTimestamps.setLastClickTime(this.view, currentTimeMillis);


            activity.finish();

        }

    }
}
