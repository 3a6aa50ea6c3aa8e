// View binding of res/layout/activity_launch2.xml, in the form the view-binding generator makes.
package application.of.hidden.editlogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding for activity_launch2: a RecyclerView and three TextViews, two of them named as buttons,
 * all found by bind before construction.
 */
public final class ActivityLaunch2Binding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed TextView; the cast in bind also accepts a Button, since Button extends TextView.
   */
  @NonNull
  public final TextView restartButton;

  @NonNull
  public final TextView switchIconButton;

  @NonNull
  public final TextView tipText;

  private ActivityLaunch2Binding(@NonNull QMUIWindowInsetLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView restartButton, @NonNull TextView switchIconButton, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.restartButton = restartButton;
    this.switchIconButton = switchIconButton;
    this.tipText = tipText;
  }

  /**
   * Required by ViewBinding; the override narrows the return type to QMUIWindowInsetLayout so
   * callers skip a cast.
   */
  @Override
  @NonNull
  public QMUIWindowInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunch2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, so the root's layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunch2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, because with attach true it would return the
    // parent; attaching below lets bind always receive the inflated root itself.
    View root = inflater.inflate(R.layout.activity_launch2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunch2Binding bind(@NonNull View rootView) {
    int id;
    // Example: if only tipText is absent, the first three lookups pass, id becomes R.id.tipText,
    // and the break reports that name.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.restartButton;
      TextView restartButton = rootView.findViewById(id);
      if (restartButton == null) {
        break missingId;
      }

      id = R.id.switchIconButton;
      TextView switchIconButton = rootView.findViewById(id);
      if (switchIconButton == null) {
        break missingId;
      }

      id = R.id.tipText;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the constructor receives them in
      // field order.
      return new ActivityLaunch2Binding((QMUIWindowInsetLayout) rootView, recyclerView, restartButton, switchIconButton, tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix and the resource name with String.concat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
