/*
 * Lists CommonModel titles in a popup, one text row per item.
 */
package application.of.hidden.editlogo.adapter;

import android.widget.TextView;

import application.of.hidden.editlogo.entity.CommonModel;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hidqwi.msow.lf.R;

import kotlin.jvm.internal.Intrinsics;

public final class PopupListAdapter extends BaseCheckPositionAdapter<CommonModel, BaseViewHolder> {

    public PopupListAdapter() {
        super(R.layout.item_popup_window_list);
        // checkPosition comes from BaseCheckPositionAdapter. Starting at 0 marks the first row as
        // chosen, though convert here does not draw the selection.
        checkPosition = 0;
    }

    @Override
    public void convert(BaseViewHolder holder, CommonModel item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        TextView textView = holder.getView(R.id.tvTitle);
        textView.setText(item.getTitle());
    }

}
