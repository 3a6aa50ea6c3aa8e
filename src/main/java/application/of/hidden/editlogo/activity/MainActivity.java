/*
 * Runs the main screen: two icon tabs over a pager that cannot be swiped, views looked up through
 * a small id cache, and a static launch helper that goes to CalculateActivity instead whenever a
 * value is saved under "openpass". init sets up app state and third-party services, checks the
 * version, then builds the tabs before the pager is attached to them.
 */
package application.of.hidden.editlogo.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import application.of.hidden.editlogo.activity.box.CalculateActivity;
import application.of.hidden.editlogo.ad.AdActivity;
import application.of.hidden.editlogo.adapter.FragmentAdapter;
import application.of.hidden.editlogo.base.BaseFragment;
import application.of.hidden.editlogo.fragment.HomeFragment;
import application.of.hidden.editlogo.loginAndVip.ui.MineFragment;
import application.of.hidden.editlogo.util.CheckVersionUtils;

import com.hidqwi.msow.lf.R;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NotImplementedError;
import kotlin.Pair;

import unnamed.ActivityUtils;
import unnamed.AppState;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SpUtils;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import unnamed.ThirdPartyInit;

public final class MainActivity extends AdActivity {
    public static final Companion Companion = new Companion(null);
    
    /**
     * Caches findViewById results by id. Ids that are not found are not stored, so they are looked
     * up again on the next call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void init() {
        AppState.getInstance().init();
        ThirdPartyInit.init();
        CheckVersionUtils.INSTANCE.checkVersion();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // The tabs are added before initPager links the tab bar to the pager; that link passes
        // false, so adapter titles are not used for the tabs.
        initTabs();
        initPager();
    }

    /**
     * The builder is shared between calls, so the size and colors set in initTabs apply to each
     * tab, while each call sets its own icons and text.
     */
    public final QMUITab buildTab(QMUITabBuilder builder, int normalDrawable, int selectedDrawable, String title) {
        QMUITab tab = builder.setNormalDrawable(ContextCompat.getDrawable(this, normalDrawable))
                .setSelectedDrawable(ContextCompat.getDrawable(this, selectedDrawable))
                .setText(title)
                .build(this);
        Intrinsics.checkNotNullExpressionValue(tab, "builder.setNormalDrawabl…etText(title).build(this)");
        return tab;
    }

    public final void initPager() {
        // Fragment order must match tab order: index 0 is home and index 1 is mine. The offscreen
        // limit equals the fragment count (2), so neither page is destroyed when the other is
        // selected.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new MineFragment());
        ((QMUIViewPager) _$_findCachedViewById(R.id.pager)).setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        ((QMUIViewPager) _$_findCachedViewById(R.id.pager)).setOffscreenPageLimit(fragments.size());
        ((QMUITabSegment) _$_findCachedViewById(R.id.tabs)).setupWithViewPager((QMUIViewPager) _$_findCachedViewById(R.id.pager), false);
    }

    @Override
    public void onResume() {
        super.onResume();

            // For VIP users, any banner already in the container is removed each time the screen
            // resumes.
            if (AppState.getInstance().isVip() && ((FrameLayout) _$_findCachedViewById(R.id.bannerView)).getChildCount() > 0) {
                // vip 用户移除 banner 广告
                ((FrameLayout) _$_findCachedViewById(R.id.bannerView)).removeAllViews();


            }

    }

    public final void initTabs() {
        ((QMUIViewPager) _$_findCachedViewById(R.id.pager)).setSwipeable(false);
        // 10 dp tab text size, converted to pixels for this screen.
        int textSizePx = QMUIDisplayHelper.dp2px(this, 10);
        QMUITabBuilder builder = ((QMUITabSegment) _$_findCachedViewById(R.id.tabs)).tabBuilder();
        // Icons keep their scale and their own colors when selected; the text is gray when normal
        // and blue when selected.
        builder.setSelectedIconScale(1.0f).setTextSize(textSizePx, textSizePx).setColor(Color.parseColor("#dbdbdb"), Color.parseColor("#2C5CCB")).setDynamicChangeIconColor(false).skinChangeWithTintColor(false);
        Intrinsics.checkNotNullExpressionValue(builder, "builder");
        ((QMUITabSegment) _$_findCachedViewById(R.id.tabs)).addTab(buildTab(builder, R.mipmap.tab1_nor, R.mipmap.tab1_sel, ""));
        ((QMUITabSegment) _$_findCachedViewById(R.id.tabs)).addTab(buildTab(builder, R.mipmap.tab2_nor, R.mipmap.tab2_sel, ""));
        ((QMUITabSegment) _$_findCachedViewById(R.id.tabs)).notifyDataChanged();
    }

    public View _$_findCachedViewById(int i) {
        Map map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        if (findViewById == null) {
            return null;
        }
        map.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public View getContentView() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * If any value is stored under "openpass", CalculateActivity opens instead of this screen;
         * only a null value leads here.
         */
        public final void launch(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            String openPass = (String) SpUtils.get("openpass");
            if (openPass != null) {
                ActivityUtils.startActivity(context, CalculateActivity.class, new Pair[0]);

            } else
                ActivityUtils.startActivity(context, MainActivity.class, new Pair[0]);
        }
    }

    /**
     * Static shortcut that LauncherActivity.openMainActivity calls.
     */
    public static final void startFrom(Context context) {
        Companion.launch(context);
    }
}
