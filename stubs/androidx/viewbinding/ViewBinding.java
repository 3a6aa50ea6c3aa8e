// Stand-in for androidx.viewbinding.ViewBinding (viewbinding is not served): what a generated view binding implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
