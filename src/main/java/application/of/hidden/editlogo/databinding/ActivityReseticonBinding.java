// View binding of res/layout/activity_reseticon.xml, in the form the view-binding generator makes.
package application.of.hidden.editlogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.hidqwi.msow.lf.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binding for activity_reseticon: a QMUIRadiusImageView, a RecyclerView, a RelativeLayout and a
 * QMUITopBarLayout, held as final references once bind succeeds.
 */
public final class ActivityReseticonBinding implements ViewBinding {
  @NonNull
  private final QMUIWindowInsetLayout rootView;

  @NonNull
  public final QMUIRadiusImageView applyIcon;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A RelativeLayout despite the name; bind's cast requires that element type or a subclass.
   */
  @NonNull
  public final RelativeLayout saveIcon;

  @NonNull
  public final QMUITopBarLayout topBar;

  /**
   * Private, so every instance comes from bind, which guarantees each argument is non-null.
   */
  private ActivityReseticonBinding(@NonNull QMUIWindowInsetLayout rootView, @NonNull QMUIRadiusImageView applyIcon, @NonNull RecyclerView recyclerView, @NonNull RelativeLayout saveIcon, @NonNull QMUITopBarLayout topBar) {
    this.rootView = rootView;
    this.applyIcon = applyIcon;
    this.recyclerView = recyclerView;
    this.saveIcon = saveIcon;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReseticonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReseticonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Errors in the XML itself, such as an unknown tag, propagate from here as InflateException
    // before bind runs.
    View root = inflater.inflate(R.layout.activity_reseticon, parent, false);
    if (attachToParent) {
      // Runs after inflation, so the view is added with the LayoutParams the parent produced; a
      // null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReseticonBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups in field order: applyIcon, recyclerView, saveIcon, topBar; each failure jumps
    // out with id still set to that view.
    missingId: {
      id = R.id.applyIcon;
      QMUIRadiusImageView applyIcon = rootView.findViewById(id);
      if (applyIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saveIcon;
      RelativeLayout saveIcon = rootView.findViewById(id);
      if (saveIcon == null) {
        break missingId;
      }

      // Also matched by id anywhere in the tree, so a top bar nested several levels deep is still
      // found.
      id = R.id.topBar;
      QMUITopBarLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      return new ActivityReseticonBinding((QMUIWindowInsetLayout) rootView, applyIcon, recyclerView, saveIcon, topBar);
    }
    // For a missing saveIcon, the message reads the prefix followed by the full resource name
    // ending in id/saveIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
