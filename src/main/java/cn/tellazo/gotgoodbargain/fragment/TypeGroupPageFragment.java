/*
 * Shows a two-pane category browser: a list of top-level types and a grid with the sub-types of
 * whichever type is selected. onLazyLoad, and each pull to refresh, fetches every type from the
 * category endpoint, stores the list and selects the first type through selectFirstType, which
 * fills both adapters. Tapping a type moves the selection flag and swaps the grid to that type's
 * children; tapping a sub-type opens SubTypeActivity with the selected type's id. The fields
 * typeList, subTypeList and selectedType are shared by the loader and both adapters' click
 * handlers.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.SearchActivity;
import cn.tellazo.gotgoodbargain.activity.SubTypeActivity;
import cn.tellazo.gotgoodbargain.model.CategoryBean;
import cn.tellazo.gotgoodbargain.model.TypeGroupPageBean;

import com.norvelix.android.base.adapter.BaseListAdapter;
import com.norvelix.android.base.fragment.BaseLazyLoadFragment;
import com.norvelix.android.base.view.GrideViewInScrollView;
import com.norvelix.android.base.view.ListViewInScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class TypeGroupPageFragment extends BaseLazyLoadFragment {

    private View rootView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.typeListView)
    ListViewInScrollView typeListView;
    @BindView(R.id.subTypeGridView)
    GrideViewInScrollView subTypeGridView;

    private TypeAdapter typeAdapter;
    private SubTypeAdapter subTypeAdapter;
    private ImageLoader imageLoader;
    /**
     * Type whose children fill the grid; sub-type clicks send its id. It stays null until the
     * first successful load, while the grid is still empty.
     */
    private TypeGroupPageBean.TypeGroupBean selectedType;

    /**
     * Both adapters start on these empty lists. onLazyLoad and the type clicks replace the lists, so
     * each new list must be handed over with setData to show up.
     */
    private ArrayList<TypeGroupPageBean.TypeGroupBean> typeList = new ArrayList<>();
    private ArrayList<CategoryBean> subTypeList = new ArrayList<>();

    public TypeGroupPageFragment() {
    }

    /**
     * Takes no arguments; all data comes from the network in onLazyLoad.
     */
    public static TypeGroupPageFragment newInstance() {
        TypeGroupPageFragment fragment = new TypeGroupPageFragment();
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_type_group_page, container, false);
        // Binding must come before the listener and adapter setup below, which use the bound
        // views.
        ButterKnife.bind(this, rootView);

        imageLoader = new ImageLoader();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reruns the full load, so after a refresh the selection goes back to the
                // first type.
                onLazyLoad();
            }
        });

        // Adapters are built here, in createView, so onLazyLoad and item clicks can call setData on
        // them without a null check.
        typeAdapter = new TypeAdapter(getActivity(), typeList);
        subTypeAdapter = new SubTypeAdapter(getActivity(), subTypeList);
        typeListView.setAdapter(typeAdapter);
        subTypeGridView.setAdapter(subTypeAdapter);
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        HashMap<String, String> params = new HashMap<>();
        params.put("is_all", "1");
        HttpUtil.request(getActivity(), ApiConstants.CATE_URL, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // TypeGroupBean objects rather than plain maps.
                Type type = new TypeToken<ArrayList<TypeGroupPageBean.TypeGroupBean>>() {
                }.getType();
                // Gson yields null for an empty body, which the next check handles. The field takes
                // the freshly parsed list only when it is shown, so the clicks always act on the
                // shown types.
                ArrayList<TypeGroupPageBean.TypeGroupBean> types = new Gson().fromJson(data, type);
                // On an empty or failed parse the old lists, adapters and selection stay as they
                // were, and only a toast is shown.
                if (types == null || types.isEmpty()) {
                    ToastUtils.show("获取数据失败");
                } else {
                    typeList = types;
                    selectFirstType();
                }
                // The spinner is stopped on every outcome, but only if it is running, since the
                // first lazy load is not started by a pull.
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String code, String message) {
                ToastUtils.show(message);
                if (swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
            }
        }, params);
    }

    @OnClick({R.id.searchFrame})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.searchFrame:
                ((BaseActivity) getActivity()).jumpActivity(SearchActivity.class, false);
                break;
        }
    }

    /**
     * Needs a non-empty typeList, which the caller checks. It flags the first type, makes it
     * selectedType and shows its children in the grid; for types A, B, C this leaves A flagged and
     * A's children in the grid.
     */
    private void selectFirstType() {
        typeList.get(0).isSelected = true;
        selectedType = typeList.get(0);
        typeAdapter.setData(typeList);
        subTypeList = typeList.get(0).child;
        subTypeAdapter.setData(subTypeList);
    }

    /**
     * Lists the top-level types; each row's text color and status selection follow the model's
     * isSelected flag.
     */
    class TypeAdapter extends BaseListAdapter {

        public TypeAdapter(Context c, ArrayList<TypeGroupPageBean.TypeGroupBean> mDatas) {
            super(c, mDatas);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TypeViewHolder holder;
            // A new row inflates the layout and keeps its holder in the tag; a recycled row reuses
            // that holder and skips the lookups.
            if (convertView == null) {
                holder = new TypeViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.sublayout_item_type, null);
                ButterKnife.bind(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (TypeViewHolder) convertView.getTag();
            }

            // mList is the list last passed to the adapter. Clicks below act on this model
            // object, so flag changes show up in that same list.
            final TypeGroupPageBean.TypeGroupBean model = (TypeGroupPageBean.TypeGroupBean) mList.get(position);
            holder.name.setText(model.cate_title);
            holder.name.setTextColor(ContextCompat.getColor(getContext(), model.isSelected ? R.color.colorff6124 : R.color.color666666));
            holder.status.setSelected(model.isSelected);
            // The listener is set on every bind, so a recycled row always acts on the model now at
            // its position.
            holder.item.setOnClickListener(v -> {
                selectedType = model;
                subTypeList = model.child;
                subTypeAdapter.setData(subTypeList);

                // 更新选中的状态
                for (TypeGroupPageBean.TypeGroupBean tempModel : typeList) {
                    tempModel.isSelected = false;
                }
                model.isSelected = true;
                // Redraws all rows so the colors and status match the new flags.
                typeAdapter.notifyDataSetChanged();

            });
            return convertView;
        }

    }

    /**
     * Its fields are filled by ButterKnife.bind through
     * TypeGroupPageFragment$TypeViewHolder_ViewBinding.
     */
    class TypeViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.item)
        LinearLayout item;
    }

    /**
     * Shows the sub-types of the selected type as grid cells with a name and picture; a tap opens
     * SubTypeActivity.
     */
    class SubTypeAdapter extends BaseListAdapter {

        public SubTypeAdapter(Context c, ArrayList<CategoryBean> mDatas) {
            super(c, mDatas);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SubTypeViewHolder holder;
            if (convertView == null) {
                holder = new SubTypeViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.sublayout_item_subtype, null);
                ButterKnife.bind(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (SubTypeViewHolder) convertView.getTag();
            }

            final CategoryBean model = (CategoryBean) mList.get(position);
            holder.name.setText(model.cate_title);
            // The placeholder color is set first so a recycled cell does not keep the previous
            // cell's picture until displayImage sets the new one.
            holder.pic.setImageResource(R.color.colorE5E5E5);
            imageLoader.displayImage(holder.pic, model.img);

            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // title and keyword both carry the sub-type's title, while id carries
                    // selectedType's id, the parent type, not the sub-type's own.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", model.cate_title);
                    bundle.putString("id", selectedType.id);
                    bundle.putString("keyword", model.cate_title);
                    ((BaseActivity) getActivity()).jumpActivity(SubTypeActivity.class, bundle, false);
                }
            });

            return convertView;
        }

    }

    /**
     * Filled by ButterKnife.bind through TypeGroupPageFragment$SubTypeViewHolder_ViewBinding.
     */
    class SubTypeViewHolder {
        @BindView(R.id.pic)
        ImageView pic;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.item)
        LinearLayout item;
    }
}
