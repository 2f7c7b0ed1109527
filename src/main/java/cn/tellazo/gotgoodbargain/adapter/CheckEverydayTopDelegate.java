/*
 * Binds the header row tagged CheckEverydayTopItemView from a CheckEverydayMyRecordTopBean,
 * filling three amount fields as plain text. It forwards taps on its share button to a
 * ShareListener supplied by whoever creates the adapter.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.CheckEverydayMyRecordTopBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

public class CheckEverydayTopDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {

    /**
     * May be null. In that case the share tap does nothing, because the handler checks the field
     * before calling it.
     */
    private ShareListener listener;
    private Context context;

    public CheckEverydayTopDelegate(Context context, ShareListener listener){
        this.context=context;
        this.listener=listener;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_check_everyday_top;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> data, int position) {
        return data.first == ItemViewType.CheckEverydayTopItemView;
    }

    @Override
    public void convert(ViewHolder holder, Pair<ItemViewType, Object> pairData, int position) {
        CheckEverydayMyRecordTopBean data = (CheckEverydayMyRecordTopBean) pairData.second;
        holder.setText(R.id.money1, data.enroll_money);
        holder.setText(R.id.money2, data.gain_money);
        holder.setText(R.id.money3, data.morning_times);

        // The handler reads the listener field rather than the row data, so every header row
        // reports the same event.
        holder.setOnClickListener(R.id.shareBtn, v -> {
            if (listener != null) {
                listener.onShareClick();
            }
        });
    }

    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {

    }
    /**
     * Callback for the share button. onShareClick carries no row data.
     */
    public interface ShareListener {
        void onShareClick();
    }
}
