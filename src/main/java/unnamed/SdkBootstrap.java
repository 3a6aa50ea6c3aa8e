/*
 * Stores the application in ContextProvider, so later code can take a context from there.
 */
package unnamed;

import android.app.Application;

/** First step of App.onCreate: hands the application to the helpers that need a context. */
public class SdkBootstrap {
    public static void init(Application application) {
        ContextProvider.setContext(application);
    }
}
