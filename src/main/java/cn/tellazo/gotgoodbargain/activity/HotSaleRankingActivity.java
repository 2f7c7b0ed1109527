/*
 * Shows a hot-sale ranking screen with one goods-list page per category and a tab strip above the
 * pages. onCreate loads the categories from HOT_SELLING_URL, and showRanking builds a
 * HotSaleGoodsListFragment for each category, then wires the ViewPager and the MagicIndicator
 * together. The two period buttons put "sale_type" into the single requestParams map and ask every
 * fragment to refresh. Each fragment receives that same map instance, both when it is created and
 * on every refresh. requestParams must exist before loadRanking runs, because showRanking hands it
 * to the fragments.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.fragment.HotSaleGoodsListFragment;
import cn.tellazo.gotgoodbargain.model.CategoryBean;
import cn.tellazo.gotgoodbargain.model.GoodsListTypeOnePageDataBean;
import cn.tellazo.gotgoodbargain.model.HotPointBean;

import com.norvelix.android.base.adapter.BaseFragmentAdapter;
import com.norvelix.android.base.fragment.BaseFragment;
import com.norvelix.android.base.view.BaseViewPager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class HotSaleRankingActivity extends NetBaseAppCompatActivity {

    @BindView(R.id.viewPager)
    BaseViewPager viewPager;

    @BindView(R.id.tv_titleBarText)
    TextView title;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;


    /**
     * Holds one fragment per category in tab order. refreshFragments casts each entry to
     * HotSaleGoodsListFragment, so only that type may be added here.
     */
    private ArrayList<BaseFragment> fragments;

    /**
     * The tab data. The navigator adapter reads its count and titles from this list, and
     * showRanking replaces it with a new list.
     */
    private ArrayList<HotPointBean> hotPoints;

    private FragmentManager fragmentManager;

    /**
     * Shared query parameters. It starts empty, and "sale_type" is added only when a period button
     * is clicked.
     */
    private HashMap<String, String> requestParams;

    @BindView(R.id.twoHourBtn)
    TextView twoHourBtn;

    @BindView(R.id.todayBtn)
    TextView todayBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_sale_ranking);

        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        ButterKnife.bind(this);
        title.setText("热销榜单");
        // The two-hour button starts selected, but the map holds no sale_type until a button is
        // pressed.
        twoHourBtn.setSelected(true);

        fragments = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();
        // Created before loadRanking so that the fragments built in showRanking all share this
        // map.
        requestParams = new HashMap<>();
        loadRanking();
    }

    @OnClick({R.id.iv_back, R.id.todayBtn, R.id.twoHourBtn})
    public void click(View view){

        switch (view.getId()){

            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.todayBtn:
                //1,2小时排行。2，今日排行
                requestParams.put("sale_type","2");
                // The refresh runs after the put, so each fragment sees the new sale_type through
                // the shared map.
                refreshFragments();
                // The selected button's text turns white and the other's turns to color333333. The
                // twoHourBtn branch below mirrors this.
                twoHourBtn.setTextColor(ContextCompat.getColor(this, R.color.color333333));
                todayBtn.setTextColor(ContextCompat.getColor(this, android.R.color.white));
                twoHourBtn.setSelected(false);
                todayBtn.setSelected(true);
                break;

            case R.id.twoHourBtn:
                //1,2小时排行。2，今日排行
                requestParams.put("sale_type","1");
                refreshFragments();
                twoHourBtn.setTextColor(ContextCompat.getColor(this, android.R.color.white));
                todayBtn.setTextColor(ContextCompat.getColor(this, R.color.color333333));
                twoHourBtn.setSelected(true);
                todayBtn.setSelected(false);
                break;
        }

    }


    private void loadRanking(){
        // Only onSuccess is overridden here. The JSON is parsed with Gson into
        // GoodsListTypeOnePageDataBean and handed to showRanking, and the trailing null passes no
        // request parameters.
        HttpUtil.request(this, ApiConstants.HOT_SELLING_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                GoodsListTypeOnePageDataBean data = new Gson().fromJson(json,GoodsListTypeOnePageDataBean.class);
                showRanking(data);
            }
        }, null);
    }

    private void showRanking(GoodsListTypeOnePageDataBean data) {

        // With no data, nothing is built and the pager stays without an adapter.
        if (data==null) return;

        // If data.cate is null, hotPoints stays empty, so no fragments are added and the indicator
        // reports zero tabs.
        hotPoints = new ArrayList<>();

        if (data.cate!=null) {
            String[] tabNames = new String[data.cate.size()];
            int index = 0;
            // Each category is copied into a HotPointBean, with cate_title becoming the tab name.
            for (CategoryBean category : data.cate){
                HotPointBean hotPointBean = new HotPointBean();
                hotPointBean.id = category.id;
                hotPointBean.name = category.cate_title;
                hotPointBean.img = category.img;
                hotPoints.add(hotPointBean);
                tabNames[index] = category.cate_title;
                index++;
            }
        }

        //创建fragment
        for (HotPointBean hotPointBean : hotPoints) {
            // Each fragment gets its category id and the shared requestParams map.
            fragments.add(HotSaleGoodsListFragment.newInstance(hotPointBean.id,requestParams));
        }

        // The adapter pages over the fragments list in the same order as hotPoints, so tab index
        // and page index match.
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(fragmentManager,fragments);
        viewPager.setAdapter(adapter);
        viewPager.setCanScroll(true);



        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from hotPoints, and the titles below index into the same list,
                // so the index stays within range.
                return hotPoints ==null?0: hotPoints.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                //正常文字颜色
                simplePagerTitleView.setNormalColor(Color.argb(255, 168, 168, 168));
                // 选中文字颜色
                simplePagerTitleView.setSelectedColor(Color.argb(255, 235, 68, 42));
                // 设置文字内容。HotPointBean对象由自定义。
                simplePagerTitleView.setText(hotPoints.get(index).name);
                // 单击ViewPager跳转事件
                simplePagerTitleView.setOnClickListener(view -> {
                    // Tapping a title moves the pager to the matching page. The binding below
                    // handles the other direction.
                    viewPager.setCurrentItem(index);
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // 设置指示器的宽度
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // 设置指示器的长度
                indicator.setLineWidth(DensityUtil.dp2px(context, 20));
                // The indicator line is a fixed 20dp wide and drawn in yellow.
                indicator.setColors(Color.YELLOW);
                return indicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding the two keeps the indicator following page swipes and selections.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }


    private void refreshFragments(){
        // Each fragment is refreshed with the same map. Before the ranking has loaded the list is
        // empty, so the loop does nothing.
        for (BaseFragment fragment : fragments) {
            ((HotSaleGoodsListFragment)fragment).refresh(requestParams);
        }
    }
}
