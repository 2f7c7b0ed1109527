/*
 * Shows the user's fans summary and opens detail screens from it. onCreate binds the views, styles
 * the status bar, then calls loadFansInfo. That call requests the summary, parses the JSON reply
 * into a MyFansPageBean and hands it to fillViews, which fills the header and six count fields.
 * click dispatches by view id. Most buttons open FansOrderMainActivity with a title plus optional
 * cate, time or level extras that choose which fans it lists. The others open a web page, the
 * red-package screen or the order screen, or go back.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.WebViewActivity;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.model.MyFansPageBean;

import com.norvelix.android.base.view.CircleImageView;
import com.google.gson.Gson;

public class MyFansActivity extends NetBaseAppCompatActivity {

  @BindView(R.id.tv_titleBarText)
  TextView titleBarText;
  /**
   * Holds the last parsed summary. It is set only on a successful reply, and fillViews reads it
   * without a null check.
   */
  private MyFansPageBean pageBean;
  private ImageLoader imageLoader;
  @BindView(R.id.userImg)
  CircleImageView userImg;
  @BindView(R.id.name)
  TextView name;
  @BindView(R.id.phone)
  TextView phone;
  @BindView(R.id.ivCode)
  TextView ivCode;

  @BindView(R.id.allNum)
  TextView allNum;
  @BindView(R.id.directNum)
  TextView directNum;
  @BindView(R.id.recommendNum)
  TextView recommendNum;

  @BindView(R.id.todayNum)
  TextView todayNum;
  @BindView(R.id.yesterdayNum)
  TextView yesterdayNum;
  @BindView(R.id.oparetorNun)
  TextView oparetorNun;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_fans);

    // Binding must follow setContentView, because the views are looked up in the layout just set.
    ButterKnife.bind(this);
    titleBarText.setText("我的粉丝");

    setStatusBarColor(this, R.color.colorEC5428);
    setAndroidNativeLightStatusBar(this,true);

    // Created before loadFansInfo, since fillViews uses it to load the avatar.
    imageLoader = new ImageLoader();
    loadFansInfo();
  }

  private void loadFansInfo() {
    HttpUtil.request(this, ApiConstants.MYFANS_INDEX_URL, new JsonCallback(this) {
      @Override
      public void onSuccess(String s) {
        super.onSuccess(s);
        // Gson returns null for an empty body. That case shows a load-failure message instead of
        // filling the views.
        pageBean = new Gson().fromJson(s, MyFansPageBean.class);
        if (pageBean != null) {
          fillViews();
        } else {
          MyFansActivity.this.show("获取数据失败");
        }
      }
    }, null);
  }

  private void fillViews() {
    // Without a puser object the header keeps its layout defaults, but the six counts below are
    // still written.
    if (pageBean.puser != null) {
      imageLoader.loadImage(userImg, pageBean.puser.headimg);
      name.setText(pageBean.puser.nickname);
      phone.setText(pageBean.puser.show_phone);
      ivCode.setText("邀请码：" + pageBean.puser.iv_code);
    }
    allNum.setText(pageBean.count1);
    directNum.setText(pageBean.count2);
    recommendNum.setText(pageBean.count3);
    todayNum.setText(pageBean.count4);
    yesterdayNum.setText(pageBean.count5);
    oparetorNun.setText(pageBean.count6);
  }

  @OnClick({R.id.allBtn, R.id.directBtn, R.id.recommendBtn, R.id.todayBtn, R.id.yesterdayBtn
      , R.id.oparatorBtn, R.id.guideBtn, R.id.redPackageBtn, R.id.orderBtn, R.id.iv_back})
  public void click(View view) {
    switch (view.getId()) {
      // allBtn sends only a title, so FansOrderMainActivity gets no cate or time filter. The other
      // list buttons add one: directBtn sends cate "2", recommendBtn cate "3", todayBtn time "1"
      // and yesterdayBtn time "2".
      case R.id.allBtn:
        Bundle bundle1 = new Bundle();
        bundle1.putString("title", "全部粉丝");
        jumpActivity(FansOrderMainActivity.class, bundle1, true);
        break;
      case R.id.directBtn:
        Bundle bundle2 = new Bundle();
        bundle2.putString("title", "直邀粉丝");
        bundle2.putString("cate", "2");
        jumpActivity(FansOrderMainActivity.class, bundle2, true);
        break;
      case R.id.recommendBtn:
        Bundle bundle3 = new Bundle();
        bundle3.putString("title", "推荐粉丝");
        bundle3.putString("cate", "3");
        jumpActivity(FansOrderMainActivity.class, bundle3, true);
        break;
      case R.id.todayBtn:
        Bundle bundle4 = new Bundle();
        bundle4.putString("title", "今日人数");
        bundle4.putString("time", "1");
        jumpActivity(FansOrderMainActivity.class, bundle4, true);
        break;
      case R.id.yesterdayBtn:
        Bundle bundle5 = new Bundle();
        bundle5.putString("title", "昨日人数");
        bundle5.putString("time", "2");
        jumpActivity(FansOrderMainActivity.class, bundle5, true);
        break;
      // Uses the same cate "2" as directBtn, narrowed further by level "2".
      case R.id.oparatorBtn:
        Bundle bundle6 = new Bundle();
        bundle6.putString("title", "直邀运营");
        bundle6.putString("cate", "2");
        bundle6.putString("level", "2");
        jumpActivity(FansOrderMainActivity.class, bundle6, true);
        break;
      case R.id.guideBtn:
        Bundle bundle7 = new Bundle();
        bundle7.putString("title", "爆粉指南");
        // The pair is appended straight onto RICH_INDEX_URL, so that constant must end where a
        // query parameter can begin.
        bundle7.putString("url", ApiConstants.RICH_INDEX_URL + "type=bfzn");
        jumpActivity(WebViewActivity.class, bundle7, false);
        break;
      case R.id.redPackageBtn:
        jumpActivity(RedPackageActivity.class, true);
        break;
      case R.id.orderBtn:
        Bundle bundle = new Bundle();
        bundle.putString("type", "2");
        jumpActivity(MainOrderActivity.class, bundle, true);
        break;
      case R.id.iv_back:
        onBackPressed();
        break;
    }
  }
}
