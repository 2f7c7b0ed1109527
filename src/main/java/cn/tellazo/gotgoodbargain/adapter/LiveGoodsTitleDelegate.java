/*
 * Supplies the header row of the live-goods section, tagged LiveGoodsTitleItemView. The row
 * carries no data of its own, only a tap that opens LiveGoodsListActivity. The constructor sets
 * only context, and the other fields keep their default values.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.common.ItemListener;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.LiveGoodsListActivity;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

public class LiveGoodsTitleDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {

    private boolean loading = false;

    private ImageLoader loader;
    private boolean fromHome;
    private ItemListener listener;
    private TitleListener titleListener;
    private Context context;

    public LiveGoodsTitleDelegate(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> t, int position) {
        return t.first == ItemViewType.LiveGoodsTitleItemView;
    }

    @Override
    public void convert(ViewHolder viewHolder, Pair<ItemViewType, Object> t, int position) {
        // The pair's second value is never read, so any object or null may sit there. context must
        // be a BaseActivity for the cast inside the listener.
        viewHolder.setOnClickListener(R.id.item, v -> {
            ((BaseActivity) context).jumpActivity(LiveGoodsListActivity.class, false);
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_live_goods_title;
    }

    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View view) {
    }

    /**
     * TitleListener declares no methods.
     */
    public interface TitleListener {
    }
}
