// View binding of res/layout/activity_hide_setting.xml, in the form the view-binding generator makes.
package application.of.hidden.editlogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.hidqwi.msow.lf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binding for activity_hide_setting: two radio buttons, a radio group, five switches, three text
 * views and a top bar, all found by bind in the order of the fields.
 */
public final class ActivityHideSettingBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout rootView;

  @NonNull
  public final RadioButton apkRadio;

  @NonNull
  public final RadioButton appRadio;

  /**
   * Typed TextView whatever its name suggests; the XML element with this id must be a TextView or
   * a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final TextView changeIconLayout;

  /**
   * This is android.widget.Switch, so the XML element must be a Switch or a subclass of it.
   */
  @NonNull
  public final Switch kfSwitch;

  @NonNull
  public final TextView passSetLayout;

  @NonNull
  public final Switch passSwitch;

  @NonNull
  public final TextView rePassLayout;

  @NonNull
  public final Switch setSwitch;

  @NonNull
  public final Switch snakeSwitch;

  @NonNull
  public final QMUITopBarLayout topBar;

  @NonNull
  public final Switch wanfaSwitch;

  @NonNull
  public final RadioGroup wayGroup;

  /**
   * Private; the twelve views arrive in the same order bind finds them, and every argument was
   * checked non-null first.
   */
  private ActivityHideSettingBinding(@NonNull QMUIWindowInsetLayout rootView, @NonNull RadioButton apkRadio, @NonNull RadioButton appRadio, @NonNull TextView changeIconLayout, @NonNull Switch kfSwitch, @NonNull TextView passSetLayout, @NonNull Switch passSwitch, @NonNull TextView rePassLayout, @NonNull Switch setSwitch, @NonNull Switch snakeSwitch, @NonNull QMUITopBarLayout topBar, @NonNull Switch wanfaSwitch, @NonNull RadioGroup wayGroup) {
    this.rootView = rootView;
    this.apkRadio = apkRadio;
    this.appRadio = appRadio;
    this.changeIconLayout = changeIconLayout;
    this.kfSwitch = kfSwitch;
    this.passSetLayout = passSetLayout;
    this.passSwitch = passSwitch;
    this.rePassLayout = rePassLayout;
    this.setSwitch = setSwitch;
    this.snakeSwitch = snakeSwitch;
    this.topBar = topBar;
    this.wanfaSwitch = wanfaSwitch;
    this.wayGroup = wayGroup;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHideSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHideSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only after inflation completes, and bind then walks the whole
    // tree once per field.
    View root = inflater.inflate(R.layout.activity_hide_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHideSettingBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups in sequence; each overwrites id first, so when wayGroup alone is missing the
    // message names wayGroup, and with several missing only the earliest is reported.
    missingId: {
      id = R.id.apkRadio;
      RadioButton apkRadio = rootView.findViewById(id);
      if (apkRadio == null) {
        break missingId;
      }

      id = R.id.appRadio;
      RadioButton appRadio = rootView.findViewById(id);
      if (appRadio == null) {
        break missingId;
      }

      id = R.id.changeIconLayout;
      TextView changeIconLayout = rootView.findViewById(id);
      if (changeIconLayout == null) {
        break missingId;
      }

      id = R.id.kfSwitch;
      Switch kfSwitch = rootView.findViewById(id);
      if (kfSwitch == null) {
        break missingId;
      }

      id = R.id.passSetLayout;
      TextView passSetLayout = rootView.findViewById(id);
      if (passSetLayout == null) {
        break missingId;
      }

      id = R.id.passSwitch;
      Switch passSwitch = rootView.findViewById(id);
      if (passSwitch == null) {
        break missingId;
      }

      id = R.id.rePassLayout;
      TextView rePassLayout = rootView.findViewById(id);
      if (rePassLayout == null) {
        break missingId;
      }

      id = R.id.setSwitch;
      Switch setSwitch = rootView.findViewById(id);
      if (setSwitch == null) {
        break missingId;
      }

      id = R.id.snakeSwitch;
      Switch snakeSwitch = rootView.findViewById(id);
      if (snakeSwitch == null) {
        break missingId;
      }

      // The top bar, like the other views, is matched by id anywhere under the root, not only
      // among its direct children.
      id = R.id.topBar;
      QMUITopBarLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.wanfaSwitch;
      Switch wanfaSwitch = rootView.findViewById(id);
      if (wanfaSwitch == null) {
        break missingId;
      }

      // Checked last; apkRadio and appRadio were found by id alone, so bind does not require them
      // to sit inside this group.
      id = R.id.wayGroup;
      RadioGroup wayGroup = rootView.findViewById(id);
      if (wayGroup == null) {
        break missingId;
      }

      // The argument order must match the private constructor's parameters; swapping two Switch
      // arguments would still compile but bind the wrong views.
      return new ActivityHideSettingBinding((QMUIWindowInsetLayout) rootView, apkRadio, appRadio, changeIconLayout, kfSwitch, passSetLayout, passSwitch, rePassLayout, setSwitch, snakeSwitch, topBar, wanfaSwitch, wayGroup);
    }
    // On any failed lookup control lands here with the id of that view; getResourceName supplies
    // its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
