// View binding of res/layout/activity_launch1.xml, in the form the view-binding generator makes.
package application.of.hidden.editlogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import application.of.hidden.editlogo.view.PasswordInputView;
import com.hidqwi.msow.lf.R;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binding for activity_launch1 with a text view, an image view and a PasswordInputView, whose
 * class comes from this app's view package.
 */
public final class ActivityLaunch1Binding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout rootView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final ImageView passSureView;

  /**
   * Custom view type; the cast in bind succeeds only if the XML element is PasswordInputView or a
   * subclass.
   */
  @NonNull
  public final PasswordInputView passwordInput;

  private ActivityLaunch1Binding(@NonNull QMUIWindowInsetLayout rootView, @NonNull TextView nextButton, @NonNull ImageView passSureView, @NonNull PasswordInputView passwordInput) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.passSureView = passSureView;
    this.passwordInput = passwordInput;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunch1Binding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without LayoutParams; a caller adding it to a container must
    // supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunch1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_launch1, parent, false);
    // Only attaches when asked; with attachToParent false the parent serves just to generate
    // LayoutParams and may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunch1Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run nextButton, passSureView, passwordInput; the first null one stops the chain and
    // later ones are skipped.
    missingId: {
      id = R.id.nextButton;
      TextView nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.passSureView;
      ImageView passSureView = rootView.findViewById(id);
      if (passSureView == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      PasswordInputView passwordInput = rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      // All three views were found; the root is cast last, so a wrong root type surfaces only
      // after every child lookup succeeds.
      return new ActivityLaunch1Binding((QMUIWindowInsetLayout) rootView, nextButton, passSureView, passwordInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked exception, so callers need not declare or catch it, and a bad layout fails at bind
    // time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
