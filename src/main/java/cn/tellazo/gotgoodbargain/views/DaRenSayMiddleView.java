/*
 * Card that inflates its layout into itself and binds child views with ButterKnife; setData fills
 * two images and two labels from a DaRenSayDataBean and, on tap, opens DaRenSayDetailActivity with
 * the item's id and detail URL. Both constructors reach initView, so fields are bound before
 * setData.
 */
package cn.tellazo.gotgoodbargain.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.DaRenSayDetailActivity;
import cn.tellazo.gotgoodbargain.model.DaRenSayDataBean;

import com.norvelix.android.base.view.CircleImageView;

public class DaRenSayMiddleView extends RelativeLayout {

    @BindView(R.id.item)
    LinearLayout item;
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.logo)
    CircleImageView logo;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name)
    TextView name;
    private Context context;
    private ImageLoader imageLoader;

    public DaRenSayMiddleView(Context context) {
        this(context, null);
    }

    public DaRenSayMiddleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.imageLoader = new ImageLoader();
        initView();
    }

    /**
     * inflate with this as root attaches the layout and returns this, so ButterKnife finds the ids
     * inside this view; the bound fields stay null until then.
     */
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_da_ren_say_middle_cell, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Puts image into pic and head_img into logo; each call replaces the click listener.
     */
    public void setData(DaRenSayDataBean cellData) {
        imageLoader.loadImage(this.pic, cellData.image);
        imageLoader.loadImage(this.logo, cellData.head_img);
        this.title.setText(cellData.name);
        this.name.setText(cellData.talent_name);

        // Tapping requires context to be a BaseActivity; any other context makes the cast throw
        // ClassCastException.
        item.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("id", cellData.id);
            bundle.putString("url", cellData.detail_h5_url);
            ((BaseActivity) context).jumpActivity(DaRenSayDetailActivity.class, bundle, false);
        });
    }
}
