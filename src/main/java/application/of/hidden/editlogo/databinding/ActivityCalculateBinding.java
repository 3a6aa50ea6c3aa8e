// View binding of res/layout/activity_calculate.xml, in the form the view-binding generator makes.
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
 * Binding for activity_calculate: a list plus two text views, with fields set once in the
 * constructor and never reassigned.
 */
public final class ActivityCalculateBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvExpression;

  @NonNull
  public final TextView tvResult;

  private ActivityCalculateBinding(@NonNull QMUIWindowInsetLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView tvExpression, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvExpression = tvExpression;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalculateBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attach, so the caller must add getRoot() to a
    // view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalculateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_calculate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalculateBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit: any failed lookup breaks to the throw below, and
    // success returns from inside.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvExpression;
      TextView tvExpression = rootView.findViewById(id);
      if (tvExpression == null) {
        break missingId;
      }

      // Checked last, so if tvExpression and tvResult are both missing the message names only
      // tvExpression.
      id = R.id.tvResult;
      TextView tvResult = rootView.findViewById(id);
      if (tvResult == null) {
        break missingId;
      }

      return new ActivityCalculateBinding((QMUIWindowInsetLayout) rootView, recyclerView, tvExpression, tvResult);
    }
    // id still holds the value set just before the failing lookup, and getResourceName turns it
    // into a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller sees a missing view the same way as a null
    // dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
