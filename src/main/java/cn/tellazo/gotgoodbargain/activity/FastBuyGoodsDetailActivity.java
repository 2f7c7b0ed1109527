/*
 * Extends the shared goods detail screen for flash sale goods. After the base class fills the
 * common fields, it adds the start time, an optional video button and picture-and-text content.
 * When the "bean" extra is a PanicBuyGoodsDetailBean, GoodsDetailActivity.onCreate calls showGoods
 * directly, so no detail request is made for it.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.GoodsBean;
import cn.tellazo.gotgoodbargain.model.PanicBuyGoodsDetailBean;
import cn.tellazo.gotgoodbargain.views.PicAndTextView;

/**
 * Detail of a flash sale goods handed whole in the "bean" extra: the goods detail plus its start
 * time, its video and its picture-and-text sale content.
 */
public class FastBuyGoodsDetailActivity extends GoodsDetailActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has set the base title, so this text replaces it.
        setText(R.id.tv_titleBarText, "抢购详情");
    }

    @Override
    protected void showGoods(GoodsBean bean) {
        super.showGoods(bean);
        // When the goods came from loadGoods as a plain GoodsBean, only the base fields are shown
        // and the flash sale views keep their layout state.
        if (!(bean instanceof PanicBuyGoodsDetailBean)) {
            return;
        }
        PanicBuyGoodsDetailBean fastBuy = (PanicBuyGoodsDetailBean) bean;
        setText(R.id.timeText, fastBuy.start_time_txt);
        findViewById(R.id.timeText).setVisibility(View.VISIBLE);
        // The video button is made visible only when there is a link. Otherwise it keeps its
        // layout visibility.
        if (!TextUtils.isEmpty(fastBuy.main_video_url)) {
            findViewById(R.id.videoBtn).setVisibility(View.VISIBLE);
            findViewById(R.id.videoBtn).setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("videoUrl", fastBuy.main_video_url);
                bundle.putString("title", fastBuy.goods_title);
                jumpActivity(GSYVideoPlayActivity.class, bundle, false);
            });
        }
        if (fastBuy.seckill_content != null) {
            for (PanicBuyGoodsDetailBean.TextAndPic content : fastBuy.seckill_content) {
                PicAndTextView contentView = new PicAndTextView(this);
                contentView.setData(content);
                // Appended into the inherited descFrame. Description pages from loadDescription go
                // into the same frame when that answer arrives.
                descFrame.addView(contentView);
            }
        }
    }
}
