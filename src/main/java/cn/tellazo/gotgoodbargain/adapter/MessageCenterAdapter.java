/*
 * Lists message-center entries through one MessageCenterDelegate, so each item must be tagged
 * MainPageMessageItemView to find a matching delegate.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.util.Pair;

import com.norvelix.android.base.widget.xrecyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MessageCenterAdapter extends MultiItemTypeAdapter<Pair<ItemViewType, Object>> {

    public MessageCenterAdapter(Context context, List<Pair<ItemViewType, Object>> list) {
        super(context, list);
        this.addItemViewDelegate(new MessageCenterDelegate(context));
    }

    @Override
    protected boolean isEnabled(int viewType) {
        return true;
    }
}
