/*
 * Hosts two pages for signing up after a WeChat login: the register-account fragment at index 0
 * and the bind-account fragment at index 1. The tvRegister and tvBind labels act as tabs. Tab
 * clicks move the ViewPager. The page listener keeps the selected state of both labels in step
 * with the visible page, whether it was reached by click or by swipe.
 */
package cn.tellazo.gotgoodbargain.activity.newLogin;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.HotPointBean;

import com.norvelix.android.base.adapter.BaseFragmentAdapter;
import com.norvelix.android.base.fragment.BaseFragment;

import java.util.ArrayList;

public class RegisterByWechatActivity extends NetBaseAppCompatActivity {

    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.ivClose)
    ImageView mIvClose;
    @BindView(R.id.tvRegister)
    TextView mTvRegister;
    @BindView(R.id.tvBind)
    TextView mTvBind;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Read from the jumper extra in onCreate; it is null when the intent carries no such extra.
     */
    private HotPointBean hotPoint;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_by_wechat);
        ButterKnife.bind(this);
        readJumper();
        initViewPager();
    }

    private void readJumper() {
        hotPoint = (HotPointBean) getIntent().getSerializableExtra("jumper");
    }

    private void initViewPager() {
        // List order sets the page indices: register is 0 and bind is 1, matching the checks in
        // onPageSelected and onViewClicked.
        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        WechatRegiestAccountFragment wechatRegiestAccountFragment = new WechatRegiestAccountFragment();
        WechatBindAccountFragment wechatBindAccountFragment = new WechatBindAccountFragment();
        fragmentList.add(wechatRegiestAccountFragment);
        fragmentList.add(wechatBindAccountFragment);
        BaseFragmentAdapter baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(baseFragmentAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Exactly one label is selected for the two pages; a third page would leave both
                // unselected.
                mTvRegister.setSelected(position == 0);
                mTvBind.setSelected(position == 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is not called for the starting page 0, so the register label is selected by
        // hand here.
        mTvRegister.setSelected(true);
    }

    @OnClick({R.id.tvRegister, R.id.tvBind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvRegister:
                // Changing the page fires onPageSelected, which updates the labels. If the page is
                // already shown, no callback fires, but the labels are already correct.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tvBind:
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    @OnClick({R.id.ivBack, R.id.ivClose})
    public void onBackClicked(View view) {
        switch (view.getId()) {
            // Back and close share one path: the activity is removed from the application's list
            // before normal back handling runs.
            case R.id.ivBack:
            case R.id.ivClose:
                GotGoodBargainApplication.removeActivity(this);
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
