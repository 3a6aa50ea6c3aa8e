/*
 * Holds one context in a static field; getContext returns null before setContext is called.
 */
package unnamed;

import android.content.Context;

/** The application context for helpers that are not handed one; set by SdkBootstrap. */
public class ContextProvider {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Keeps the application context, so holding it does not keep an activity alive.
        ContextProvider.context = context.getApplicationContext();
    }
}
