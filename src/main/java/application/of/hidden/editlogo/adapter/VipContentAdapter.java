/*
 * Shows VIP benefit images, one per item. Each item is a drawable resource id set into
 * ivVipContent, with no click or selection logic here.
 */
package application.of.hidden.editlogo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hidqwi.msow.lf.R;

public class VipContentAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {

    public VipContentAdapter() {
        super(R.layout.item_vip_content);
    }

    @Override
    public void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.ivVipContent,item);
    }
}
