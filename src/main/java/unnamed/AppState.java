/*
 * A lazily created singleton holds the current User, loaded from SpUtils as JSON and saved back on
 * every change. saveUser and logout keep the stored JSON, the in-memory user and AdPrefs.vip in
 * step and post a UserEvent, so screens can refresh on that event. refreshUser logs in again with
 * the stored credentials and always ends with a UserRefreshEvent, whatever the outcome. VIP status
 * is derived from isVip, vipType and the deadline on each call, never cached here.
 */
package unnamed;

import android.text.TextUtils;

import application.of.hidden.editlogo.App;
import application.of.hidden.editlogo.loginAndVip.model.ApiModel;
import application.of.hidden.editlogo.loginAndVip.model.User;
import application.of.hidden.editlogo.loginAndVip.model.UserEvent;
import application.of.hidden.editlogo.loginAndVip.model.UserRefreshEvent;

import com.google.gson.Gson;
import com.hidqwi.msow.lf.R;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The logged-in user, kept in SpUtils across starts, and the VIP state read from it. Each change
 * posts a UserEvent; a refresh from the server ends with a UserRefreshEvent.
 */
public class AppState {
    public static final String KEY_USER = "user";
    private static AppState instance;
    private final Gson gson = new Gson();
    private User user;

    /**
     * synchronized so two first callers cannot create two instances; init runs inside, before the
     * instance is handed out.
     */
    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
            instance.init();
        }
        return instance;
    }

    /** Reads the stored user again. */
    public void init() {
        String json = (String) SpUtils.get(KEY_USER);
        // An empty or missing stored value means logged out.
        user = TextUtils.isEmpty(json) ? null : gson.fromJson(json, User.class);
        // Recomputed from the loaded user so ad code can read AdPrefs.vip without asking AppState.
        AdPrefs.vip = isVip();
    }

    public User getUser() {
        return user;
    }

    public long getUserId() {
        return user == null ? 0 : user.getId();
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    /**
     * VIP when the server marks the user so and the deadline day ("yyyy-MM-dd") has not passed;
     * vipType "0" (lifelong) or no deadline never runs out.
     */
    public boolean isVip() {
        // Without isVip 1 the user is not VIP, whatever the deadline says.
        if (user == null || user.getIsVip() != 1) {
            return false;
        }
        if ("0".equals(user.getVipType()) || TextUtils.isEmpty(user.getVipDeadline())) {
            return true;
        }
        try {
            // The parse gives midnight at the start of the deadline day in the device time zone;
            // adding one day keeps VIP through the whole deadline day and ends it at the next
            // midnight. An unparsable deadline counts as not VIP.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(user.getVipDeadline()).getTime()
                    + 24 * 60 * 60 * 1000L > System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    /** The VIP days left as the server gives them, 0 when unknown. */
    public int getVipDays() {
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for non-numeric
            // text, so both give 0.
            return user == null ? 0 : Integer.parseInt(user.getVipDay());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** VIP users see no ads. */
    public boolean isAdFree() {
        return isVip();
    }

    public void saveUser(User user) {
        this.user = user;
        SpUtils.put(KEY_USER, gson.toJson(user));
        AdPrefs.vip = isVip();
        EventBus.getDefault().post(new UserEvent());
    }

    public void logout() {
        user = null;
        SpUtils.put(KEY_USER, null);
        // Set directly, since there is no user left for isVip to read.
        AdPrefs.vip = false;
        EventBus.getDefault().post(new UserEvent());
    }

    /**
     * Logs in again with the stored account and password digest, e.g. after a payment, and keeps
     * the user the server answers.
     */
    public void refreshUser() {
        if (user == null) {
            EventBus.getDefault().post(new UserRefreshEvent());
            return;
        }
        // Captured before the request so it can be put back on the server's answer.
        String password = user.getPassword();
        HttpClient.post("api/doLoginOnNew")
                .add("appid", AppConfig.appId)
                .add("username", user.getUsername())
                .add("pwd", password)
                .add("loginType", user.getLoginType())
                .add("appname", App.getInstance().getString(R.string.app_name))
                .add("packageName", App.getInstance().getPackageName())
                .asClass(ApiModel.class)
                .subscribe(model -> {
                    if (model.getCode() == 200 && model.getObj() != null) {
                        // The reply's user gets the stored password back, so the saved user can be
                        // refreshed again; a reply without code 200 and a user keeps the current
                        // user unchanged.
                        model.getObj().setPassword(password);
                        saveUser(model.getObj());
                    }
                    // Posted on success and failure alike, so a screen waiting for the refresh
                    // always hears back.
                    EventBus.getDefault().post(new UserRefreshEvent());
                }, e -> EventBus.getDefault().post(new UserRefreshEvent()));
    }
}
