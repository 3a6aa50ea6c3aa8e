/*
 * Binds VIP plan choices for a retention dialog. The row at checkPosition gets the selected
 * background and text color, every row shows name and price, and a non-empty promo text is shown
 * with the anim_small animation.
 */
package application.of.hidden.editlogo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import application.of.hidden.editlogo.loginAndVip.model.VipGoodsModel;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hidqwi.msow.lf.R;

import kotlin.jvm.internal.Intrinsics;

public final class VipBuyExitRetentionAdapter extends BaseCheckPositionAdapter<VipGoodsModel, BaseViewHolder> {

    public VipBuyExitRetentionAdapter() {
        super(R.layout.dialog_zzvip_item);
        // Starts with the first plan highlighted.
        checkPosition = 0;
    }

    @Override
    public void convert(BaseViewHolder holder, VipGoodsModel item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        // Selection is decided by the item's position in the data, compared with checkPosition.
        // Both branches set the background and the color, so a recycled row never keeps the other
        // state.
        if (getItemPosition(item) == checkPosition) {
            holder.setImageResource(R.id.iv_bg, R.mipmap.bp_vip_sel);
            holder.setTextColor(R.id.tv_viptype, Color.parseColor("#FFB77C2F"));
        } else {
            holder.setImageResource(R.id.iv_bg, R.mipmap.bp_vip_nor);
            holder.setTextColor(R.id.tv_viptype, Color.parseColor("#505050"));
        }
        holder.setText(R.id.tv_viptype, item.getAccName());
        holder.setText(R.id.tv_price, item.getZPrice());

        View findViewById = holder.getView(R.id.tvDiscoverTips);
        TextView textView = (TextView) findViewById;
        // The else branch hides the tip, so a recycled row does not show the previous plan's text.
        // The animation is set and started again on each bind.
        if (!TextUtils.isEmpty(item.getZPaperWork())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.getZPaperWork());
            Context context = getContext();
            Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_small);
            Intrinsics.checkNotNullExpressionValue(loadAnimation, "loadAnimation(context, R.anim.anim_small)");
            textView.setAnimation(loadAnimation);
            textView.getAnimation().start();
        } else {
            textView.setVisibility(View.GONE);
        }
    }
}
