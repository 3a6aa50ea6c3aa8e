/*
 * Binds VIP price plans for the VIP center. Each row gets its name, price, optional discount text
 * and struck-through original price, plus a selected state on the chosen row.
 */
package application.of.hidden.editlogo.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import application.of.hidden.editlogo.loginAndVip.model.VipGoodsModel;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hidqwi.msow.lf.R;

public class VipPriceConfigAdapter extends BaseCheckPositionAdapter<VipGoodsModel, BaseViewHolder> {

    public VipPriceConfigAdapter() {
        super(R.layout.item_price_vip_center);
        checkPosition = 0;
    }


    @Override
    public void convert(BaseViewHolder holder, VipGoodsModel item) {

        // The discount label is visible only when the paperwork text is non-empty.
        holder.setVisible(R.id.tvDiscountDesc,!TextUtils.isEmpty(item.getPaperWork()));
        holder.setText(R.id.tvDiscountDesc,item.getPaperWork());

        holder.setText(R.id.tvVipName,item.getAccName());
        holder.setText(R.id.tvVipPrice,item.getProductPrice());

        // With an original price of "30" the label reads "¥30" struck through. Without one the
        // text is blanked, so a recycled row shows no old price.
        if (!TextUtils.isEmpty(item.getProductOriginalPrice())){
            holder.setText(R.id.tvOriginalPrice,"¥"+item.getProductOriginalPrice());
            TextView textView = holder.getView(R.id.tvOriginalPrice);
            textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            holder.setText(R.id.tvOriginalPrice,"");
        }

        // The layout and three text views all carry the selected state. Position 0 matches the
        // initial checkPosition, so the first plan starts selected.
        boolean isChecked = checkPosition == getItemPosition(item);

        holder.getView(R.id.vipLayout).setSelected(isChecked);
        holder.getView(R.id.tvVipName).setSelected(isChecked);
        holder.getView(R.id.tvVipPriceUnit).setSelected(isChecked);
        holder.getView(R.id.tvVipPrice).setSelected(isChecked);
    }
}
