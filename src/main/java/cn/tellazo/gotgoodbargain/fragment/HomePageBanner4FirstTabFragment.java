/*
 * Shows one rounded banner picture taken from a HotPointBean passed in under "bean". onCreate
 * reads the bean back from the arguments. createView rounds the frame and starts loading the image
 * at once, while onLazyLoad does nothing, so the picture loads when the view is created. The bean
 * must be present by createView, since its img field is read there without a check.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.HotPointBean;

import com.norvelix.android.base.fragment.BaseLazyLoadFragment;
import com.norvelix.android.base.widget.RoundLayout;

public class HomePageBanner4FirstTabFragment extends BaseLazyLoadFragment {
    private View rootView;
    @BindView(R.id.picFrame)
    RoundLayout picFrame;
    @BindView(R.id.bannerPic)
    ImageView bannerPic;
    private HotPointBean bean;
    private ImageLoader imageLoader;

    /**
     * The bean goes in under "bean", the same key onCreate reads.
     */
    public static HomePageBanner4FirstTabFragment newInstance(HotPointBean bean) {
        HomePageBanner4FirstTabFragment fragment = new HomePageBanner4FirstTabFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean",bean);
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
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_home_page_banner_for_first_tab, container, false);
        ButterKnife.bind(this,rootView);
        // The radius is set on every view creation, before the image is loaded.
        picFrame.setRoundLayoutRadius(20.0F);
        // A new loader is made each time the view is created, not once per fragment.
        imageLoader = new ImageLoader();
        // Fails if the fragment was built without newInstance, because bean is then null.
        imageLoader.loadImage(bannerPic,bean.img);
        return rootView;
    }

    /**
     * Left empty because createView already loads all content.
     */
    @Override
    public void onLazyLoad() {

    }
}
