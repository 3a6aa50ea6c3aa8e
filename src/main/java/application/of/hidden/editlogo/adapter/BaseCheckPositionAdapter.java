/*
 * Keeps one selected index; the setter stores it, then rebinds every row so highlights move.
 */
package application.of.hidden.editlogo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * A single-choice list: subclasses draw the row at checkPosition as the checked one.
 */
public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    /**
     * -1 means no row is selected; writing this public field directly skips the redraw.
     */
    public int checkPosition = -1;

    public BaseCheckPositionAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setCheckedPosition(int position) {
        checkPosition = position;
        notifyDataSetChanged();
    }
}
