/*
 * Selectable picture tile: bindPic loads a picture and registers a PicSelectListener, and each tap
 * reports the picture URL as selected or deselected by the toggle's current state, then flips the
 * toggle. setPicselectStatus sets the toggle without notifying anyone, and clearCallback detaches
 * the listener.
 */
package cn.tellazo.gotgoodbargain.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.R;

public class GoodsPicInGoodsShareCreateView extends RelativeLayout {

    @BindView(R.id.item)
    RelativeLayout item;
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.selectToggle)
    ImageView selectToggle;

    private Context context;
    private ImageLoader imageLoader;

    public GoodsPicInGoodsShareCreateView(Context context) {
        this(context, null);
    }

    public GoodsPicInGoodsShareCreateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.imageLoader = new ImageLoader();
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_pic_in_goods_share_create_page, this);
        ButterKnife.bind(this, view);

    }

    /**
     * Read at click time rather than captured, so a later bindPic changes both the listener and
     * the URL that the click handler reports.
     */
    private PicSelectListener callback;
    private String picUrl;

    public void bindPic(String picUrl, PicSelectListener callback) {
        this.callback = callback;
        this.picUrl = picUrl;
        this.imageLoader.loadImage(pic, picUrl);
        item.setOnClickListener(v -> {
            // The listener sees the state before the flip: an unselected toggle fires
            // onPicSelected, then becomes selected.
            if (!selectToggle.isSelected()) {
                //not selected -> select
                if (this.callback != null) {
                    this.callback.onPicSelected(this.picUrl);
                }
            } else {
                //selected -> deselect
                if (this.callback != null) {
                    this.callback.onPicDeselected(this.picUrl);
                }
            }
            selectToggle.setSelected(!selectToggle.isSelected());
        });
    }


    /**
     * Changes only the mark; no listener method is called.
     */
    public void setPicselectStatus(boolean isSelected) {
        this.selectToggle.setSelected(isSelected);
    }

    /**
     * Afterwards taps still flip the toggle but notify no one.
     */
    public void clearCallback() {
        if (this.callback != null) {
            this.callback = null;
        }
    }

    public interface PicSelectListener {
        void onPicSelected(String url);

        void onPicDeselected(String url);
    }
}
