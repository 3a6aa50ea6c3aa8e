/*
 * Shows a grid of icon resource ids and puts an unread-count badge only on the online-service
 * icon. setUnreadCount stores the count and rebinds just that row.
 */
package application.of.hidden.editlogo.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hidqwi.msow.lf.R;

import java.util.List;

public class LoginMineAdapter extends BaseQuickAdapter<Integer,BaseViewHolder> {

    public int mUnreadCount = 0;

    public LoginMineAdapter(List<Integer> data) {
        super(R.layout.login_item_mine,data);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item,item);
        TextView tvCount = (TextView) helper.getView(R.id.tv_item);

        if (item == R.mipmap.icon_set_online_server){
            if (mUnreadCount > 0){
                tvCount.setVisibility(View.VISIBLE);
                // Counts above 99 are capped, so 7 shows "7" and 150 shows "99+". A zero or
                // negative count hides the badge.
                tvCount.setText(mUnreadCount > 99 ? "99+" : "" + mUnreadCount);
            }else {
                tvCount.setVisibility(View.GONE);
            }
        }else {
            tvCount.setVisibility(View.GONE);
        }

    }

    /**
     * 更新未读消息数量
     */
    public void setUnreadCount(int count){
        // An unchanged count returns early, so repeated updates with the same value cause no
        // rebind.
        if (mUnreadCount == count) return;
        mUnreadCount = count;

        // The row is found by its icon id, which is the item value itself.
        int position = getItemPosition(R.mipmap.icon_set_online_server);
        notifyItemChanged(position);
    }

}
