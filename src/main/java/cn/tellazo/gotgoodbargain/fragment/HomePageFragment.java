/*
 * Builds the home screen after the index request returns. Each category in the parsed data yields
 * one tab, one pager page and one overlay grid cell, all in the same order. onLazyLoad fetches and
 * parses, then showFirstPageData builds the pager, the tab strip bound to it, the category grid
 * and a tab-switching broadcast receiver. The grid, the titles and the receiver all select pages
 * by position in that shared list, and onDetach unregisters the receiver.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.BaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.dialog.CircleLoadingDialog;
import cn.tellazo.base.util.ClipboardHelper;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.HotPointRouter;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.SearchActivity;
import cn.tellazo.gotgoodbargain.activity.ServiceCodeActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.MessageCenterActivity;
import cn.tellazo.gotgoodbargain.model.CategoryBean;
import cn.tellazo.gotgoodbargain.model.FirstPageDataBean;
import cn.tellazo.gotgoodbargain.model.HotPointBean;

import com.norvelix.android.base.adapter.BaseFragmentAdapter;
import com.norvelix.android.base.adapter.BaseListAdapter;
import com.norvelix.android.base.fragment.BaseFragment;
import com.norvelix.android.base.fragment.BaseLazyLoadFragment;
import com.norvelix.android.base.view.BaseViewPager;
import com.norvelix.android.base.view.GrideViewInScrollView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Home screen: a tab strip and pager of goods lists, one page per category from the index
 * response, plus an overlay grid listing all categories. Data arrives through onLazyLoad.
 */
public class HomePageFragment extends BaseLazyLoadFragment {

    /**
     * TabChangeReceiver listens for this action, and senders put the target page index in the int
     * extra "position".
     */
    public static final String changeTabAction = "com.gotgoodbargain.action.ACTION_CHANGE_TAB";
    @BindView(R.id.showAllTypesBtn)
    ImageView showAllTypesBtn;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    BaseViewPager viewPager;
    @BindView(R.id.allTypesFrame)
    LinearLayout allTypesFrame;
    @BindView(R.id.allTypesGridView)
    GrideViewInScrollView allTypesGridView;
    @BindView(R.id.closeAllTypeBtn)
    ImageView closeAllTypeBtn;
    private View rootView;
    private String[] tabTitles;
    /**
     * Categories in server order: index i is pager page i, tab i and grid cell i, so anything that
     * selects a page by position relies on this one list.
     */
    private ArrayList<HotPointBean> hotPoints;
    private HotPointAdapter allTypesAdapter;
    private ImageLoader imageLoader;
    private FirstPageDataBean firstPageData;
    private BaseFragmentAdapter pagerAdapter;
    private ArrayList<BaseFragment> pageFragments;
    private FragmentManager childFragmentManager;
    private TabChangeReceiver tabChangeReceiver;

    /**
     * Takes no arguments; all content comes later from onLazyLoad.
     */
    public static HomePageFragment newInstance() {
        HomePageFragment fragment = new HomePageFragment();
        return fragment;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with attachToRoot false leaves the attaching to the caller. Binding right
        // after fills every @BindView field and click handler, so they are null until this runs.
        rootView = inflater.inflate(R.layout.fragment_home_page, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Fetches the index data and builds every tab from it. The dialog is dismissed on success, on
     * a null or failed parse and on error, so each path must keep its dismiss call.
     */
    @Override
    public void onLazyLoad() {
        final CircleLoadingDialog loadingDialog = new CircleLoadingDialog(getActivity(), R.style.basedDialogStyle);
        loadingDialog.show();
        HashMap<String, String> params = new HashMap<>();
        HttpUtil.request(getActivity(), ApiConstants.INDEX_URL, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                // Gson returns null for an empty body, and that case is reported as a failed load,
                // as is a body that is no index data (an error page).
                try {
                    firstPageData = new Gson().fromJson(result, FirstPageDataBean.class);
                } catch (JsonParseException e) {
                    firstPageData = null;
                }
                if (firstPageData != null) {
                    showFirstPageData();
                } else {
                    ToastUtils.show("获取数据失败");
                }
                loadingDialog.dismiss();
            }

            @Override
            public void onError(String erroCode, String msg) {
                // Shows the message the HTTP layer reports; no pages or tabs are built on this
                // path.
                ToastUtils.show(msg);
                loadingDialog.dismiss();
            }
        }, params);

    }

    @OnClick({R.id.showAllTypesBtn, R.id.closeAllTypeBtn, R.id.messageBtn, R.id.serviceBtn, R.id.searchBtn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.showAllTypesBtn:
                allTypesFrame.setVisibility(View.VISIBLE);
                break;
            case R.id.closeAllTypeBtn:
                allTypesFrame.setVisibility(View.GONE);
                break;
            case R.id.messageBtn:
                // The cast needs the host to be a BaseAppCompatActivity or it throws
                // ClassCastException; the two cases below have the same need.
                BaseAppCompatActivity activity = (BaseAppCompatActivity) getActivity();
                activity.jumpActivity(MessageCenterActivity.class, true);
                break;
            case R.id.serviceBtn:
                activity = (BaseAppCompatActivity) getActivity();
                activity.jumpActivity(ServiceCodeActivity.class, false);
                break;
            case R.id.searchBtn:
                activity = (BaseAppCompatActivity) getActivity();
                activity.jumpActivity(SearchActivity.class, false);
                break;
        }
    }


    /**
     * Needs a non-null firstPageData, which onLazyLoad checks. It reads the optional dzp entry and
     * the category list, then builds the pages, tabs, grid and receiver in that order. If cate is
     * null, hotPoints stays empty, so no page, tab or grid cell appears and tabTitles keeps its
     * old value.
     */
    private void showFirstPageData() {
        // A clipboard check starts only when dzp is present. Its callback routes to that entry
        // through HotPointRouter, and ClipboardHelper decides when it runs.
        if (firstPageData.dzp != null) {
            ClipboardHelper.checkClipboard(getActivity(), () -> {
                HotPointRouter.jumpByHotPoint(((BaseActivity) getActivity()), firstPageData.dzp);
            });
        }
        hotPoints = new ArrayList<>();
        if (firstPageData.cate != null) {
            tabTitles = new String[firstPageData.cate.size()];
            int index = 0;
            for (CategoryBean item : firstPageData.cate) {
                // Copies only id, title and image, the fields that the tabs, pages and grid cells
                // read.
                HotPointBean hot = new HotPointBean();
                hot.id = item.id;
                hot.name = item.cate_title;
                hot.img = item.img;
                hotPoints.add(hot);
                tabTitles[index] = item.cate_title;
                index++;
            }
        }
        pageFragments = new ArrayList<>();
        childFragmentManager = getChildFragmentManager();

        int index = 0;
        for (HotPointBean item : hotPoints) {
            if (index == 0) {//第一个Tab使用首页数据，其他Tab按分类加载
                // With categories A, B and C, the pages are a first-tab page built from
                // firstPageData, then lists for B and for C from their id and name; A's id is not
                // passed.
                pageFragments.add(HomePageGoodsList4FirstTabFragment.newInstance(firstPageData));
            } else {
                pageFragments.add(HomePageGoodsListFragment.newInstance(item.id, item.name));
            }
            index++;
        }
        // The pages use the child fragment manager, so they belong to this fragment rather than to
        // the host activity.
        pagerAdapter = new BaseFragmentAdapter(childFragmentManager, pageFragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCanScroll(true);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {


            @Override
            public int getCount() {
                // hotPoints is assigned before this navigator is created, so the count equals the
                // page count, which is zero when cate was null.
                return hotPoints == null ? 0 : hotPoints.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setNormalColor(Color.argb(255, 255, 200, 179));
                titleView.setSelectedColor(Color.WHITE);
                // The tab index equals the hotPoints index and the pager index, so the title and
                // the page its click selects always agree.
                titleView.setText(hotPoints.get(index).name);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 20 dp converted to
                // pixels by DensityUtil, rather than sizing it to the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dip2px(context, 20.0F));
                indicator.setColors(Color.YELLOW);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        imageLoader = new ImageLoader();
        allTypesAdapter = new HotPointAdapter(getActivity(), hotPoints);
        allTypesGridView.setAdapter(allTypesAdapter);

        // Registered only after a successful load, so until then no tab-change broadcast reaches
        // this fragment; onDetach unregisters it.
        tabChangeReceiver = new TabChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(HomePageFragment.changeTabAction);
        getActivity().registerReceiver(tabChangeReceiver, filter);
    }

    @Override
    public void onDetach() {
        // If the load never succeeded, no receiver was registered and unregisterReceiver throws.
        // The empty catch lets detaching go on in that case.
        try {
            getActivity().unregisterReceiver(tabChangeReceiver);
        } catch (Exception e) {
        }
        super.onDetach();
    }

    /**
     * Grid adapter for the all-categories overlay, backed by the same hotPoints list as the tabs,
     * so a cell's position equals its page position.
     */
    class HotPointAdapter extends BaseListAdapter {

        public HotPointAdapter(Context context, ArrayList<HotPointBean> list) {
            super(context, list);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Rows are recycled: a new cell is inflated and bound once, and its holder is kept in
            // the view tag and reused when the grid passes the same view back.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.sublayout_item_subtype, null);
                ButterKnife.bind(holder, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            HotPointBean item = (HotPointBean) mList.get(position);
            holder.name.setText(item.name);
            imageLoader.load(holder.pic, item.img);

            // Set on every bind, not only on inflate, because a recycled cell may now show a
            // different position. A tap closes the overlay and opens that page.
            holder.item.setOnClickListener(e -> {
                allTypesFrame.setVisibility(View.GONE);
                viewPager.setCurrentItem(position);
            });
            return convertView;
        }
    }

    class ViewHolder {
        @BindView(R.id.pic)
        ImageView pic;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.item)
        LinearLayout item;
    }

    /**
     * Switches the pager on a changeTabAction broadcast. A missing "position" extra falls back to
     * 0, the first tab, and position 2 smooth-scrolls to the third category page.
     */
    class TabChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int index = intent.getIntExtra("position", 0);
            viewPager.setCurrentItem(index, true);
        }
    }
}
