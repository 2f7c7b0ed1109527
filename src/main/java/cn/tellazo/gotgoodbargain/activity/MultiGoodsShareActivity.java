/*
 * Builds one share picture per goods item and then saves them to the gallery or hands them to
 * WeChat, Moments, QQ or Qzone. The goods list arrives in the intent, and its first item fills the
 * card at once. Each button sets shareMedia and starts shareNextGoods, which fetches share info
 * for the first unsaved item. showShareInfo redraws the card and QR code and loads the item
 * picture, then onPicSaved snapshots the card to a PNG and loops after a short delay. Only one
 * item is in flight at a time, tracked by currentGoods and picUrl. When none is left,
 * shareToPlatform runs, or a toast reports the save when shareMedia is null.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.callback.ImageLoadCallback;
import cn.tellazo.base.interfaces.PermissionRequestCallback;
import cn.tellazo.base.util.ClipboardHelper;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.base.util.MultiImageShareHelper;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.base.util.WeChatShareHelper;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.model.GoodsBean;
import cn.tellazo.gotgoodbargain.model.GoodsShareInfoBean;
import cn.tellazo.gotgoodbargain.model.UserInfoBean;

import com.norvelix.android.base.widget.RoundLayout;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.google.zxing.encoding.EncodingHandler;
import com.sch.share.WXShareMultiImageHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiGoodsShareActivity extends NetBaseAppCompatActivity {

    @BindView(R.id.shareTopFrame)
    RoundLayout shareTopFrame;
    @BindView(R.id.shareGoodsPic)
    ImageView   shareGoodsPic;
    @BindView(R.id.shareIvCode)
    ImageView   shareIvCode;
    @BindView(R.id.shareGoodsTitle)
    TextView    shareGoodsTitle;
    @BindView(R.id.shareGoodsPrice)
    TextView    shareGoodsPrice;
    @BindView(R.id.shareGoodsOldPrice)
    TextView    shareGoodsOldPrice;
    @BindView(R.id.shareCoupon)
    TextView    shareCoupon;

    /**
     * File paths of the snapshots, in the order the items were saved; WeChat and the single-image
     * platforms share from this list.
     */
    private ArrayList<String> savedPicPaths;
    /**
     * Stays null unless the Moments branch creates it, so onPicSaved only keeps bitmaps in memory
     * for Moments.
     */
    private List<Bitmap>      shareBitmaps;

    private ArrayList<GoodsBean> goodsList;
    /**
     * Item whose share picture is being built; shareNextGoods sets it to null when every remaining
     * item is saved.
     */
    private GoodsBean            currentGoods;
    private ImageLoader          picLoader;
    /**
     * Logo URL of currentGoods, used both for the QR payload and for the picture the snapshot
     * waits on.
     */
    private String               picUrl;
    private GoodsShareInfoBean   shareInfo;
    /**
     * Null means save only; shareNextGoods reads it when the loop ends, so each button sets it
     * before starting.
     */
    private SHARE_MEDIA          shareMedia;
    /**
     * Set once sharing is handed off, so that returning to this screen closes it.
     */
    private boolean              finishOnResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muti_goods_share);
        ButterKnife.bind(this);

        // The return below is needed so that nothing after it indexes get(0) on a null or empty
        // list.
        goodsList = (ArrayList<GoodsBean>) getIntent().getSerializableExtra("goods");
        if (goodsList == null || goodsList.isEmpty()) {
            ToastUtils.show("数据丢失");
            onBackPressed();
            return;
        }

        picLoader = new ImageLoader();
        savedPicPaths = new ArrayList<>();
        picLoader.load(shareGoodsPic, goodsList.get(0).goods_logo);
        shareGoodsTitle.setText(goodsList.get(0).goods_title);
        shareGoodsPrice.setText(goodsList.get(0).coupon_price);
        shareGoodsOldPrice.setText(goodsList.get(0).market_price);
        // Coupon text longer than 5 characters drops to 9sp; for example, 6 characters gives 9sp
        // and 5 keeps the layout size. Nothing here sets the size back.
        if (!TextUtils.isEmpty(goodsList.get(0).coupon_text) && goodsList.get(0).coupon_text.length() > 5) {
            shareCoupon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        }
        if (!TextUtils.isEmpty(goodsList.get(0).coupon_text)) {
            shareCoupon.setText(goodsList.get(0).coupon_text);
        } else {
            shareCoupon.setVisibility(View.GONE);
        }

        // The server QR by user token is shown only when a user is logged in; showShareInfo
        // replaces it with a locally drawn code.
        UserInfoBean userInfo = GotGoodBargainApplication.getUserInfo();
        if (userInfo != null) {
            picLoader.load(shareIvCode, ApiConstants.BASE_URL + "/api/user/user_qr.html?token=" + userInfo.token);
        }
    }

    @OnClick({
            R.id.cancelBtn,
            R.id.savePicBtn,
            R.id.wechatBtn,
            R.id.wechatCircleBtn,
            R.id.qqBtn,
            R.id.qqZoneBtn
    })
    public void click(View view) {
        switch (view.getId()) {
            case R.id.cancelBtn:
                onBackPressed();
                break;
            case R.id.savePicBtn:
                // Null tells shareNextGoods to finish with the saved-to-album toast instead of a
                // platform share.
                shareMedia = null;
                showLoading();
                shareNextGoods();
                break;
            case R.id.wechatBtn:
                shareMedia = SHARE_MEDIA.WEIXIN;
                showLoading();
                shareNextGoods();
                break;
            case R.id.wechatCircleBtn:
                // Moments sharing needs the accessibility service checked by isServiceEnabled. Only
                // this branch creates shareBitmaps, so only this path collects bitmaps in memory.
                if (WXShareMultiImageHelper.isServiceEnabled(this)) {
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    shareBitmaps = new ArrayList<>();
                    showLoading();
                    shareNextGoods();
                } else {
                    new AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setTitle("开启多图分享")
                            .setMessage("到[设置->辅助功能->无障碍]开启多图分享至朋友圈功能。")
                            .setPositiveButton("开启", (dialog, which) -> {
                                dialog.cancel();
                                // The granted value is not read: the callback starts the same
                                // Moments run as the direct branch.
                                WXShareMultiImageHelper.openService(this, granted -> {
                                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                                    shareBitmaps = new ArrayList<>();
                                    showLoading();
                                    shareNextGoods();
                                });
                            })
                            .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                            .show();
                }
                break;
            case R.id.qqBtn:
                shareMedia = SHARE_MEDIA.QQ;
                showLoading();
                shareNextGoods();
                break;
            case R.id.qqZoneBtn:
                shareMedia = SHARE_MEDIA.QZONE;
                showLoading();
                shareNextGoods();
                break;
        }
    }

    private void shareNextGoods() {
        // Cleared first so that "no unsaved item found" shows up as null after the scan. The scan
        // always starts from the head of the list, and saved items are skipped by their flag.
        currentGoods = null;
        for (GoodsBean goods : goodsList) {
            if (!goods.sharePicSaved) {
                currentGoods = goods;
                picUrl = goods.goods_logo;
                break;
            }
        }
        if (currentGoods == null) {
            // Ends the loading shown by the click, whether the run ends in a share or in the save
            // toast.
            hideLoading();
            if (shareMedia != null) {
                shareToPlatform(shareMedia);
            } else {
                show("已下载并保留在本地相册");
            }
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", currentGoods.item_id);
            params.put("type", currentGoods.type);
            HttpUtil.request(this, ApiConstants.GOODS_SHARE_URL, new RequestCallback() {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    // Each response replaces shareInfo; showShareInfo reads it straight away.
                    shareInfo = (new Gson()).fromJson(response, GoodsShareInfoBean.class);
                    showShareInfo();
                }

                @Override
                public void onError(String errorCode, final String msg) {
                    // A 403 whose message starts with http in any case is taken as a URL; it opens
                    // TaobaoAuthWebViewActivity with that URL under the title shown, then this
                    // screen closes.
                    if (errorCode.equals("403") && !TextUtils.isEmpty(msg) && msg.toLowerCase().startsWith("http")) {
                        AlibcLogin alibcLogin = AlibcLogin.getInstance();
                        if (alibcLogin.isLogin()) {
                            ClipboardHelper.checkAndRun(MultiGoodsShareActivity.this, () -> {
                                Bundle bundle = new Bundle();
                                bundle.putString("url", msg);
                                bundle.putString("title", "淘宝授权");
                                jumpActivity(TaobaoAuthWebViewActivity.class, bundle, false);
                                onBackPressed();
                            });
                        } else {
                            // Without an Alibaba login, the login is shown first and the same jump
                            // runs on success; on failure nothing happens and the loading stays.
                            alibcLogin.showLogin(new AlibcLoginCallback() {
                                @Override
                                public void onSuccess(int loginResult, String openId, String userNick) {
                                    ClipboardHelper.checkAndRun(MultiGoodsShareActivity.this, () -> {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", msg);
                                        bundle.putString("title", "淘宝授权");
                                        jumpActivity(TaobaoAuthWebViewActivity.class, bundle, false);
                                        onBackPressed();
                                    });
                                }

                                @Override
                                public void onFailure(int errCode, String errMsg) {
                                }
                            });
                        }
                    } else if (errorCode.equals("101")) {
                        // Code 101 drops the item and goes on with the rest. If it was the last
                        // one, the share runs with the pictures saved so far. With none saved,
                        // QQ and Qzone only say that no picture was got.
                        goodsList.remove(currentGoods);
                        shareNextGoods();
                    } else {
                        // Any other error shows the message and leaves, ending the run with the
                        // items saved so far left on disk.
                        show(msg);
                        onBackPressed();
                    }
                }
            }, params);
        }
    }

    private void shareToPlatform(SHARE_MEDIA platform) {
        // Every platform goes through the WRITE_EXTERNAL_STORAGE request with code 2001; the share
        // runs only in hasGotPermissions.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2001, "第三方登录需要以下权限", new PermissionRequestCallback() {
            @Override
            public void hasGotPermissions(int requestCode) {
                if (platform == SHARE_MEDIA.WEIXIN) {
                    // WeChat gets every saved path at once with empty text.
                    WeChatShareHelper.shareToWeChat(MultiGoodsShareActivity.this, platform, "", savedPicPaths);
                } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    MultiImageShareHelper.shareImages(MultiGoodsShareActivity.this, shareBitmaps, null);
                } else if (savedPicPaths.isEmpty()) {
                    ToastUtils.show("获取图片失败");
                } else {
                    // Platforms other than WeChat and Moments get only the first saved picture,
                    // sent through the UMeng ShareAction with shareListener.
                    ToastUtils.show("当前平台不支持多图分享，我们将分享一张图片，如需分享多图请手动进行分享");
                    UMImage thumb = new UMImage(MultiGoodsShareActivity.this, new File(savedPicPaths.get(0)));
                    thumb.compressStyle = UMImage.CompressStyle.SCALE;
                    // The later assignment wins, so the image ends with QUALITY compression and
                    // PNG format.
                    thumb.compressStyle = UMImage.CompressStyle.QUALITY;
                    thumb.compressFormat = Bitmap.CompressFormat.PNG;
                    new ShareAction(MultiGoodsShareActivity.this)
                            .withMedia(thumb)
                            .setPlatform(platform)
                            .setCallback(shareListener)
                            .share();
                }
            }
        });
        // Set right after the permission request, not in its callback, so the next onResume closes
        // the screen.
        finishOnResume = true;
    }

    /**
     * Reports the UMeng share outcome with short toasts; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(MultiGoodsShareActivity.this, "成功了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MultiGoodsShareActivity.this, "失败" + t.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MultiGoodsShareActivity.this, "取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private void showShareInfo() {
        // Server values overwrite the card text set from the intent for the first item.
        shareGoodsTitle.setText(shareInfo.goods_title);
        shareGoodsPrice.setText(shareInfo.coupon_price);
        shareGoodsOldPrice.setText(shareInfo.market_price);
        if (!TextUtils.isEmpty(shareInfo.coupon_text) && shareInfo.coupon_text.length() > 5) {
            shareCoupon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        }
        if (!TextUtils.isEmpty(shareInfo.coupon_text)) {
            shareCoupon.setText(shareInfo.coupon_text);
            // Made visible again because an earlier item may have hidden the coupon view.
            shareCoupon.setVisibility(View.VISIBLE);
        } else {
            shareCoupon.setVisibility(View.GONE);
        }

        // The QR payload is qr_create_url plus a query string; title, picture URL and order URL
        // are URL-encoded, while the other values go in as they are.
        String qrCodeInfo = shareInfo.qr_create_url + "?tpwd=" + shareInfo.tpwd +
                "&name=" + URLEncoder.encode(shareInfo.goods_title) +
                "&img=" + URLEncoder.encode(picUrl) +
                "&coupon_price=" + shareInfo.coupon_price +
                "&commission_money=" + shareInfo.commission_money +
                "&iv_code=" + shareInfo.iv_code +
                "&order_url=" + URLEncoder.encode(shareInfo.order_url);
        try {
            // The QR bitmap is 800 pixels and is set before the picture load starts, so the
            // snapshot in onPicSaved already holds it.
            Bitmap bitmap = EncodingHandler.createQRCode(qrCodeInfo, 800);
            shareIvCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
            // If encoding throws, qrCodeInfo is loaded as an image URL into the same view.
            picLoader.load(shareIvCode, qrCodeInfo);
        }

        picLoader.display(shareGoodsPic, picUrl, new ImageLoadCallback() {
            @Override
            public void onLoadSuccess(ImageView imageView, String url, Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
                // The snapshot is taken only after this item's picture is in the view, so the card
                // shows the current item.
                onPicSaved();
            }

            // A failed load drops the item, as code 101 does, and goes on with the rest.
            @Override
            public void onLoadFailed(ImageView imageView, String imageUrl) {
                LogUtils.e("aaa", "***pic load failed = " + imageUrl);
                goodsList.remove(currentGoods);
                shareNextGoods();
            }
        });
    }

    private void onPicSaved() {
        LogUtils.e("", "*********************");
        // Marked saved first so that the next shareNextGoods scan skips this item.
        currentGoods.sharePicSaved = true;
        // Name from the current time in milliseconds; for example, 1000 gives IMAGE_DIR +
        // "myEarn_1000.png".
        currentGoods.savePicLocalPath = ApiConstants.IMAGE_DIR + "myEarn_" + String.valueOf(System.currentTimeMillis()) + ".png";
        // Renders shareTopFrame into that file and returns the bitmap, which is also kept for
        // Moments.
        Bitmap bitmap = DensityUtil.saveViewBitmap(shareTopFrame, currentGoods.savePicLocalPath);
        if (shareBitmaps != null) {
            shareBitmaps.add(bitmap);
        }
        savedPicPaths.add(currentGoods.savePicLocalPath);
        // Asks the media scanner to index the new file so it shows up in the gallery.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(currentGoods.savePicLocalPath))));
        // The next item starts 10 ms later through the view's message queue rather than inside
        // this load callback.
        shareTopFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                shareNextGoods();
            }
        }, 10);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Close the screen when coming back from the share target.
        if (finishOnResume) {
            onBackPressed();
        }
    }

}
