/*
 * Builds the 我的 tab: a name row that leads to the account page or to login, and a list of settings
 * rows keyed by drawable ids. onFirstVisible wires the views once, and onResume refreshes the name
 * from AppState and clears the customer-service badge when kefuRead was set. Row taps go through
 * onItemClick, which drops rapid repeats with the global click guard and then dispatches on the
 * id. The static kefuRead flag is shared state: any screen may set it through setKefuRead, and
 * only the next onResume here consumes it.
 */
package application.of.hidden.editlogo.loginAndVip.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import application.of.hidden.editlogo.activity.AboutUsActivity;
import application.of.hidden.editlogo.activity.PrivacyActivity;
import application.of.hidden.editlogo.activity.UserInfoCollectActivity;
import application.of.hidden.editlogo.activity.box.launch.Launcher1Activity;
import application.of.hidden.editlogo.adapter.LoginMineAdapter;
import application.of.hidden.editlogo.base.BaseFragment;
import application.of.hidden.editlogo.loginAndVip.model.User;

import com.hidqwi.msow.lf.R;

import java.util.Arrays;

import kotlin.NotImplementedError;

import unnamed.AppState;
import unnamed.ClickTimestamps;
import unnamed.KefuManager;

/**
 * 我的: the account (UserActivity, or the login hub when logged out) and the rows of
 * LoginMineAdapter, each a drawable id that names its page.
 */
public final class MineFragment extends BaseFragment {

    /**
     * Set once the customer service has been opened (here or from CalculateActivity): its messages
     * are read, so the badge goes on the next resume.
     */
    private static boolean kefuRead;

    public LoginMineAdapter adapter;

    /**
     * Static, so it can be called without a fragment instance; the flag stays set until this
     * fragment's next onResume reads and resets it.
     */
    public static void setKefuRead(boolean read) {
        kefuRead = read;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public View getContentView() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void onFirstVisible() {
        View root = getView();
        root.findViewById(R.id.mine_name).setOnClickListener(v -> onUserClick());
        // The list holds the drawable ids themselves; their order here is the row order, and
        // onItemClick compares each tapped id against the same constants.
        adapter = new LoginMineAdapter(Arrays.asList(R.mipmap.icon_set_vip, R.mipmap.icon_set_about,
                R.mipmap.icon_set_privacy, R.mipmap.icon_set_agreement, R.mipmap.icon_set_sdk,
                R.mipmap.icon_set_info, R.mipmap.icon_set_online_server, R.mipmap.icon_set_password));
        // The tapped position is turned back into its drawable id before dispatch.
        adapter.setOnItemClickListener((a, view, position) -> onItemClick(adapter.getItem(position)));
        RecyclerView list = root.findViewById(R.id.mine_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        User user = AppState.getInstance().getUser();
        // Logged-out text, kept only when isLoggedIn is false, which is exactly when getUser
        // returns null.
        String name = "登录/注册";
        if (AppState.getInstance().isLoggedIn()) {
            // An empty or null nickname falls back to the username.
            name = TextUtils.isEmpty(user.getNickName()) ? user.getUsername() : user.getNickName();
        }
        ((TextView) getView().findViewById(R.id.mine_name)).setText(name);
        // Read and reset, so the badge is zeroed once per setKefuRead(true) and not again on later
        // resumes.
        if (kefuRead) {
            kefuRead = false;
            adapter.setUnreadCount(0);
        }
    }

    public final void onUserClick() {
        if (AppState.getInstance().isLoggedIn()) {
            startActivity(new Intent(activity, UserActivity.class));
        } else {
            LoginIndexActivity.Launcher.start(activity, false);
        }
    }

    /**
     * Every named row opens whether or not the user is logged in; only the customer-service row
     * (icon_set_online_server, the one id no earlier branch names) sends a logged-out user to
     * login first.
     */
    public final void onItemClick(int item) {
        if (ClickTimestamps.isFastClick()) {
            return;
        }
        if (item == R.mipmap.icon_set_vip) {
            VipCenterActivity.openVipCenter(activity);
        } else if (item == R.mipmap.icon_set_about) {
            startActivity(new Intent(activity, AboutUsActivity.class));
        } else if (item == R.mipmap.icon_set_privacy) {
            // PrivacyActivity's type here: 0 for the privacy policy, 1 for the user agreement, 3
            // for the SDK list; PrivacyDialog uses the same 0 and 1.
            PrivacyActivity.launcher.start(activity, 0);
        } else if (item == R.mipmap.icon_set_agreement) {
            PrivacyActivity.launcher.start(activity, 1);
        } else if (item == R.mipmap.icon_set_sdk) {
            PrivacyActivity.launcher.start(activity, 3);
        } else if (item == R.mipmap.icon_set_info) {
            UserInfoCollectActivity.launcher.start(activity);
        } else if (item == R.mipmap.icon_set_password) {
            startActivity(new Intent(activity, Launcher1Activity.class));
        } else if (!AppState.getInstance().isLoggedIn()) {
            LoginIndexActivity.Launcher.start(activity, false);
        } else {
            KefuManager.instance().open();
            // Marks the messages read, so this fragment's next onResume clears the badge.
            setKefuRead(true);
        }
    }
}
