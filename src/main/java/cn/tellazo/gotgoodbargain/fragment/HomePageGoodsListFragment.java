/*
 * Lists the goods of one home-page category page by page, using LoadMoreHelper and a min_id
 * cursor. The adapter and helper are built only in onLazyLoad, and every request goes through
 * loadPage, whose rows go back to the helper. The sort and style choices reported by the first
 * page's rows are stored in fields and read by the next loadPage. That next load always restarts
 * from page 1, so it also rebuilds the header rows.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.HotPointRouter;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.SubTypeActivity;
import cn.tellazo.gotgoodbargain.adapter.FirstPageAdapter;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.model.GoodsBean;
import cn.tellazo.gotgoodbargain.model.GoodsListTypeOnePageDataBean;
import cn.tellazo.gotgoodbargain.model.TwinCellsBean;
import cn.tellazo.gotgoodbargain.model.TwinCellsListBean;

import com.norvelix.android.base.fragment.BaseLazyLoadFragment;
import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.LoadMoreHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页分类Tab的商品列表（CATE_GOODS_URL，按cate_id分页）：第一页先放该分类的轮播图、子分类和排序栏，
 * 商品默认一行两个。排序或显示样式改变时从第一页重新加载。
 */
public class HomePageGoodsListFragment extends BaseLazyLoadFragment {

    private AutoLoadMoreRecyclerView listView;
    /**
     * Created in onLazyLoad; loadPage reports every result and every failure to it.
     */
    private LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>> autoLoadHelper;
    private List<Pair<ItemViewType, Object>> items = new ArrayList<>();
    /**
     * 每页请求pageSize * 2个商品，两两一行即pageSize行
     */
    private int pageSize = 10;
    private String cateId;
    /**
     * The cursor the server returns with each page that has goods; null or empty is sent as "1".
     */
    private String minId;
    /**
     * 排序栏给出的排序id，"sort"为综合
     */
    private String sort = "sort";
    /**
     * true: 一行一个商品
     */
    private boolean singleStyle = false;

    /**
     * The tab strip shows the name, so the list keeps only the category id.
     */
    public static HomePageGoodsListFragment newInstance(String cateId, String cateName) {
        HomePageGoodsListFragment fragment = new HomePageGoodsListFragment();
        Bundle args = new Bundle();
        args.putString("cate_id", cateId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, cateId stays null.
            cateId = getArguments().getString("cate_id");
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_page_goods_list, container, false);
        // Only the view is set up here; the adapter comes in onLazyLoad.
        listView = rootView.findViewById(R.id.listView);
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        // Sort bar and style tab report through the same listener as banners and sub-types.
        FirstPageAdapter goodsAdapter = new FirstPageAdapter(getActivity(), items, bean -> {
            // orderType is checked before type, so a bean that carries both is treated as a sort
            // or style choice.
            if ("goodsOrder".equals(bean.orderType)) {
                sort = bean.id;
                // Reloading page 1 clears the cursor and rebuilds the header rows along with the
                // goods.
                loadPage(1);
            } else if ("showStyle".equals(bean.orderType)) {
                // Any id other than "single" means two goods per row.
                singleStyle = "single".equals(bean.id);
                loadPage(1);
            } else if ("subType".equals(bean.type)) {
                Bundle bundle = new Bundle();
                bundle.putString("title", bean.name);
                // The sub-type screen gets this list's category id, plus the sub-type's name as
                // both title and keyword.
                bundle.putString("id", cateId);
                bundle.putString("keyword", bean.name);
                ((BaseActivity) getActivity()).jumpActivity(SubTypeActivity.class, bundle, false);
            } else {
                HotPointRouter.jumpByHotPoint((BaseActivity) getActivity(), bean);
            }
        });
        listView.setAdapter(goodsAdapter);
        // Shares items with the adapter; the helper appends rows to it and asks loadPage for the
        // next page.
        autoLoadHelper = new LoadMoreHelper<>(listView, goodsAdapter, page -> loadPage(page), pageSize, items);
        loadPage(1);
    }

    private void loadPage(int page) {
        // The server hands out min_id as the cursor of the next page; page 1 starts over.
        if (page == 1) {
            minId = null;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cate_id", cateId);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize * 2));
        // For example, page 1 sends min_id "1"; if it returns min_id "57", page 2 sends "57"; a
        // new sort resets it to "1".
        params.put("min_id", TextUtils.isEmpty(minId) ? "1" : minId);
        params.put("sort", sort);
        HttpUtil.request(getContext(), ApiConstants.CATE_GOODS_URL, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                GoodsListTypeOnePageDataBean pageData = new Gson().fromJson(result, GoodsListTypeOnePageDataBean.class);
                List<Pair<ItemViewType, Object>> rows = new ArrayList<>();
                if (pageData != null) {
                    // Header rows come only with page 1: the banner and the sub-types when they
                    // are non-empty, and the sort bar always, with no payload.
                    if (page == 1) {
                        if (pageData.advs != null && !pageData.advs.isEmpty()) {//「轮播图」
                            rows.add(new Pair<>(ItemViewType.FirstPageXBannerItemView, pageData.advs));
                        }
                        if (pageData.cate != null && !pageData.cate.isEmpty()) {//「子分类」
                            rows.add(new Pair<>(ItemViewType.FirstPageSubTypesItemView, pageData.cate));
                        }
                        rows.add(new Pair<>(ItemViewType.FirstPageGoodsOrderSettingItemView, null));
                    }
                    if (pageData.goods != null) {
                        // minId moves only when goods come back, so a page without goods keeps the
                        // old cursor.
                        minId = pageData.min_id;
                        if (singleStyle) {
                            for (GoodsBean goods : pageData.goods) {
                                rows.add(new Pair<>(ItemViewType.CommonGoodsItemView, goods));
                            }
                        } else {
                            //商品需要两两分组
                            ArrayList<TwinCellsBean> twins = new TwinCellsListBean<GoodsBean>().changeToTwinCellsList(pageData.goods);
                            // Goods are paired two to a row, so 20 goods give 10 rows; a null
                            // result adds no goods rows.
                            if (twins != null) {
                                for (TwinCellsBean twin : twins) {
                                    rows.add(new Pair<>(ItemViewType.CommonGoodsTwoItemView, twin));
                                }
                            }
                        }
                    }
                }
                // Called even when the parse gives null, in which case the row list is empty.
                autoLoadHelper.onLoadSuccess(page, rows);
            }

            @Override
            public void onError(String code, String msg) {
                ToastUtils.show(msg);
                // The helper is told which page failed; minId stays as it was.
                autoLoadHelper.onLoadFailed(page);
            }
        }, params);
    }
}
