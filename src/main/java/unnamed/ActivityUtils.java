/*
 * Builds an explicit Intent carrying the given extras and starts it from any kind of context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import kotlin.Pair;

public class ActivityUtils {
    /** Starts cls with each pair as an extra, e.g. Pair("type", 3) read by getIntExtra("type", 0). */
    @SafeVarargs
    public static void startActivity(Context context, Class<?> cls, Pair<String, ?>... extras) {
        Intent intent = new Intent(context, cls);
        for (Pair<String, ?> extra : extras) {
            // Each value must be Serializable, such as Integer or String, or the cast throws
            // ClassCastException.
            intent.putExtra(extra.getFirst(), (Serializable) extra.getSecond());
        }
        if (!(context instanceof Activity)) {
            // A context that is not an Activity, such as the application, can only start an
            // activity in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
