/*
 * Hosts phone sign-in as two pages of a ViewPager: password login at index 0 and SMS-code login at
 * index 1. The two label views act as tabs. Tapping a label moves the pager, and the page-change
 * listener marks the current page's label as selected, so swipes and taps both keep the tabs in
 * step. The back and close icons first remove this activity from the application's activity list,
 * then finish it or defer to onBackPressed.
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

public class LoginByPhoneActivity extends NetBaseAppCompatActivity {
    @BindView(R.id.ivBack)
    ImageView mIvBack;
    @BindView(R.id.ivClose)
    ImageView mIvClose;
    @BindView(R.id.tvLoginByPassword)
    TextView mTvLoginByPassword;
    @BindView(R.id.tvLoginByMsg)
    TextView mTvLoginByMsg;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private HotPointBean jumper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_phone);
        ButterKnife.bind(this);
        readJumperExtra();
        setupViewPager();
    }

    private void readJumperExtra() {
        jumper = (HotPointBean) getIntent().getSerializableExtra("jumper");
    }

    private void setupViewPager() {
        // The list order fixes the page indices that onViewClicked and the listener rely on: 0 for
        // password, 1 for SMS.
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new LoginByPhonePasswordFragment());
        fragments.add(new LoginByPhoneMsgFragment());
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);

        mViewPager.setAdapter(adapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Both labels are set on each change, so exactly one of them is selected for
                // positions 0 and 1.
                mTvLoginByPassword.setSelected(position == 0);
                mTvLoginByMsg.setSelected(position == 1);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener fires only on later page changes, so the label for the initial page 0 is
        // selected here.
        mTvLoginByPassword.setSelected(true);
    }

    @OnClick({R.id.tvLoginByMsg, R.id.tvLoginByPassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvLoginByMsg:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tvLoginByPassword:
                mViewPager.setCurrentItem(0);
                break;
        }
    }

    @OnClick({R.id.ivBack, R.id.ivClose})
    public void onBackClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // Removed from the application's list before leaving. ivBack finishes the activity
                // directly, while ivClose goes through onBackPressed.
                GotGoodBargainApplication.removeActivity(this);
                finish();
                break;
            case R.id.ivClose:
                GotGoodBargainApplication.removeActivity(this);
                onBackPressed();
                break;
        }
    }

}
