/*
 * Sets up the app process in two stages. In attachBaseContext it initializes MMKV, then configures
 * the FCore engine only if the persisted "isRestart" flag is true. In onCreate it initializes
 * several SDKs and registers callbacks that mirror live activities into ActivityStack. Every flag
 * and counter here is read from or written to the MMKV store with id "app". markRestart writes the
 * flag that attachBaseContext reads, so setting it takes effect only on the next process start.
 */
package application.of.hidden.editlogo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fvbox.lib.FCore;
import com.hidqwi.msow.lf.R;
import com.moor.imkf.utils.YKFUtils;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

import org.litepal.LitePal;

import unnamed.ActivityStack;
import unnamed.AppConfig;
import unnamed.SdkBootstrap;
import unnamed.SpUtils;
import unnamed.ThirdPartyInit;

@SuppressLint("SdCardPath")
public class App extends Application {
  public static final String TAG = App.class.getSimpleName();

  /**
   * Set in onCreate, so getInstance returns null for any caller that runs earlier, including code
   * reached from attachBaseContext.
   */
  public static App currentApp;

  /**
   * Reads the "rewarvip" int from the "app" store and returns 0 when the key was never written.
   * MMKV must already be initialized, which attachBaseContext does.
   */
  public static int getRewardVip() {
    MMKV kv = MMKV.mmkvWithID("app");
    return kv.decodeInt("rewarvip", 0);
  }

  /**
   * Only attachBaseContext reads this flag, so the FCore setup it enables happens on the next
   * process start, not in the running one.
   */
  public static void markRestart() {
    MMKV kv = MMKV.mmkvWithID("app");
    kv.encode("isRestart", true);
  }

  @Override public void attachBaseContext(@Nullable Context base) {
    super.attachBaseContext(base);
    // Must run before isRestart, which opens an MMKV store and would fail on an uninitialized
    // MMKV.
    MMKV.initialize(base);
    if (isRestart()) {
      Log.e("attachBaseContext", "attachBaseContext");
      // The four FCore calls run only when the restart flag is true; otherwise FCore is not
      // initialized here at all.
      FCore.get().init(base);
      FCore.get().setAllowSystemInteraction(true);
      FCore.get().setAutoPreloadApplication(true);
      FCore.get().setDisableKill(true);
    }
  }

  /**
   * Returns false when the key is absent, so a fresh install skips the FCore setup.
   */
  public boolean isRestart() {
    MMKV kv = MMKV.mmkvWithID("app");
    return kv.decodeBool("isRestart", false);
  }

  @Override public void onCreate() {
    super.onCreate();
    // Assigned before the SDK calls below so that anything they trigger can already reach
    // getInstance.
    currentApp = this;
    SdkBootstrap.init(this);
    LitePal.initialize(this);
    UMConfigure.preInit(this, AppConfig.umengAppKey, this.getString(R.string.channel));
    ThirdPartyInit.initAll();
    YKFUtils.init(this);
    SpUtils.getInstance(this).init();

    // Registered last, after all SDK setup, so only activities created after onCreate are pushed.
    registerActivityCallbacks();
  }

  public static App getInstance() {
    return currentApp;
  }

  public final void registerActivityCallbacks() {
    registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
      @Override public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        ActivityStack.push(activity);
      }

      @Override public void onActivityStarted(@NonNull Activity activity) {

      }

      @Override public void onActivityResumed(@NonNull Activity activity) {

      }

      @Override public void onActivityPaused(@NonNull Activity activity) {

      }

      @Override public void onActivityStopped(@NonNull Activity activity) {

      }

      @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

      }

      @Override public void onActivityDestroyed(@NonNull Activity activity) {
        // An activity is removed only if the stack holds it. A null or empty list, or an activity
        // that was never pushed, leaves ActivityStack untouched.
        List<Activity> activities = ActivityStack.getActivities();
        if (activities != null &&
            !activities.isEmpty() &&
            activities.contains(activity)) {
          ActivityStack.remove(activity);
        }
      }
    });
  }
}
