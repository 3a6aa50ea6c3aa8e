// Data binding of res/layout/layout_list_popup_window.xml, made by DataBinderMapperImpl for the root tagged "layout/layout_list_popup_window_0".
package application.of.hidden.editlogo.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.hidqwi.msow.lf.R;

public class LayoutListPopupWindowBindingImpl extends LayoutListPopupWindowBinding {

  public LayoutListPopupWindowBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    super(bindingComponent, root, 0, root.findViewById(R.id.recyclerView));
  }
}
