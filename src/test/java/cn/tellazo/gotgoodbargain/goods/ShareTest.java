/*
 * Checks the share screens built from goods the stub server returns: CreateShareActivity for one
 * goods, MultiGoodsShareActivity for several, and MyInviteCodeActivity's posters. Before each
 * test, the user logs in, storage writing is granted, the shares recorded in ShareAction.sent are
 * cleared and the files in IMAGE_DIR are deleted. That way savedPngs and assertSharedToQq count
 * only what the current test produced. goods reads a GoodsBean from GOODS_DETAIL_URL, and
 * GoodsDetailActivity.shareExtras turns it into the card's starting Intent.
 */
package cn.tellazo.gotgoodbargain.goods;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Steps;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.CreateShareActivity;
import cn.tellazo.gotgoodbargain.activity.GoodsDetailActivity;
import cn.tellazo.gotgoodbargain.activity.MultiGoodsShareActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.MyInviteCodeActivity;
import cn.tellazo.gotgoodbargain.model.GoodsBean;
import cn.tellazo.gotgoodbargain.model.UserInfoBean;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApiServer;

/** The share card of one goods, of several goods and the invite code's posters: saved as PNG, copied, shared. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private UserInfoBean user;

    @Before
    public void loginAndAllowStorage() throws IOException {
        ApiServer.shared();
        Steps.login();
        user = GotGoodBargainApplication.getUserInfo();
        Application app = RuntimeEnvironment.getApplication();
        // Without this permission, the pictures could not be written to the image directory.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The list of sent shares is static, so it would otherwise still hold the shares of
        // earlier tests.
        ShareAction.sent.clear();
        // listFiles returns null when the directory does not exist yet, which is treated as no
        // files.
        File[] saved = new File(ApiConstants.IMAGE_DIR).listFiles();
        for (File file : saved == null ? new File[0] : saved) {
            file.delete();
        }
    }

    private static GoodsBean goods(String id) throws IOException {
        // Only the answer's "data" member is parsed into the bean.
        return new Gson().fromJson(Steps.post(ApiConstants.GOODS_DETAIL_URL, "id", id).get("data"), GoodsBean.class);
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The pictures saved so far, each checked to be a PNG. */
    private static List<String> savedPngs() {
        // Only files whose names start with "myEarn_" count as saved pictures.
        File[] files = new File(ApiConstants.IMAGE_DIR).listFiles((dir, name) -> name.startsWith("myEarn_"));
        List<String> names = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            try {
                // Each file must begin with the four PNG signature bytes: 0x89 followed by "PNG".
                assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(Files.readAllBytes(file.toPath()), 4));
            } catch (IOException e) {
                // This method declares no IOException, so a read failure is rethrown unchecked.
                throw new UncheckedIOException(e);
            }
            names.add(file.getName());
        }
        return names;
    }

    /** The one share sent, to QQ, of a saved picture. */
    private static void assertSharedToQq() {
        // Exactly one share was sent, so a repeated share also fails here.
        assertEquals(1, ShareAction.sent.size());
        assertEquals(SHARE_MEDIA.QQ, ShareAction.sent.get(0).platform);
        // The shared media must be a UMImage whose file is one of the saved pictures.
        assertTrue(((UMImage) ShareAction.sent.get(0).media).file.getName().startsWith("myEarn_"));
    }

    @Test
    public void aGoodsShareCardShowsItsTextMakesAQrPosterSavesCopiesAndShares() throws Exception {
        Intent extras = new Intent().putExtras(GoodsDetailActivity.shareExtras(goods("600004")));
        CreateShareActivity card = Robolectric.buildActivity(CreateShareActivity.class, extras).setup().get();
        TextView content = card.findViewById(R.id.content);
        Waits.until(() -> content.getText().length() > 0);
        assertEquals("玻尿酸补水保湿面膜20片装", ((TextView) card.findViewById(R.id.title)).getText().toString());
        // The card shows three pictures for this goods.
        assertEquals(3, ((ViewGroup) card.findViewById(R.id.picsContainer)).getChildCount());
        Steps.tap(card.findViewById(R.id.ivCodeBtn));
        // (?s) lets ".*" cross line breaks. The text must hold the 69.00 original price, the 29.00
        // coupon price, the user's invite code and a token between two ￥ signs.
        assertTrue(content.getText().toString(), content.getText().toString().matches("(?s)【原价】69.00元\n.*【券后价】29.00元\n【官方登录邀请码】"
                + user.iv_code + "\n.*长按複製这段描述\\(￥\\w+￥\\)打开【tao寳】即可抢购"));
        Steps.tap(card.findViewById(R.id.copyTklBtn));
        // The copy button copies the card's text exactly as shown.
        assertEquals(content.getText().toString(), clipboard());

        Steps.tap(card.findViewById(R.id.shareBtn));
        assertEquals(View.VISIBLE, card.findViewById(R.id.shareFrame).getVisibility());
        // The share frame's QR image is a bitmap drawable.
        assertTrue(((ImageView) card.findViewById(R.id.shareIvCode)).getDrawable() instanceof BitmapDrawable);
        Steps.tap(card.findViewById(R.id.savePicBtn));
        // Saving writes exactly one PNG.
        Waits.until(() -> savedPngs().size() == 1);

        Steps.tap(card.findViewById(R.id.shareBtn));
        Steps.tap(card.findViewById(R.id.qqBtn));
        Waits.until(() -> !ShareAction.sent.isEmpty());
        assertSharedToQq();
    }

    @Test
    public void jdAndPddCardsShowTheCouponLinkTheirShopGivesInsteadOfATaobaoCode() throws Exception {
        // For each of these two goods, the token button is hidden, and the coupon button adds a
        // link under the server's /h5/goods/ path with the same id.
        for (String id : new String[]{"600006", "600003"}) {
            Intent extras = new Intent().putExtras(GoodsDetailActivity.shareExtras(goods(id)));
            CreateShareActivity card = Robolectric.buildActivity(CreateShareActivity.class, extras).setup().get();
            TextView content = card.findViewById(R.id.content);
            Waits.until(() -> content.getText().length() > 0);
            assertEquals(View.GONE, card.findViewById(R.id.tklBtn).getVisibility());
            Steps.tap(card.findViewById(R.id.couponBtn));
            assertTrue(content.getText().toString(), content.getText().toString().contains("【领券链接】" + ApiServer.shared().baseUrl() + "/h5/goods/" + id + "\n"));
        }
    }

    @Test
    public void anOptionTappedBeforeTheCardLoadsIsShownOnceItHas() throws Exception {
        Intent extras = new Intent().putExtras(GoodsDetailActivity.shareExtras(goods("600004")));
        // Only create() is run, so the option is clicked before the card's content has loaded.
        CreateShareActivity card = Robolectric.buildActivity(CreateShareActivity.class, extras).create().get();
        card.click(card.findViewById(R.id.ivCodeBtn));
        TextView content = card.findViewById(R.id.content);
        // The invite-code line still appears once the content arrives.
        Waits.until(() -> content.getText().toString().contains("【官方登录邀请码】" + user.iv_code));
    }

    @Test
    public void aCardWithEveryPictureDeselectedMakesNoPoster() throws Exception {
        Intent extras = new Intent().putExtras(GoodsDetailActivity.shareExtras(goods("600004")));
        CreateShareActivity card = Robolectric.buildActivity(CreateShareActivity.class, extras).setup().get();
        ViewGroup pictures = card.findViewById(R.id.picsContainer);
        Waits.until(() -> pictures.getChildCount() == 3);
        // After the first picture's item is tapped, share answers with the "请选择图片" toast and the
        // share frame stays hidden.
        Steps.tap(pictures.getChildAt(0).findViewById(R.id.item));
        Steps.tap(card.findViewById(R.id.shareBtn));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, card.findViewById(R.id.shareFrame).getVisibility());
    }

    @Test
    public void aCardWhosePictureCannotBeLoadedIsNotSharedToQq() throws Exception {
        // picUrl points the card's picture at a path the server does not serve.
        Intent extras = new Intent().putExtras(GoodsDetailActivity.shareExtras(goods("600006")))
                .putExtra("picUrl", ApiServer.shared().baseUrl() + "/pictures/gone.png");
        CreateShareActivity card = Robolectric.buildActivity(CreateShareActivity.class, extras).setup().get();
        TextView content = card.findViewById(R.id.content);
        Waits.until(() -> content.getText().length() > 0);
        Steps.tap(card.findViewById(R.id.shareBtn));
        Steps.tap(card.findViewById(R.id.qqBtn));
        Waits.until(() -> "获取图片失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed load leaves no share recorded.
        assertTrue(ShareAction.sent.isEmpty());
    }

    @Test
    public void severalGoodsAreSavedACardEachAndShared() throws Exception {
        ArrayList<GoodsBean> posted = new ArrayList<>(List.of(goods("600007"), goods("600011")));
        MultiGoodsShareActivity share = Robolectric.buildActivity(MultiGoodsShareActivity.class, new Intent().putExtra("goods", posted)).setup().get();
        TextView price = share.findViewById(R.id.shareGoodsPrice);
        // The price view first shows the first goods' coupon price.
        assertEquals(posted.get(0).coupon_price, price.getText().toString());
        Steps.tap(share.findViewById(R.id.qqBtn));
        // At most five settle rounds, stopping as soon as a share is recorded, so a share that
        // never comes ends the loop instead of waiting forever.
        for (int i = 0; i < 5 && ShareAction.sent.isEmpty(); i++) {
            Shop.settle();
        }
        assertSharedToQq();
        // The same price view ends on the second goods, and there is one saved PNG per goods.
        assertEquals(posted.get(1).coupon_price, price.getText().toString());
        assertEquals(2, savedPngs().size());
    }

    @Test
    public void severalGoodsCardsSkipAPictureThatCannotBeLoadedAndShowALaterCoupon() throws Exception {
        GoodsBean gone = goods("600011");
        // The third goods' logo points at a picture the server does not serve.
        gone.goods_logo = ApiServer.shared().baseUrl() + "/pictures/gone.png";
        // 600009 has no coupon, 600007 has one.
        ArrayList<GoodsBean> posted = new ArrayList<>(List.of(goods("600009"), goods("600007"), gone));
        MultiGoodsShareActivity share = Robolectric.buildActivity(MultiGoodsShareActivity.class, new Intent().putExtra("goods", posted)).setup().get();
        Steps.tap(share.findViewById(R.id.savePicBtn));
        // Settles at most five times, until any toast appears.
        for (int i = 0; i < 5 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Shop.settle();
        }
        assertEquals("已下载并保留在本地相册", ShadowToast.getTextOfLatestToast());
        // Only the two loadable goods are saved; the third is skipped.
        assertEquals(2, savedPngs().size());
        // The first goods has no coupon, but the coupon view is visible, from the second goods.
        assertEquals(View.VISIBLE, share.findViewById(R.id.shareCoupon).getVisibility());
    }

    @Test
    public void theInviteCodeIsCopiedAndItsPosterSharedForAWheelTurn() throws Exception {
        // The "fromDZP" extra "1" is also what link type 999 passes to this screen.
        MyInviteCodeActivity invite = Robolectric.buildActivity(MyInviteCodeActivity.class, new Intent().putExtra("fromDZP", "1")).setup().get();
        Steps.tap(invite.findViewById(R.id.copyCodeBtn));
        assertEquals(user.iv_code, clipboard());
        // The poster pager holds three pages once the posters have loaded.
        Waits.until(() -> ((ViewPager) invite.findViewById(R.id.viewPager)).getAdapter().getCount() == 3);
        assertEquals("邀请码：" + user.iv_code, ((TextView) invite.findViewById(R.id.viewPager).findViewById(R.id.code)).getText().toString());
        Steps.tap(invite.findViewById(R.id.shareBtn));
        Steps.tap(invite.findViewById(R.id.qqBtn));
        assertSharedToQq();
        assertEquals(1, savedPngs().size());
        // The share must also raise the user's turntable_times on the server to 1.
        Waits.until(() -> ApiServer.shared().userState(user.phone).contains("\"turntable_times\":1"));
    }

    @Test
    public void shareWithoutTheInviteCodesPostersOpensNothing() throws Exception {
        // The session ended on the server (signed out elsewhere), so the posters' load fails.
        Steps.post(ApiConstants.LOGOUT_URL, "token", user.token);
        MyInviteCodeActivity invite = Robolectric.buildActivity(MyInviteCodeActivity.class).setup().get();
        // The server no longer accepts the session, so the posters' load ends with the "请先登录"
        // toast.
        Waits.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        Steps.tap(invite.findViewById(R.id.shareBtn));
        // With no posters loaded, tapping share leaves the share frame hidden.
        assertEquals(View.GONE, invite.findViewById(R.id.shareFrame).getVisibility());
    }
}
