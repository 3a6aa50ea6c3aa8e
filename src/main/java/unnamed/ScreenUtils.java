/*
 * Reads the display metrics of the context's resources for sizes in pixels, and converts pixels to
 * dp by dividing by the density.
 */
package unnamed;

import android.content.Context;

/** Screen size in pixels and in dp, as the ad slots ask for them. */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        // e.g. 1080 px wide at density 2.75 gives about 392.7 dp; the float result is not rounded.
        return getScreenWidth(context) / context.getResources().getDisplayMetrics().density;
    }

    /** A length in pixels converted to dp. */
    public static float pxToDp(Context context, int pixels) {
        return pixels / context.getResources().getDisplayMetrics().density;
    }
}
