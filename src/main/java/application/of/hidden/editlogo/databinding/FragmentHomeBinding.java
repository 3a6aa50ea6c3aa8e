// View binding of res/layout/fragment_home.xml, in the form the view-binding generator makes.
package application.of.hidden.editlogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.hidqwi.msow.lf.R;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binding for fragment_home, the largest here after the hide-setting one: ten child views of six
 * types under a QMUIWindowInsetLayout root.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout rootView;

  /**
   * A LinearLayout despite the name; the binding only stores it and attaches no listeners.
   */
  @NonNull
  public final LinearLayout apkButton;

  @NonNull
  public final LinearLayout appButton;

  @NonNull
  public final FrameLayout contentTip;

  @NonNull
  public final ImageView guideButton;

  @NonNull
  public final ImageView hideSettingButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Shares R.id.snakeSwitch with the hide-setting binding; the integer is the same, but each bind
   * searches only its own root's tree.
   */
  @NonNull
  public final Switch snakeSwitch;

  @NonNull
  public final TextView tabHome;

  @NonNull
  public final TextView tipView;

  @NonNull
  public final ImageView vipBanner;

  /**
   * Eleven parameters, root first, then the children in the alphabetical order bind uses.
   */
  private FragmentHomeBinding(@NonNull QMUIWindowInsetLayout rootView, @NonNull LinearLayout apkButton, @NonNull LinearLayout appButton, @NonNull FrameLayout contentTip, @NonNull ImageView guideButton, @NonNull ImageView hideSettingButton, @NonNull RecyclerView recyclerView, @NonNull Switch snakeSwitch, @NonNull TextView tabHome, @NonNull TextView tipView, @NonNull ImageView vipBanner) {
    this.rootView = rootView;
    this.apkButton = apkButton;
    this.appButton = appButton;
    this.contentTip = contentTip;
    this.guideButton = guideButton;
    this.hideSettingButton = hideSettingButton;
    this.recyclerView = recyclerView;
    this.snakeSwitch = snakeSwitch;
    this.tabHome = tabHome;
    this.tipView = tipView;
    this.vipBanner = vipBanner;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root's layout_ attributes produce no LayoutParams; the
    // three-argument form with a parent avoids this.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false this is the form Fragment.onCreateView needs, because the
    // FragmentManager adds the returned view itself.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Adding the view here and again in a fragment transaction would throw
      // IllegalStateException, since a view can have only one parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups, each a full depth-first search from the root; the first null ends the block
    // with id set to that view.
    missingId: {
      id = R.id.apkButton;
      LinearLayout apkButton = rootView.findViewById(id);
      if (apkButton == null) {
        break missingId;
      }

      id = R.id.appButton;
      LinearLayout appButton = rootView.findViewById(id);
      if (appButton == null) {
        break missingId;
      }

      id = R.id.contentTip;
      FrameLayout contentTip = rootView.findViewById(id);
      if (contentTip == null) {
        break missingId;
      }

      id = R.id.guideButton;
      ImageView guideButton = rootView.findViewById(id);
      if (guideButton == null) {
        break missingId;
      }

      id = R.id.hideSettingButton;
      ImageView hideSettingButton = rootView.findViewById(id);
      if (hideSettingButton == null) {
        break missingId;
      }

      // recyclerView is looked up by id only; its adapter and layout manager are not set here.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.snakeSwitch;
      Switch snakeSwitch = rootView.findViewById(id);
      if (snakeSwitch == null) {
        break missingId;
      }

      id = R.id.tabHome;
      TextView tabHome = rootView.findViewById(id);
      if (tabHome == null) {
        break missingId;
      }

      id = R.id.tipView;
      TextView tipView = rootView.findViewById(id);
      if (tipView == null) {
        break missingId;
      }

      // Last check; reaching the return below means all ten children were found.
      id = R.id.vipBanner;
      ImageView vipBanner = rootView.findViewById(id);
      if (vipBanner == null) {
        break missingId;
      }

      // The root is cast only at construction, after every child lookup has passed.
      return new FragmentHomeBinding((QMUIWindowInsetLayout) rootView, apkButton, appButton, contentTip, guideButton, hideSettingButton, recyclerView, snakeSwitch, tabHome, tipView, vipBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a layout lacking both guideButton and vipBanner, only guideButton is named, since it is
    // checked earlier.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
