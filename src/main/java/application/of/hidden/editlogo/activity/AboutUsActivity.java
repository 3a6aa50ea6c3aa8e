/*
 * Builds the about screen. It sets the top bar title and adds a back button that finishes the
 * activity through a 200 ms click throttle. It shows a fixed version string and shows or hides the
 * two customer-service views according to AppConfig.showCustomerService. All view access goes
 * through _$_findCachedViewById, which memoizes findViewById results in viewCache.
 */
package application.of.hidden.editlogo.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import application.of.hidden.editlogo.base.BaseActivity;

import com.hidqwi.msow.lf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.NotImplementedError;

import unnamed.AppConfig;

@SuppressLint("SetTextI18n")
public final class AboutUsActivity extends BaseActivity {

  /**
   * Keyed by view id and filled lazily by _$_findCachedViewById. Only non-null views are stored.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

  @Override public int getContentViewId() {
    return R.layout.activity_about_us;
  }

  @Override
  public void init() {
    ((QMUITopBarLayout) _$_findCachedViewById(R.id.topBar)).setTitle("关于我们");

    // 200 is the minimum gap in milliseconds between accepted back clicks.
    View backButton = ((QMUITopBarLayout) _$_findCachedViewById(R.id.topBar)).addLeftBackImageButton();
    backButton.setOnClickListener(new ThrottledClickListener(
        backButton,
        200,
        this));

    ((TextView) _$_findCachedViewById(R.id.tv_app_version)).setText("V" + "2.0.0");
    // The QQ number and working-hours text are set only in this branch; when hidden, both views
    // keep their layout text.
    if (AppConfig.showCustomerService) {
      _$_findCachedViewById(R.id.tv_customer_service).setVisibility(View.VISIBLE);
      _$_findCachedViewById(R.id.tv_service_des).setVisibility(View.VISIBLE);

      ((TextView) _$_findCachedViewById(R.id.tv_customer_service)).setText("客服QQ: " + AppConfig.customerServiceQq);
      ((TextView) _$_findCachedViewById(R.id.tv_service_des)).setText("客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！");
    } else {
      _$_findCachedViewById(R.id.tv_customer_service).setVisibility(View.GONE);
      _$_findCachedViewById(R.id.tv_service_des).setVisibility(View.GONE);
    }
  }

  /**
   * Always throws NotImplementedError when called.
   */
  @Override public View getContentView() {
    throw new NotImplementedError(
        "An operation is not implemented: " + "Not yet implemented");
  }

  public View _$_findCachedViewById(int i) {
    Map<Integer, View> map = this.viewCache;
    View findViewById = map.get(Integer.valueOf(i));
    // On a cache miss this falls back to findViewById. A null result is not cached, so a missing
    // id is looked up again on every call.
    if (findViewById == null) {
      findViewById = findViewById(i);
      if (findViewById != null) {
        map.put(Integer.valueOf(i), findViewById);
      } else {
        findViewById = null;
      }
    }
    return findViewById;
  }
}
