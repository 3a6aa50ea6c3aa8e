/*
 * Finishes AboutUsActivity on click, but ignores clicks on the same view that come within
 * delayMillis of the last accepted one, as recorded in ClickTimestamps.
 */
package application.of.hidden.editlogo.activity;

import android.view.View;
import android.widget.Checkable;

import unnamed.ClickTimestamps;

public final class ThrottledClickListener implements View.OnClickListener {
  public final View targetView;
  public final long delayMillis;
  public final AboutUsActivity activity;

  @Override public final void onClick(View view) {
    long now = System.currentTimeMillis();
    long lastClickTime = ClickTimestamps.getLastClickTime(this.targetView);
    // With a delay of 200 and the last click at 1000, a click at 1150 or 1200 is ignored (gap not
    // above 200) and one at 1201 is accepted. Checkable views skip the throttle.
    if (now - lastClickTime > this.delayMillis || this.targetView instanceof Checkable) {
      // The timestamp is updated only for accepted clicks, so ignored clicks do not extend the
      // waiting window.
      ClickTimestamps.setLastClickTime(this.targetView, now);
      activity.finish();
    }
  }

  public ThrottledClickListener(View view,
                                long delayMillis,
                                AboutUsActivity activity) {
    this.targetView = view;
    this.delayMillis = delayMillis;
    this.activity = activity;
  }
}
