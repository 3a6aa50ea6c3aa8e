/*
 * A static list that push and remove keep in step with the activities' lifecycle; getActivities
 * hands out the live list, not a copy.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The app's live activities in creation order, kept by App's lifecycle callbacks. */
public class ActivityStack {
    private static final List<Activity> activities = new ArrayList<>();

    public static void push(Activity activity) {
        activities.add(activity);
    }

    public static List<Activity> getActivities() {
        return activities;
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Loops over a copy so a remove during the loop cannot disturb iteration; the list is then
        // emptied without waiting for each activity's own remove call.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
