/*
 * Lists four categories of collected personal information. Each row opens PrivacyActivity with
 * type 4, 5, 6 or 7 through its own throttled listener, and the top-bar back button finishes the
 * activity. The Launcher sends users who are not logged in to the login screen instead.
 */
package application.of.hidden.editlogo.activity;

import android.content.Context;
import android.view.View;

import application.of.hidden.editlogo.base.BaseActivity;
import application.of.hidden.editlogo.loginAndVip.ui.LoginIndexActivity;

import com.hidqwi.msow.lf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NotImplementedError;
import kotlin.Pair;

import unnamed.AppState;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ActivityUtils;

/**
 * 个人信息收集清单
 */
public final class UserInfoCollectActivity extends BaseActivity {
    public static final Launcher launcher = new Launcher(null);
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_info_collect;
    }

    @Override
    public View getContentView() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    /**
     * Same caching lookup as in PrivacyActivity: found views are stored by ID, and null results
     * are not cached.
     */
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Each row gets its own listener bound to its own view, so the 200 ms throttle is tracked per
     * row and a tap on one row does not block another. All four IDs must exist in the layout,
     * since a null view fails on setOnClickListener.
     */
    public final void bindItemClicks() {
        View item = this._$_findCachedViewById(R.id.tvUserInfo);
        item.setOnClickListener(new UserInfoClickListener(item, 200L, this));
        item = this._$_findCachedViewById(R.id.tvUserIdCardInfo);
        item.setOnClickListener(new IdCardInfoClickListener(item, 200L, this));
        item = this._$_findCachedViewById(R.id.tvUserServiceInfo);
        item.setOnClickListener(new ServiceInfoClickListener(item, 200L, this));
        item = this._$_findCachedViewById(R.id.tvUserDevice);
        item.setOnClickListener(new DeviceInfoClickListener(item, 200L, this));
    }

    @Override
    public void init() {
        ((QMUITopBarLayout) this._$_findCachedViewById(R.id.topBar)).setTitle("个人信息收集清单");
        View backButton = ((QMUITopBarLayout) this._$_findCachedViewById(R.id.topBar)).addLeftBackImageButton();
        backButton.setOnClickListener(new TopBarBackClickListener(backButton, 200L, this));
        this.bindItemClicks();
    }

    public static final class Launcher {

        public Launcher() {
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context) {
            // Login state decides the target: a logged-in user gets this list, otherwise
            // LoginIndexActivity is started with false.
            if (AppState.getInstance().isLoggedIn()) {
                ActivityUtils.startActivity(context, UserInfoCollectActivity.class, new Pair[0]);
            } else {
                LoginIndexActivity.Launcher.start(context, false);
            }
        }
    }
}
