/*
 * Shows the signed-in user's invite code and QR image, then fetches poster images from the share
 * endpoint and pages through them in a ViewPager. The response fills inviteCodeBean, which
 * replaces the code text and builds one fragment per poster URL. onPageSelected keeps currentPage,
 * so the share button previews the poster the user is looking at. Saving or sharing captures
 * picFrame to a PNG through savePoster, whose picPath sharePoster then hands to the share SDK, so
 * the save must come first. Back closes the share sheet before it leaves the screen.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.interfaces.PermissionRequestCallback;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.base.util.ClipboardUtils;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.BaseFragmentAdapterForMyInviteCodPic;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.fragment.MyInviteCodePicFragment;
import cn.tellazo.gotgoodbargain.model.MyInviteCodeBean;
import cn.tellazo.gotgoodbargain.model.UserInfoBean;

import com.norvelix.android.base.fragment.BaseFragment;
import com.norvelix.android.base.view.BaseViewPager;
import com.norvelix.android.base.widget.RoundLayout;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;

public class MyInviteCodeActivity extends NetBaseAppCompatActivity {
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.viewPager)
    BaseViewPager viewPager;
    @BindView(R.id.inviteCode)
    TextView inviteCode;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.codeLeftFrame)
    LinearLayout codeLeftFrame;
    @BindView(R.id.copyCodeBtn)
    TextView copyCodeBtn;
    @BindView(R.id.codeFrame)
    LinearLayout codeFrame;
    @BindView(R.id.shareFrame)
    ScrollView shareFrame;
    @BindView(R.id.codePic)
    ImageView codePic;
    @BindView(R.id.shareBtn)
    TextView shareBtn;
    @BindView(R.id.copyLinkBtn)
    TextView copyLinkBtn;
    @BindView(R.id.picFrame)
    RoundLayout picFrame;

    /**
     * Fragments shown by the pager; the adapter holds this same list, so fillPicFragments appends
     * to it and then notifies the adapter.
     */
    private ArrayList<BaseFragment> fragments;
    private FragmentManager fragmentManager;
    private BaseFragmentAdapterForMyInviteCodPic adapter;
    /**
     * Index of the selected pager page, kept by onPageSelected and used to pick which poster URL
     * the share sheet previews; it starts at the first page.
     */
    private int currentPage = 0;

    /**
     * Session token from the stored user info, put into the QR image URL both for codePic and for
     * each poster fragment; it stays null when no user info is stored.
     */
    private String token;

    private MyInviteCodeBean inviteCodeBean;

    private ImageLoader imageLoader;

    /**
     * Raw value of the fromDZP intent extra; sharePoster compares it to "1" to decide whether to
     * report the share.
     */
    private String fromDzp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_invite_code);
        ButterKnife.bind(this);
        fromDzp = getIntent().getStringExtra("fromDZP");

        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, android.R.color.transparent);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) codeFrame.getLayoutParams();
        // Side margin in pixels, applied to both sides of codeFrame and subtracted twice from the
        // screen width.
        int margin = DensityUtil.dip2px(this, 22.0F);
        // Usable width between the margins: a 1080px wide screen with a 66px margin gives 1080 -
        // 132 = 948, which the chained assignment turns into a height of 948 * 108 / 331 = 309
        // (integer division) for both params.height and codeHeight.
        int width = DensityUtil.getDisplayMetrics(this).widthPixels - margin * 2;

        //邀请码区域按 331:108 的宽高比显示
        int codeHeight = params.height = width * 108 / 331;
        params.leftMargin = margin;
        params.rightMargin = margin;
        codeFrame.setLayoutParams(params);

        LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) codeLeftFrame.getLayoutParams();
        // The left part keeps a 215:108 ratio to the strip height, so with codeHeight 309 it is
        // 309 * 215 / 108 = 615px.
        int leftWidth = leftParams.width = codeHeight * 215 / 108;
        codeLeftFrame.setLayoutParams(leftParams);

        LinearLayout.LayoutParams copyBtnParams = (LinearLayout.LayoutParams) copyCodeBtn.getLayoutParams();
        // The copy button takes whatever width the left part leaves, 948 - 615 = 333 in the same
        // example, so the two parts together fill the strip exactly.
        copyBtnParams.width = width - leftWidth;
        copyCodeBtn.setLayoutParams(copyBtnParams);

        picFrame.setRoundLayoutRadius(30.0F);


        // Shows the locally stored code and QR image straight away, before the share request
        // answers; the response later overwrites the code text.
        imageLoader = new ImageLoader();
        UserInfoBean userInfoBean = GotGoodBargainApplication.getUserInfo();
        if (userInfoBean != null) {
            code.setText(userInfoBean.iv_code);
            inviteCode.setText("邀请码 " + userInfoBean.iv_code);
            token = userInfoBean.token;
            imageLoader.load(codePic, ApiConstants.BASE_URL + "/api/user/user_qr.html?token=" + token);
        }

        fragments = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();
        // Keeps up to two pages on each side of the current one alive, so nearby poster fragments
        // are not rebuilt while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCanScroll(true);
        viewPager.setPageMargin(DensityUtil.dip2px(this, 10.0F));
        // The adapter wraps the still empty fragments list; pages appear only after
        // fillPicFragments fills it.
        adapter = new BaseFragmentAdapterForMyInviteCodPic(fragmentManager, fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts the request for poster images only after the pager and adapter exist, since the
        // response adds fragments to that adapter.
        loadInviteCode();
    }

    private void loadInviteCode() {
        // The last argument is null, so no extra request parameters are sent; the response body is
        // parsed as one MyInviteCodeBean.
        HttpUtil.request(this, ApiConstants.USER_SHARE_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // inviteCodeBean stays null until this response arrives; the share button opens
                // nothing before then.
                inviteCodeBean = new Gson().fromJson(s, MyInviteCodeBean.class);
                fillPicFragments();
            }
        }, null);
    }

    /**
     * Single handler for every clickable view on this screen, wired by the binding class; it
     * branches on the view id.
     */
    @OnClick({R.id.iv_back, R.id.copyCodeBtn, R.id.copyLinkBtn, R.id.shareBtn, R.id.wechatBtn, R.id.wechatCircleBtn, R.id.qqBtn, R.id.qqZoneBtn, R.id.savePicBtn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.copyCodeBtn:
                // Copies what the code label shows, which is the stored code until the share
                // response replaces it.
                ClipboardUtils.copy(this, code.getText().toString());
                ToastUtils.show("复制成功");
                break;
            case R.id.shareBtn:
                // Previews the poster for the currently selected page; before inviteCodeBean has
                // loaded (or after its load failed) there is no poster, and the sheet stays shut.
                if (inviteCodeBean != null) {
                    shareFrame.setVisibility(View.VISIBLE);
                    imageLoader.load(pic, inviteCodeBean.imgs.get(currentPage));
                }
                break;
            case R.id.copyLinkBtn:
                // Needs both a loaded bean and a non-empty download URL; otherwise only a failure
                // toast is shown.
                if (inviteCodeBean != null && !TextUtils.isEmpty(inviteCodeBean.android_download_url)) {
                    ClipboardUtils.copy(this, inviteCodeBean.android_download_url);
                    ToastUtils.show("复制链接成功");
                } else {
                    ToastUtils.show("对不起，未能获取到链接数据");
                }
                break;
            case R.id.wechatBtn:
                // Each platform button saves the poster first, because sharePoster reads the file
                // path that savePoster sets.
                savePoster();
                sharePoster(SHARE_MEDIA.WEIXIN);
                shareFrame.setVisibility(View.GONE);
                break;
            case R.id.wechatCircleBtn:
                savePoster();
                sharePoster(SHARE_MEDIA.WEIXIN_CIRCLE);
                shareFrame.setVisibility(View.GONE);
                break;
            case R.id.qqBtn:
                savePoster();
                sharePoster(SHARE_MEDIA.QQ);
                shareFrame.setVisibility(View.GONE);
                break;
            case R.id.qqZoneBtn:
                savePoster();
                sharePoster(SHARE_MEDIA.QZONE);
                shareFrame.setVisibility(View.GONE);
                break;

            case R.id.savePicBtn:
                // Saves the poster and closes the sheet without sharing it anywhere.
                savePoster();
                show("已下载并保留在本地相册");
                shareFrame.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Each poster URL becomes one fragment, given that URL, the QR URL built from token and the
     * invite code, and is appended to the list the adapter already holds.
     */
    private void fillPicFragments() {
        if (inviteCodeBean != null) {
            code.setText(inviteCodeBean.iv_code);
            inviteCode.setText("邀请码 " + inviteCodeBean.iv_code);

            for (String s : inviteCodeBean.imgs) {
                fragments.add(MyInviteCodePicFragment.newInstance(s, ApiConstants.BASE_URL + "/api/user/user_qr.html?token=" + token, inviteCodeBean.iv_code));
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses an open share sheet; only when the sheet is hidden does the
        // activity close. The back arrow goes through here too.
        if (shareFrame.getVisibility() == View.VISIBLE) {
            shareFrame.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Path of the most recently saved poster PNG; it is null until savePoster's permission
     * callback has run, and sharePoster reads it.
     */
    private String picPath;

    private void savePoster() {
        // The save itself happens in the callback, once the storage write permission is held; the
        // string is the explanation shown when asking for it.
        requestPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        }, 202, "需要保存图片在设备，请授予权限。", new PermissionRequestCallback() {
            @Override
            public void hasGotPermissions(int requestCode) {
                LogUtils.e("", "*********************");

                // A millisecond timestamp keeps each saved file name distinct, so repeated saves
                // add new files rather than overwrite old ones.
                picPath = ApiConstants.IMAGE_DIR + "myEarn_" + String.valueOf(System.currentTimeMillis()) + ".png";
                // Captures what picFrame currently draws and writes it to picPath.
                DensityUtil.saveViewAsImage(picFrame, picPath);
                // Asks the media scanner to index the new file so it shows up in the device
                // gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(picPath))));
            }
        });
    }

    /**
     * Shares the file at picPath to the given platform after checking the same storage permission;
     * outcomes are reported through shareListener.
     */
    private void sharePoster(SHARE_MEDIA type) {
        requestPermissions(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2001, "第三方登录需要以下权限",
                new PermissionRequestCallback() {
                    @Override
                    public void hasGotPermissions(int requestCode) {
                        // Reads picPath as left by the preceding savePoster call.
                        UMImage image = new UMImage(MyInviteCodeActivity.this, new File(picPath));
                        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
                        image.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩
                        image.compressFormat = Bitmap.CompressFormat.PNG;//以 PNG 格式压缩
                        new ShareAction(MyInviteCodeActivity.this).withMedia(image)
                                .setPlatform(type)
                                .setCallback(shareListener)
                                .share();

                        //fromDZP 为 "1" 时上报本次分享
                        if (!TextUtils.isEmpty(fromDzp) && fromDzp.equals("1")) {
                            reportShare();
                        }
                    }
                });

    }

    /**
     * Sends one request to the turntable-times endpoint with no parameters; the anonymous callback
     * overrides nothing, so this class adds no handling of the response.
     */
    private void reportShare() {
        HttpUtil.request(this, ApiConstants.ADD_TURNTABLE_TIMES_URL, new JsonCallback(this) {
        }, null);
    }

    /**
     * Turns the share outcome into a toast for success, failure or cancel; the start callback does
     * nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @param platform 平台类型
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @param platform 平台类型
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.show("分享成功");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show("分享失败");
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show("分享取消");
        }
    };
}
