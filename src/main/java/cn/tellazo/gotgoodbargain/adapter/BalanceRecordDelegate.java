/*
 * Binds one balance-record row of a multi-type list. The adapter gives it rows whose pair is
 * tagged BalanceRecordItemView, and convert casts the payload to BalanceRecordInfoBean and fills
 * the title, time and amount text.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.BalanceRecordInfoBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

public class BalanceRecordDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {
    private Context context;
    public BalanceRecordDelegate(Context context){
        this.context=context;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_balance_record;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> data, int position) {
        return data.first == ItemViewType.BalanceRecordItemView;
    }

    @Override
    public void convert(ViewHolder holder, Pair<ItemViewType, Object> pairData, int position) {
        // String.valueOf accepts whatever type these fields have, and a null reference shows as
        // the text "null".
        BalanceRecordInfoBean data = (BalanceRecordInfoBean) pairData.second;
        holder.setText(R.id.title, String.valueOf(data.txt));
        holder.setText(R.id.time, String.valueOf(data.time));
        holder.setText(R.id.money, String.valueOf(data.money));

        // Only a money_type of exactly "1" gets colorEC9403, and every other value gets
        // colorDF2C4C. Because equals is called on money_type, that field has to be non-null.
        if (data.money_type.equals("1")){
            holder.setTextColorRes(R.id.money, R.color.colorEC9403);
        }else{
            holder.setTextColorRes(R.id.money, R.color.colorDF2C4C);
        }

    }

    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {

    }
}
