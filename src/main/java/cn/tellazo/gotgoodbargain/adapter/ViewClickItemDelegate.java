/*
 * Binds an address row: it shows the address, marks whether it is the default and wires three
 * buttons. Deleting and setting the default are left to the AddressActionListener, while editing
 * is started here.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.listener.AddressActionListener;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.mycenter.AddressEditActivity;
import cn.tellazo.gotgoodbargain.model.AddressBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

/**
 * Address row whose buttons are handed to the listener (delete, set default); edit opens
 * AddressEditActivity with the address id, for result 1002 like the list's add button.
 */
public class ViewClickItemDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {

    private Context context;
    private AddressActionListener listener;

    public ViewClickItemDelegate(Context context, AddressActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> item, int position) {
        return item.first == ItemViewType.AddressItemView;
    }

    @Override
    public void convert(ViewHolder holder, Pair<ItemViewType, Object> item, int position) {
        AddressBean bean = (AddressBean) item.second;
        holder.setText(R.id.name, bean.name);
        holder.setText(R.id.phone, bean.phone);
        // The four parts are joined with single spaces in the order province, city, district,
        // detail.
        holder.setText(R.id.address, bean.province + " " + bean.city + " " + bean.district + " " + bean.detail);
        // Only "1" marks the default; both the button's selected state and the 默认地址 label follow
        // it.
        boolean isDefault = "1".equals(bean.is_default);
        holder.getView(R.id.setDefaultBtn).setSelected(isDefault);
        holder.setText(R.id.setDefaultBtn, isDefault ? "默认地址" : "设为默认");
        // The listener receives the row's AddressBean itself, so it does not need the position.
        holder.setOnClickListener(R.id.setDefaultBtn, v -> listener.setDefaultAddress(bean));
        holder.setOnClickListener(R.id.deleteBtn, v -> listener.deleteAddress(bean));
        holder.setOnClickListener(R.id.editBtn, v -> {
            Bundle bundle = new Bundle();
            // Only the address id is passed to the edit screen. The context is cast to
            // BaseActivity here, so the delegate must be built with such an activity.
            bundle.putString("id", bean.id);
            ((BaseActivity) context).jumpActivityForResult(AddressEditActivity.class, bundle, 1002, true);
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_address;
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
    }
}
