/*
 * Card that inflates its layout into itself, binds child views with ButterKnife and sets a corner
 * radius on its RoundLayout; setData fills two images, the shorttitle and the itemnum text from a
 * DaRenSayDataBean and, on tap, opens DaRenSayDetailActivity with the id and detail URL.
 */
package cn.tellazo.gotgoodbargain.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.DaRenSayDetailActivity;
import cn.tellazo.gotgoodbargain.model.DaRenSayDataBean;

import com.norvelix.android.base.widget.RoundLayout;

public class DaRenSayTopView extends RelativeLayout {

    @BindView(R.id.item)
    RelativeLayout item;
    @BindView(R.id.roundLayout)
    RoundLayout roundLayout;
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.num)
    TextView num;
    private Context context;
    private ImageLoader imageLoader;

    public DaRenSayTopView(Context context) {
        this(context, null);
    }

    public DaRenSayTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.imageLoader = new ImageLoader();
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_da_ren_say_top_cell, this);
        ButterKnife.bind(this, view);

        // Must follow binding, since roundLayout is null until ButterKnife sets it; the value
        // passed is 30.
        roundLayout.setRoundLayoutRadius(10f * 3);
    }

    /**
     * Unlike DaRenSayMiddleView, image goes into logo here and article_banner into pic. Each call
     * replaces the click listener.
     */
    public void setData(DaRenSayDataBean cellData) {
        imageLoader.loadImage(this.pic,cellData.article_banner);
        imageLoader.loadImage(this.logo,cellData.image);
        this.title.setText(cellData.shorttitle);
        this.num.setText(cellData.itemnum);
        // Tapping requires context to be a BaseActivity; otherwise the cast throws
        // ClassCastException.
        item.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", cellData.id);
            bundle.putString("url", cellData.detail_h5_url);
            ((BaseActivity) context).jumpActivity(DaRenSayDetailActivity.class, bundle, false);
        });
    }
}
