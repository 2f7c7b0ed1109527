/*
 * Builds a share post for one goods item named by the intent's id and type, then saves poster
 * images of it or hands them to a social platform. onCreate reads the extras and calls
 * loadGoodsInfo, which parses the server's share info and calls loadByType. Types 2 and 3 first
 * fetch a coupon or buy link, and every path ends in showGoodsInfo, which fills the views and the
 * picture picker. Option clicks toggle picture-view selection states that updateContent and
 * buildCopyText read back. Share clicks set shareMedia and go through requestPermissionAndShare,
 * savePictures and shareToPlatform, which share picUrls, imagePaths, bitmaps and picIndex.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.callback.ImageLoadCallback;
import cn.tellazo.base.interfaces.PermissionRequestCallback;
import cn.tellazo.base.util.ClipboardHelper;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.base.util.ClipboardUtils;
import cn.tellazo.base.util.MultiImageShareHelper;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.base.util.WeChatShareHelper;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.model.GoodsShareInfoBean;
import cn.tellazo.gotgoodbargain.views.GoodsPicInGoodsShareCreateView;

import com.norvelix.android.base.widget.RoundLayout;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.google.zxing.encoding.EncodingHandler;
import com.sch.share.WXShareMultiImageHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PicSelectListener so each picture view added in showGoodsInfo reports taps back into
 * picUrls, which decides which pictures become posters.
 */
public class CreateShareActivity extends NetBaseAppCompatActivity implements GoodsPicInGoodsShareCreateView.PicSelectListener {
    private ImageLoader imageLoader;
    @BindView(R.id.tv_titleBarText)
    TextView title;
    @BindView(R.id.shareFrame)
    ScrollView shareFrame;
    @BindView(R.id.picTitle)
    TextView picTitle;
    @BindView(R.id.picsContainer)
    LinearLayout picsContainer;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.shareTopFrame)
    RoundLayout shareTopFrame;
    @BindView(R.id.shareIvCode)
    ImageView shareIvCode;
    @BindView(R.id.shareGoodsPic)
    ImageView shareGoodsPic;
    @BindView(R.id.shareGoodsTitle)
    TextView shareGoodsTitle;
    @BindView(R.id.shareGoodsPrice)
    TextView shareGoodsPrice;
    @BindView(R.id.shareGoodsOldPrice)
    TextView shareGoodsOldPrice;
    @BindView(R.id.shareCoupon)
    TextView shareCoupon;
    @BindView(R.id.linkBtn)
    LinearLayout linkBtn;
    @BindView(R.id.tklBtn)
    LinearLayout tklBtn;
    @BindView(R.id.ivCodeBtn)
    LinearLayout ivCodeBtn;
    @BindView(R.id.tklPic)
    ImageView tklPic;
    @BindView(R.id.linkPic)
    ImageView linkPic;
    @BindView(R.id.ivCodePic)
    ImageView ivCodePic;
    @BindView(R.id.couponBtn)
    LinearLayout couponBtn;
    @BindView(R.id.couponPic)
    ImageView couponPic;
    @BindView(R.id.title)
    TextView goodsName;
    /**
     * Both come from the intent and must be non-empty, or onCreate closes the activity; goodsType
     * "1", "2" or "3" picks the branch in loadByType, and any other value leaves the screen
     * unfilled.
     */
    private String goodsId;
    private String goodsType;
    private GoodsShareInfoBean shareInfo;
    /**
     * The click handler sets each of these flags from its picture view's selected state after
     * every toggle, and uses them to keep at least one of the three options on.
     */
    private boolean tklSelected = true;
    private boolean linkSelected = false;
    private boolean ivCodeSelected = false;
    private String picUrl;
    private String couponPrice;
    private String couponUrl;
    private String commissionPrice;
    private String itemTitle;
    private String salePrice;
    private String marketPrice;
    private String couponText;
    private String couponAmount;
    /**
     * Set false just before the authorization page opens, so that onResume closes this activity
     * when the user comes back.
     */
    private boolean authFinished = true;
    private boolean taobaoInstalled = false;
    /**
     * URLs of the selected pictures in selection order; the first one goes on the poster and into
     * the QR link, and savePictures turns each one into a saved poster.
     */
    private ArrayList<String> picUrls = new ArrayList<>();
    private String couponLink;
    /**
     * Target of the current share run; null means savePictures only saves the posters and shares
     * nothing.
     */
    private SHARE_MEDIA shareMedia;
    /**
     * Paths of the posters saved in the current run; a fresh list is made on each permission
     * grant, before savePictures starts.
     */
    private ArrayList<String> imagePaths;
    /**
     * Used only by the single-image ShareAction path in shareToPlatform.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(CreateShareActivity.this, "成功了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(CreateShareActivity.this, "失败" + throwable.getMessage(), Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(CreateShareActivity.this, "取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };
    /**
     * The moments button sets this to a new list, and savePictures appends each captured poster to
     * it only while it is non-null.
     */
    private List<Bitmap> bitmaps;
    /**
     * Index into picUrls of the next picture savePictures will render; reset to 0 at the start of
     * each run.
     */
    private int picIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_share);
        ButterKnife.bind(this);
        setStatusBarColor(this, R.color.colorEC5428);
        setAndroidNativeLightStatusBar(this, true);

        title.setText("创建分享");
        goodsId = getIntent().getStringExtra("id");
        goodsType = getIntent().getStringExtra("type");
        picUrl = getIntent().getStringExtra("picUrl");
        couponPrice = getIntent().getStringExtra("couponPrice");
        couponUrl = getIntent().getStringExtra("couponUrl");
        commissionPrice = getIntent().getStringExtra("commissionPrice");
        itemTitle = getIntent().getStringExtra("title");
        salePrice = getIntent().getStringExtra("salePrice");
        marketPrice = getIntent().getStringExtra("marketPrice");
        couponText = getIntent().getStringExtra("couponText");
        couponAmount = getIntent().getStringExtra("couponAmount");
        // Without an id and a type neither request can be built, so the activity shows a message
        // and leaves.
        if (TextUtils.isEmpty(goodsId) || TextUtils.isEmpty(goodsType)) {
            show("参数丢失，请重试");
            onBackPressed();
            return;
        }
        // Type 1 starts with the password option selected.
        if (goodsType.equals("1"))
            tklPic.setSelected(true);
        else
            linkBtn.setSelected(true);
        imageLoader = new ImageLoader();
        // Checked once here; only the 403 branch of loadGoodsInfo reads it.
        taobaoInstalled = ClipboardUtils.isAppInstalled(this, "com.taobao.taobao");

        // Strikes through the old price on the poster.
        shareGoodsOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        loadGoodsInfo();
    }

    private void loadGoodsInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", goodsId);
        map.put("type", goodsType);
        // On success the whole response is parsed into shareInfo, and loadByType then decides
        // whether more data is needed.
        HttpUtil.request(this, ApiConstants.GOODS_SHARE_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                shareInfo = new Gson().fromJson(response, GoodsShareInfoBean.class);
                loadByType();
            }

            @Override
            public void onError(String code, String message) {
                if (code.equals("403") && !TextUtils.isEmpty(message) && message.toLowerCase().startsWith("http")) {
                    if (taobaoInstalled) {
                        if (AlibcLogin.getInstance().isLogin()) {
                            authorizeTaobao(message);
                        } else {
                            // When not logged in, the Alibc login screen comes first, and the
                            // authorization only opens after it succeeds.
                            AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                                @Override
                                public void onSuccess(int loginResult, String openId, String userNick) {
                                    authorizeTaobao(message);
                                }

                                @Override
                                public void onFailure(int errCode, String errMsg) {
                                    show("淘宝登录失败");
                                }
                            });

                        }
                    } else {
                        show("您没有安装手机淘宝");
                    }
                } else {
                    show(message);
                }
            }
        }, map);
    }

    /**
     * Runs only once shareInfo is set; with a type outside 1 to 3 no case matches and
     * showGoodsInfo is never reached.
     */
    private void loadByType() {
        switch (goodsType) {
            case "1":
                showGoodsInfo();
                break;
            case "2":
                loadCouponLink();
                break;
            case "3":
                loadItemDetails();
                break;
        }
    }

    /**
     * Type 3: the raw response body itself is kept as couponLink before display.
     */
    private void loadItemDetails() {
        HashMap<String, String> map = new HashMap<>();
        map.put("item_id", goodsId);
        HttpUtil.request(this, ApiConstants.PDD_BUY_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                couponLink = response;
                showGoodsInfo();
            }
        }, map);
    }

    private void loadCouponLink() {
        fetchCouponLink(couponUrl);
    }

    /**
     * Type 2: asks the server for a short link for url. A JSON parse failure leaves couponLink as
     * it was and still shows the goods, and a request error falls back to the long url.
     */
    private void fetchCouponLink(String url) {
        HashMap<String, String> map = new HashMap<>();
        map.put("goodsId", goodsId);
        map.put("url", url);
        HttpUtil.request(this, ApiConstants.JD_SHORT_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    couponLink = jsonObject.getString("url");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showGoodsInfo();
            }

            @Override
            public void onError(String code, String message) {
                super.onError(code, message);
                // The original long url still works as a link, so display goes on with it.
                couponLink = url;
                showGoodsInfo();
            }
        }, map);
    }

    /**
     * ClipboardHelper.checkAndRun wraps the jump; authFinished is cleared inside it, so it changes
     * only when the page actually opens.
     */
    private void authorizeTaobao(String url) {
        ClipboardHelper.checkAndRun(this, () -> {
            authFinished = false;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", "淘宝授权");
            jumpActivity(TaobaoAuthWebViewActivity.class, bundle, false);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the authorization page: the activity closes instead of staying on a screen
        // whose load had failed.
        if (!authFinished) {
            onBackPressed();
        }
    }

    /**
     * Share buttons set shareMedia before starting a run, and option buttons toggle selection and
     * rebuild the preview text.
     */
    @OnClick({R.id.iv_back, R.id.tklBtn, R.id.linkBtn, R.id.wechatBtn, R.id.wechatCircleBtn, R.id.qqBtn, R.id.qqZoneBtn,
            R.id.ivCodeBtn, R.id.shareBtn, R.id.savePicBtn, R.id.copyTklBtn, R.id.couponBtn})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.qqBtn:
                shareMedia = SHARE_MEDIA.QQ;
                requestPermissionAndShare();
                // Hides the poster frame at once; savePictures hides it again when the run ends.
                shareFrame.setVisibility(View.GONE);
                break;
            case R.id.qqZoneBtn:
                shareMedia = SHARE_MEDIA.QZONE;
                requestPermissionAndShare();
                shareFrame.setVisibility(View.GONE);
                break;
            case R.id.wechatBtn:
                shareMedia = SHARE_MEDIA.WEIXIN;
                requestPermissionAndShare();
                break;
            case R.id.wechatCircleBtn:
                // Multi-image posting to moments needs the accessibility service; when it is off,
                // the dialog's positive button opens it, and the callback repeats the same four
                // steps as below.
                if (!WXShareMultiImageHelper.isServiceEnabled(this)) {
                    new AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setTitle("开启多图分享")
                            .setMessage("到[设置->辅助功能->无障碍]开启多图分享至朋友圈功能。")
                            .setPositiveButton("开启", ((dialog, which) -> {
                                dialog.cancel();
                                WXShareMultiImageHelper.openService(this, result -> {
                                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                                    bitmaps = new ArrayList<>();
                                    showLoading();
                                    requestPermissionAndShare();
                                });
                            }))
                            .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                            .show();
                    return;
                }
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                // A fresh list makes savePictures collect this run's posters, which
                // MultiImageShareHelper then shares.
                bitmaps = new ArrayList<>();
                showLoading();
                requestPermissionAndShare();
                break;
            case R.id.savePicBtn:
                // With no platform the run only saves posters to the gallery.
                shareMedia = null;
                requestPermissionAndShare();
                show("已下载并保留在本地相册");
                shareFrame.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tklBtn:
                // a selected option can only be turned off while another one stays selected
                if (tklSelected) {
                    if (linkSelected || ivCodeSelected) {
                        tklPic.setSelected(!tklPic.isSelected());
                        tklSelected = tklPic.isSelected();
                    }
                } else {
                    tklPic.setSelected(!tklPic.isSelected());
                    tklSelected = tklPic.isSelected();
                }
                updateContent();
                break;
            // Same rule as the password option. For example, with the password option on and the
            // link option off, one click turns the link on, and a second click turns it off again
            // because the password option is still on.
            case R.id.linkBtn:
                if (linkSelected) {
                    if (tklSelected || ivCodeSelected) {
                        linkPic.setSelected(!linkPic.isSelected());
                        linkSelected = linkPic.isSelected();
                    }
                } else {
                    linkPic.setSelected(!linkPic.isSelected());
                    linkSelected = linkPic.isSelected();
                }
                updateContent();
                break;
            case R.id.ivCodeBtn:
                if (ivCodeSelected) {
                    if (tklSelected || linkSelected) {
                        ivCodePic.setSelected(!ivCodePic.isSelected());
                        ivCodeSelected = ivCodePic.isSelected();
                    }
                } else {
                    ivCodePic.setSelected(!ivCodePic.isSelected());
                    ivCodeSelected = ivCodePic.isSelected();
                }
                updateContent();
                break;
            case R.id.shareBtn:
                // Builds the poster preview and its QR code without saving anything.
                buildQrCode();
                break;
            case R.id.copyTklBtn:
                // The copy text reads shareInfo fields, so nothing is copied before the server has
                // answered.
                if (shareInfo == null) break;
                ClipboardUtils.copyText(CreateShareActivity.this, buildCopyText());
                show("复制到粘贴板成功");
                break;
            case R.id.couponBtn:
                // The coupon option has no at-least-one rule, and its button is only shown for
                // types 2 and 3.
                couponPic.setSelected(!couponPic.isSelected());
                updateContent();
                break;
        }
    }

    private void buildQrCode() {
        // A poster needs at least one picture; with every picture deselected none is made.
        if (picUrls.isEmpty()) {
            show("请选择图片");
            return;
        }
        // The first selected picture is the one drawn on the poster.
        imageLoader.display(shareGoodsPic, picUrls.get(0));
        String url;
        // Type 1 builds the QR link from server fields, including tpwd and order_url. Other types
        // use the intent extras and couponLink, where String.valueOf turns a null couponLink into
        // the text "null".
        if (goodsType.equals("1")) {
            url = shareInfo.qr_create_url +
                    "?tpwd=" + shareInfo.tpwd +
                    "&name=" + URLEncoder.encode(shareInfo.goods_title) +
                    "&img=" + URLEncoder.encode(picUrls.get(0)) +
                    "&coupon_price=" + shareInfo.coupon_price +
                    "&commission_money=" + shareInfo.commission_money +
                    "&iv_code=" + shareInfo.iv_code +
                    "&order_url=" + URLEncoder.encode(shareInfo.order_url);

        } else {
            url = shareInfo.qr_create_url +
                    "?name=" + URLEncoder.encode(itemTitle) +
                    "&img=" + URLEncoder.encode(picUrls.get(0)) +
                    "&coupon_price=" + couponPrice +
                    "&commission_money=" + commissionPrice +
                    "&iv_code=" + shareInfo.iv_code +
                    "&coupon_url=" + URLEncoder.encode(String.valueOf(couponLink));
        }
        try {
            // Encodes the link as an 800-pixel QR bitmap; on WriterException the link itself is
            // handed to the image loader instead.
            Bitmap qrCode = EncodingHandler.createQRCode(url, 800);
            shareIvCode.setImageBitmap(qrCode);
        } catch (WriterException e) {
            e.printStackTrace();
            imageLoader.display(shareIvCode, url);
        }
        LogUtils.e("aaa", url);
        // onKeyDown checks this visibility to decide whether back closes the poster or the
        // activity.
        shareFrame.setVisibility(View.VISIBLE);
    }

    private void updateContent() {
        // Before the share info has come, the selections are only kept for it.
        if (shareInfo == null) return;
        // Price lines come first, then the selected link, coupon and invite-code lines in that
        // order. For example, type 1 with the password and invite code selected gives the price
        // lines, the invite-code line, the dashed separator and the password line.
        String text = "【原价】" + shareInfo.sale_price +
                "元\n用惠己达人再省多" + shareInfo.coupon_amount +
                "元\n【券后价】" + shareInfo.coupon_price +
                "元\n";
        if (linkPic.isSelected()) {
            text += "【下载链接】" + shareInfo.app_download_url + "\n";
        }
        if (couponPic.isSelected()) {
            text += "【领券链接】" + shareInfo.coupon_share_url + "\n";
        }
        if (ivCodePic.isSelected()) {
            text += "【官方登录邀请码】" + shareInfo.iv_code + "\n";
        }
        if (goodsType.equals("1")) {
            text += "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -\n";
            if (tklPic.isSelected()) {
                text += "长按複製这段描述(" + shareInfo.getTpwd() + ")打开【tao寳】即可抢购";
            }
        }
        content.setText(text);
    }

    /**
     * Ignores the selections: type 1 gets the full text with the password line, and types 2 and 3
     * get the coupon-link version without it. Both WEIXIN paths in shareToPlatform use this text.
     */
    private String buildShareText() {
        String text = "【原价】" + shareInfo.sale_price + "元\n" +
                "用惠己达人再省多" + shareInfo.coupon_amount + "元\n" +
                "【券后价】" + shareInfo.coupon_price + "元\n" +
                "【下载链接】" + shareInfo.app_download_url + "\n" +
                "【官方登录邀请码】" + shareInfo.iv_code + "\n" +
                "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -\n" +
                "长按複製这段描述(" + shareInfo.getTpwd() + ")打开【tao寳】即可抢购";
        if (goodsType.equals("2") || goodsType.equals("3")) {
            text = "【原价】" + shareInfo.sale_price + "元\n" +
                    "用惠己达人再省多" + shareInfo.coupon_amount + "元\n" +
                    "【券后价】" + shareInfo.coupon_price + "元\n" +
                    "【下载链接】" + shareInfo.app_download_url + "\n" +
                    "【领券链接】" + shareInfo.coupon_share_url + "\n" +
                    "【官方登录邀请码】" + shareInfo.iv_code;
        }
        return text;
    }

    /**
     * Follows the same selections as updateContent but puts the invite code before the coupon
     * link.
     */
    private String buildCopyText() {
        String text = "【原价】" + shareInfo.sale_price +
                "元\n用惠己达人再省多" + shareInfo.coupon_amount +
                "元\n【券后价】" + shareInfo.coupon_price +
                "元\n";
        if (linkPic.isSelected()) {
            text += "【下载链接】" + shareInfo.app_download_url + "\n";
        }
        if (ivCodePic.isSelected()) {
            text += "【官方登录邀请码】" + shareInfo.iv_code + "\n";
        }
        if (couponPic.isSelected()) {
            text += "【领券链接】" + shareInfo.coupon_share_url + "\n";
        }
        if (goodsType.equals("1")) {
            text += "- - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -\n";
            if (tklPic.isSelected()) {
                text += "长按複製这段描述(" + shareInfo.getTpwd() + ")打开【tao寳】即可抢购";
            }
        }
        return text;
    }

    private void showGoodsInfo() {
        if (shareInfo != null) {
            // For types 2 and 3 the intent extras overwrite the server's goods fields, so preview,
            // poster and text all show the list page's prices.
            if (goodsType.equals("2") ||
                    goodsType.equals("3")) {
                shareInfo.coupon_price = couponPrice;
                shareInfo.commission_money = commissionPrice;
                shareInfo.goods_title = itemTitle;
                shareInfo.sale_price = salePrice;
                shareInfo.coupon_amount = couponAmount;
                // An empty coupon price falls back to the market price; for example, couponPrice
                // "" and marketPrice "19.9" give coupon_price "19.9".
                if (TextUtils.isEmpty(shareInfo.coupon_price)) {
                    shareInfo.coupon_price = marketPrice;
                }
                shareInfo.market_price = marketPrice;
                shareInfo.coupon_text = couponText;
                shareInfo.coupon_share_url = couponLink;
            }
            goodsName.setText(shareInfo.goods_title);
            if (goodsType.equals("2") ||
                    goodsType.equals("3")) {
                // These types use only the one picture from the intent, hide the password option
                // and show the coupon option.
                shareInfo.goods_image = new ArrayList<>();
                shareInfo.goods_image.add(picUrl);
                tklBtn.setVisibility(View.GONE);
                couponBtn.setVisibility(View.VISIBLE);
            }
            if (shareInfo.goods_image != null) {
                for (int i = 0; i < shareInfo.goods_image.size(); i++) {
                    // Only the first picture starts selected and enters picUrls here; the others
                    // join through onPicSelected when tapped.
                    if (i == 0) {
                        picUrls.add(shareInfo.goods_image.get(i));
                    }
                    GoodsPicInGoodsShareCreateView picInGoodsShareView = new GoodsPicInGoodsShareCreateView(this);
                    picInGoodsShareView.bindPic(shareInfo.goods_image.get(i), this);
                    picInGoodsShareView.setPicselectStatus(i == 0);
                    picsContainer.addView(picInGoodsShareView);
                }
            }
            updateContent();
            // A long press copies only the raw tpwd, whatever options are selected.
            content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ClipboardUtils.copyText(CreateShareActivity.this, shareInfo.tpwd);
                    return true;
                }
            });
            shareGoodsTitle.setText(shareInfo.goods_title);
            shareGoodsPrice.setText(shareInfo.coupon_price);
            shareGoodsOldPrice.setText(shareInfo.market_price);
            // Coupon text longer than five characters drops to 9sp, so six characters shrink and
            // five keep the layout size.
            if (!TextUtils.isEmpty(shareInfo.coupon_text) && shareInfo.coupon_text.length() > 5) {
                shareCoupon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            }
            if (!TextUtils.isEmpty(shareInfo.coupon_text)) {
                shareCoupon.setText(shareInfo.coupon_text);
            } else {
                shareCoupon.setVisibility(View.GONE);
            }
        }
    }

    private void requestPermissionAndShare() {
        // Each grant starts a new run from the first picture with an empty imagePaths.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 202, "需要保存图片在设备，请授予权限。", new PermissionRequestCallback() {
            @Override
            public void hasGotPermissions(int requestCode) {
                LogUtils.e("", "*********************");
                imagePaths = new ArrayList<>();
                picIndex = 0;
                savePictures();
            }
        });
    }

    private void savePictures() {
        // Renders one picture at a time: the image must be loaded into shareGoodsPic before
        // shareTopFrame is captured, so each callback starts the next step only after its capture
        // is done.
        if (picIndex == 0)
            showLoading();
        if (picIndex < picUrls.size()) {
            String url = picUrls.get(picIndex);
            imageLoader.display(shareGoodsPic, url, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(ImageView imageView, String url, Bitmap bitmap) {
                    // The file name comes from the current time in milliseconds, under
                    // ApiConstants.IMAGE_DIR.
                    String filePath = ApiConstants.IMAGE_DIR + "myEarn_" + String.valueOf(System.currentTimeMillis()) + ".png";
                    imagePaths.add(filePath);
                    Bitmap poster = DensityUtil.captureView(shareTopFrame, filePath);
                    if (bitmaps != null) {
                        bitmaps.add(poster);
                    }
                    // The media-scanner broadcast lets the gallery list the saved file.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
                    picIndex++;
                    savePictures();
                }

                @Override
                public void onLoadFailed(ImageView imageView, String url) {
                    // A picture that fails to load is skipped, so imagePaths can end up shorter
                    // than picUrls, or empty.
                    picIndex++;
                    savePictures();
                }
            });
        } else {
            // All pictures are done; the share goes out only when a platform was chosen, and the
            // loading view and poster frame close either way.
            if (shareMedia != null) {
                shareToPlatform(shareMedia);
            }
            hideLoading();
            shareFrame.setVisibility(View.GONE);
        }
    }

    private void shareToPlatform(SHARE_MEDIA platform) {
        // Asks for storage permission again under its own request code before dispatching by
        // platform.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2001, "第三方登录需要以下权限", new PermissionRequestCallback() {
            @Override
            public void hasGotPermissions(int requestCode) {
                // WEIXIN gets the saved file paths and WEIXIN_CIRCLE gets the captured bitmaps;
                // every other platform gets a single image through ShareAction.
                if (platform == SHARE_MEDIA.WEIXIN) {
                    WeChatShareHelper.shareToWeChat(CreateShareActivity.this, platform, buildShareText(), imagePaths);
                } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    MultiImageShareHelper.shareImages(CreateShareActivity.this, bitmaps, buildShareText());
                } else if (imagePaths.isEmpty()) {
                    // Every picture load failed, so there is no image to share.
                    ToastUtils.showToast("获取图片失败");
                } else {
                    ToastUtils.showToast("当前平台不支持多图分享，我们将分享一张图片，如需分享多图请手动进行分享");
                    // Uses only the first saved image.
                    UMImage product = new UMImage(CreateShareActivity.this, new File(imagePaths.get(0)));
                    product.compressStyle = UMImage.CompressStyle.SCALE;
                    product.compressStyle = UMImage.CompressStyle.QUALITY;
                    product.compressFormat = Bitmap.CompressFormat.PNG;
                    new ShareAction(CreateShareActivity.this).withMedia(product)
                            .setPlatform(platform).setCallback(shareListener).share();
                }
            }
        });
    }

    private void shareViaWeChat(SHARE_MEDIA platform, String text) {
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            String PLATFORM_PACKAGE_NAME = "com.tencent.mm";
            Intent intent = new Intent();
            new ComponentName(PLATFORM_PACKAGE_NAME, "com.tencent.mm.ui.tools.ShareImgUI");
            if (platform == SHARE_MEDIA.WEIXIN) {
                intent.setComponent(new ComponentName(PLATFORM_PACKAGE_NAME, "com.tencent.mm.ui.tools.ShareImgUI"));
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                intent.setComponent(new ComponentName(PLATFORM_PACKAGE_NAME, "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
                if (WeChatShareHelper.getPackageVersionCode(this, PLATFORM_PACKAGE_NAME) < 1380) {
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                } else {
                    intent.setAction(Intent.ACTION_SEND);
                }
            }
            intent.setType("image/*");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (imagePaths == null) {
                ToastUtils.showToast("获取图片失败");
                return;
            }
            ArrayList<Uri> uriList = new ArrayList<>();
            for (String imagePath : imagePaths) {
                File file = new File(imagePath);
                if (file != null && file.isFile() && file.exists() && file.getAbsolutePath().endsWith(".png")) {
                    Uri uri = Uri.fromFile(file);
                    if (uri != null) {
                        uriList.add(uri);
                    }
                }
            }
            if (platform == SHARE_MEDIA.WEIXIN) {
                //设置分享列表
                intent.putExtra(Intent.EXTRA_STREAM, uriList);
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                if (!TextUtils.isEmpty(text)) {
                    intent.putExtra("Kdescription", text);
                }
                // older WeChat versions take the whole list, newer ones only the first image
                if (WeChatShareHelper.getPackageVersionCode(this, PLATFORM_PACKAGE_NAME) < 1380) {
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, uriList.get(0));
                }
            }
            startActivity(intent);
        } else {
            ToastUtils.showToast("您需要安装微信客户端");
        }
    }

    @Override
    public void onPicSelected(String url) {
        // Appends to the end, so selection order sets which picture goes first on the poster;
        // empty URLs are ignored.
        if (!TextUtils.isEmpty(url))
            picUrls.add(url);
    }

    @Override
    public void onPicDeselected(String url) {
        // Removes only the first equal entry from picUrls.
        if (!TextUtils.isEmpty(url))
            picUrls.remove(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the poster is showing, back closes only the poster and keeps the activity
            // open.
            if (shareFrame.getVisibility() == View.VISIBLE) {
                shareFrame.setVisibility(View.GONE);
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cast holds because showGoodsInfo adds only GoodsPicInGoodsShareCreateView children
        // to picsContainer; clearing each callback stops the views from reporting to this activity
        // after it is destroyed.
        for (int i = 0; i < picsContainer.getChildCount(); i++) {
            GoodsPicInGoodsShareCreateView subView = (GoodsPicInGoodsShareCreateView) picsContainer.getChildAt(i);
            subView.clearCallback();
        }
    }
}
