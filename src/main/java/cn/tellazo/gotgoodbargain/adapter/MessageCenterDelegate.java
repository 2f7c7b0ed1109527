/*
 * Binds a MessageBean into a message-center row showing the bean's title, fb_time and intro. A tap
 * opens TextActivity with the message's detail under the "content" key. The context is kept only
 * so it can be cast to BaseActivity for that jump.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.TextActivity;
import cn.tellazo.gotgoodbargain.model.MessageBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

public class MessageCenterDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {

    private Context context;

    public MessageCenterDelegate(Context context) {
        this.context = context;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> t, int position) {
        return t.first == ItemViewType.MainPageMessageItemView;
    }

    @Override
    public void convert(ViewHolder viewHolder, Pair<ItemViewType, Object> t, int position) {
        // The cast assumes the pair's second value is a MessageBean; a null bean throws at the
        // first field read just below.
        MessageBean bean = (MessageBean) t.second;
        viewHolder.setText(R.id.name, bean.title);
        viewHolder.setText(R.id.time, bean.fb_time);
        viewHolder.setText(R.id.desc, bean.intro);
        // A new listener replaces the old one on every bind, so a recycled row opens the detail of
        // the message it now shows. The listener captures bean, which is effectively final for
        // this bind.
        viewHolder.getView(R.id.item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("content", bean.detail);
                ((BaseActivity) context).jumpActivity(TextActivity.class, bundle, false);
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_message_center;
    }

    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View view) {

    }
}
