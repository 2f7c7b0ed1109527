/*
 * Shows one full-size background picture for one page of the first tab's top area: newInstance
 * stores a HotPointBean in the arguments, onCreate reads it back into bean, and onCreateView loads
 * that bean's bg_img into the view it inflates.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.HotPointBean;

import com.norvelix.android.base.fragment.BaseFragment;

/**
 * 首页第一个Tab顶部的背景图：一页对应一个banner，显示其HotPointBean的bg_img。
 */
public class HomePageTopBgPic4FirstTabFragment extends BaseFragment {
    private HotPointBean bean;

    public static HomePageTopBgPic4FirstTabFragment newInstance(HotPointBean bean) {
        HomePageTopBgPic4FirstTabFragment fragment = new HomePageTopBgPic4FirstTabFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bean = (HotPointBean) getArguments().getSerializable("bean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the ImageView itself, so the inflated view is cast and returned
        // directly with no lookup; bean must already have been set by onCreate.
        ImageView topBgPic = (ImageView) inflater.inflate(R.layout.fragment_home_page_top_bg_pic_for_first_tab, container, false);
        new ImageLoader().loadImage(topBgPic, bean.bg_img);
        return topBgPic;
    }
}
