// View binding of res/layout/activity_adloading_launch.xml, in the form the view-binding generator makes.
package application.of.hidden.editlogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.hidqwi.msow.lf.R;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Typed references to the views of activity_adloading_launch, built only by bind; every field is
 * non-null because bind throws rather than return a partial binding.
 */
public final class ActivityAdloadingLaunchBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts it, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final QMUIWindowInsetLayout rootView;

  @NonNull
  public final ImageView loadingGif;

  @NonNull
  public final TextView loadingText;

  private ActivityAdloadingLaunchBinding(@NonNull QMUIWindowInsetLayout rootView, @NonNull ImageView loadingGif, @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.loadingGif = loadingGif;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public QMUIWindowInsetLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdloadingLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout_ attributes yield no LayoutParams until
    // something attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdloadingLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_adloading_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdloadingLaunchBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its search, so on a break id holds the first missing view, and
    // later views are never checked.
    missingId: {
      id = R.id.loadingGif;
      ImageView loadingGif = rootView.findViewById(id);
      if (loadingGif == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      return new ActivityAdloadingLaunchBinding((QMUIWindowInsetLayout) rootView, loadingGif, loadingText);
    }
    // getResourceName yields a package:type/entry string, e.g. one ending in id/loadingText when
    // only the text view is missing, which gives the message a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
