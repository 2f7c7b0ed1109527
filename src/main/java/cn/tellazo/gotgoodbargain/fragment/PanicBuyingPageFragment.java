/*
 * Runs a flash-sale tab in two stages. onLazyLoad sets the adapter and asks FASTBUY_CATE_URL for
 * time slots; on success it adds one tappable TextView per slot to slotsFrame, creates the
 * LoadMoreHelper and selects the first slot. selectSlot highlights the tapped view, stores its id
 * in slotId and loads page 1, and every page request sends slotId as cate_id to FASTBUY_GOODS_URL.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.adapter.PanicBuyAdapter;
import cn.tellazo.gotgoodbargain.model.OnTimeBuyTypeBean;
import cn.tellazo.gotgoodbargain.model.PanicBuyGoodsDetailBean;

import com.norvelix.android.base.fragment.BaseLazyLoadFragment;
import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.LoadMoreHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Flash sale tab: the time slots of FASTBUY_CATE_URL on top, the goods of the chosen slot below
 * (FASTBUY_GOODS_URL), the first slot chosen at start.
 */
public class PanicBuyingPageFragment extends BaseLazyLoadFragment {

    private LinearLayout slotsFrame;
    private AutoLoadMoreRecyclerView listView;
    private LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>> loadMoreHelper;
    private List<Pair<ItemViewType, Object>> goodsList = new ArrayList<>();
    private int pageSize = 20;
    /**
     * Id of the selected slot; null until the slot list arrives, and loadPage sends it as cate_id.
     */
    private String slotId;

    public static PanicBuyingPageFragment newInstance() {
        return new PanicBuyingPageFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_goods_list, container, false);
        ((TextView) rootView.findViewById(R.id.tv_titleBarText)).setText("限时抢购");
        rootView.findViewById(R.id.slotsScroll).setVisibility(View.VISIBLE);
        slotsFrame = rootView.findViewById(R.id.slotsFrame);
        listView = rootView.findViewById(R.id.listView);
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        // The adapter is attached before any slot is known, so the list starts empty; the helper
        // is made only once the slots arrive.
        PanicBuyAdapter adapter = new PanicBuyAdapter(getActivity(), goodsList, false);
        listView.setAdapter(adapter);
        HttpUtil.request(getContext(), ApiConstants.FASTBUY_CATE_URL, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                ArrayList<OnTimeBuyTypeBean> slots = new Gson().fromJson(result, new TypeToken<ArrayList<OnTimeBuyTypeBean>>() {
                }.getType());
                // With no parsed slots nothing is built and no goods are requested.
                if (slots == null) {
                    return;
                }
                // Example: 12dp is 36px on a density-3 screen, giving each slot 36px of padding
                // left and right and 18px top and bottom.
                int padding = DensityUtil.dp2px(getContext(), 12);
                for (OnTimeBuyTypeBean slot : slots) {
                    TextView slotView = new TextView(getContext());
                    // Each slot shows its time above its text, on two lines.
                    slotView.setText(slot.time + "\n" + slot.text);
                    slotView.setGravity(Gravity.CENTER);
                    slotView.setPadding(padding, padding / 2, padding, padding / 2);
                    // Each listener captures its own slot's id, so a tap reloads the goods for
                    // that slot.
                    slotView.setOnClickListener(v -> selectSlot(v, slot.id));
                    slotsFrame.addView(slotView);
                }
                // The list pages only once a slot is known, so no page is asked for without one.
                loadMoreHelper = new LoadMoreHelper<>(listView, adapter, page -> loadPage(page), pageSize, goodsList);
                // An empty list adds no views and leaves slotId null, so no goods request is made.
                if (!slots.isEmpty()) {
                    selectSlot(slotsFrame.getChildAt(0), slots.get(0).id);
                }
            }
        }, null);
    }

    private void selectSlot(View slotView, String id) {
        // Every child is treated as a slot TextView; only the tapped one is marked selected and
        // given the highlight color, and the rest get the plain color.
        for (int i = 0; i < slotsFrame.getChildCount(); i++) {
            TextView child = (TextView) slotsFrame.getChildAt(i);
            child.setSelected(child == slotView);
            child.setTextColor(child == slotView ? 0xFFEC5428 : 0xFF666666);
        }
        // slotId is set before loadPage, which reads it for cate_id.
        slotId = id;
        loadPage(1);
    }

    private void loadPage(int page) {
        HashMap<String, String> params = new HashMap<>();
        // A new map per request; cate_id is whichever slot is selected when the page is asked for.
        params.put("cate_id", slotId);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        HttpUtil.request(getContext(), ApiConstants.FASTBUY_GOODS_URL, new LoadMoreHelper.PageCallback<>(loadMoreHelper, page) {
            @Override
            protected List<Pair<ItemViewType, Object>> rows(String result) {
                List<Pair<ItemViewType, Object>> rows = new ArrayList<>();
                // Parsed as a JSON array; a null parse gives an empty page.
                ArrayList<PanicBuyGoodsDetailBean> goods = new Gson().fromJson(result, new TypeToken<ArrayList<PanicBuyGoodsDetailBean>>() {
                }.getType());
                if (goods != null) {
                    for (PanicBuyGoodsDetailBean bean : goods) {
                        rows.add(new Pair<>(ItemViewType.PanicBuyGoodsItemView, bean));
                    }
                }
                return rows;
            }
        }, params);
    }
}
