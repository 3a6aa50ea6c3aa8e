/*
 * Two independent guards: isFastClick keeps one global time shared by every caller, while
 * setDebouncedClickListener keeps a time per view in a WeakHashMap. The weak keys let views be
 * collected once nothing else holds them.
 */
package unnamed;

import android.view.View;
import android.widget.Checkable;

import java.util.Map;
import java.util.WeakHashMap;

/** The click guard: the last accepted click time of each view, and of any click at all. */
public class ClickTimestamps {
    public static final long INTERVAL = 500L;
    private static final Map<View, Long> lastClickTimes = new WeakHashMap<>();
    private static long lastFastClickTime;

    public static synchronized long getLastClickTime(View view) {
        Long time = lastClickTimes.get(view);
        return time == null ? 0L : time;
    }

    public static synchronized void setLastClickTime(View view, long time) {
        lastClickTimes.put(view, time);
    }

    /** True for a click within INTERVAL of the last accepted one, which is then dropped. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Clicks at 0, 300 and 600 ms: 300 is dropped and leaves the time at 0, so 600 passes; a
        // click exactly 500 ms later passes too.
        if (now - lastFastClickTime < INTERVAL) {
            return true;
        }
        lastFastClickTime = now;
        return false;
    }

    /** Sets a listener that ignores repeated clicks within INTERVAL, except on checkable views. */
    public static void setDebouncedClickListener(final View view, final View.OnClickListener listener) {
        view.setOnClickListener(v -> {
            long now = System.currentTimeMillis();
            // Strictly more than INTERVAL here, so a click exactly 500 ms after the last is
            // dropped; checkable views pass every time.
            if (now - getLastClickTime(view) > INTERVAL || view instanceof Checkable) {
                setLastClickTime(view, now);
                listener.onClick(v);
            }
        });
    }
}
