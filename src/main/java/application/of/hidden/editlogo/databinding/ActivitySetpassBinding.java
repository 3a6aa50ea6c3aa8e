// View binding of res/layout/activity_setpass.xml, in the form the view-binding generator makes.
package application.of.hidden.editlogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Binding for activity_setpass: two EditTexts, a TextView and a top bar; it has the confirmPass
 * and newPass fields of the reset screen's binding but no oldPass.
 */
public final class ActivitySetpassBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout rootView;

  @NonNull
  public final EditText confirmPass;

  @NonNull
  public final EditText newPass;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final QMUITopBarLayout topBar;

  private ActivitySetpassBinding(@NonNull QMUIWindowInsetLayout rootView, @NonNull EditText confirmPass, @NonNull EditText newPass, @NonNull TextView submitButton, @NonNull QMUITopBarLayout topBar) {
    this.rootView = rootView;
    this.confirmPass = confirmPass;
    this.newPass = newPass;
    this.submitButton = submitButton;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetpassBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root whose layout_ attributes stay unapplied until it gets a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetpassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but never attachToRoot true, so it returns the layout's own root
    // view for bind.
    View root = inflater.inflate(R.layout.activity_setpass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetpassBinding bind(@NonNull View rootView) {
    int id;
    // Checks run confirmPass, newPass, submitButton, topBar; any null breaks out with id naming
    // the failed view.
    missingId: {
      id = R.id.confirmPass;
      EditText confirmPass = rootView.findViewById(id);
      if (confirmPass == null) {
        break missingId;
      }

      id = R.id.newPass;
      EditText newPass = rootView.findViewById(id);
      if (newPass == null) {
        break missingId;
      }

      id = R.id.submitButton;
      TextView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      // topBar is checked last, so a layout missing only this view fails after the other three
      // lookups.
      id = R.id.topBar;
      QMUITopBarLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      // All four children are non-null here, matching the @NonNull fields; the root must be a
      // QMUIWindowInsetLayout for the cast.
      return new ActivitySetpassBinding((QMUIWindowInsetLayout) rootView, confirmPass, newPass, submitButton, topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries a readable cause: the prefix plus the package:id/name form
    // of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
