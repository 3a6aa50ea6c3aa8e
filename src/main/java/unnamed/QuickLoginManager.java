/*
 * Lazily created process-wide holder for quick-login state: a config carrying a token, plus the
 * context set by init.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

public class QuickLoginManager {
    @SuppressLint("StaticFieldLeak")
    public static volatile QuickLoginManager instance;
    public final QuickLoginConfig config= new QuickLoginConfig();
    private Context context;

    public static QuickLoginManager getInstance() {
        if (instance == null) {
            // Double-checked locking on the volatile field creates one instance even when threads
            // race on first access.
            synchronized (QuickLoginManager.class) {
                if (instance == null) {
                    instance = new QuickLoginManager();
                }
            }
        }
        return instance;
    }

    public QuickLoginManager init(Context context) {
        // Only the application context is kept, so the static singleton does not keep an Activity
        // alive.
        this.context = context.getApplicationContext();
        return this;
    }

    public void setToken(String token) {
        config.token=token;
    }

    public static class QuickLoginConfig{
        public String token;
    }
}
