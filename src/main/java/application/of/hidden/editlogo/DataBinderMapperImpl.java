/*
 * Resolves this module's data-binding layout to its generated binding class, and there is one such
 * layout, the list popup window. A resource id is first mapped to a local constant through
 * layoutIdsByResource. The view's tag must then equal the expected tag string before
 * LayoutListPopupWindowBindingImpl is built. getLayoutId does the reverse lookup, from tag to
 * resource id. collectDependencies hands back the mappers of two libraries so that their layouts
 * can be resolved as well.
 */
package application.of.hidden.editlogo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import application.of.hidden.editlogo.databinding.LayoutListPopupWindowBindingImpl;

import com.hidqwi.msow.lf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and callers read
   * 0 as "layout not handled here".
   */
  private static final int LAYOUT_LAYOUTLISTPOPUPWINDOW = 1;

  public static final SparseIntArray layoutIdsByResource = new SparseIntArray(1);

  static {
    layoutIdsByResource.put(R.layout.layout_list_popup_window, LAYOUT_LAYOUTLISTPOPUPWINDOW);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layoutId not in the map gives 0, which skips the block and returns null.
    int localizedLayoutId = layoutIdsByResource.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout without a tag is a hard error rather than a null result.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTLISTPOPUPWINDOW: {
          // The tag must match this exact string. A different tag on a known layout throws instead
          // of falling back to null.
          if ("layout/layout_list_popup_window_0".equals(tag)) {
            return new LayoutListPopupWindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_list_popup_window is invalid. Received: " + tag);
        }
      }
    }
    // Null marks a layout this mapper does not bind.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty views array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdsByResource.get(layoutId);
    // No case here builds a binding from several views, so even a tagged, known layout yields
    // null. The only other outcome is the exception for a missing tag.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so every other id returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/layout_list_popup_window_0", R.layout.layout_list_popup_window);
    }
  }
}
