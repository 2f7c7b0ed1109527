/*
 * Binds one row tagged CheckEverydayRecordItemView from a CheckEverydayRecordBean, showing the
 * amount put in, the amount gained and a preformatted time label.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.CheckEverydayRecordBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

public class CheckEverydayRecordDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {
    private Context context;
    public CheckEverydayRecordDelegate(Context context){
        this.context=context;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_check_everyday_record;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> data, int position) {
        return data.first == ItemViewType.CheckEverydayRecordItemView;
    }

    @Override
    public void convert(ViewHolder holder, Pair<ItemViewType, Object> pairData, int position) {
        // The title is built as an HTML string and parsed with Html.fromHtml, so only the gained
        // amount and its unit sit inside the font tag and take the color #E64141. For enroll_money
        // 10 and gain_money 2.5 the text reads 投入10元，奖金2.5元, with only 2.5元 colored.
        CheckEverydayRecordBean data = (CheckEverydayRecordBean) pairData.second;
        ((TextView)holder.getView(R.id.title)).setText(
                Html.fromHtml("投入" + data.enroll_money + "元，奖金<font color='#E64141'>" + data.gain_money + "元</font>")
        );
        holder.setText(R.id.time, data.signin_time_label);
    }

    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View itemView) {

    }
}
