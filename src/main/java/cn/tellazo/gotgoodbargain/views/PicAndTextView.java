/*
 * A compound view that inflates item_pic_and_text into itself, binds its image and text children
 * with ButterKnife, and fills them from one TextAndPic entry.
 */
package cn.tellazo.gotgoodbargain.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.PanicBuyGoodsDetailBean;

public class PicAndTextView extends RelativeLayout {

    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.text)
    TextView text;

    private Context context;
    private ImageLoader loader;

    public PicAndTextView(Context context) {
        this(context, null);
    }

    public PicAndTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        loader = new ImageLoader();
        initView();
    }

    /**
     * Inflating with this as root attaches the layout's views as children, which ButterKnife.bind
     * then finds by id.
     */
    private void initView() {
        View parent = LayoutInflater.from(context).inflate(R.layout.item_pic_and_text, this);
        ButterKnife.bind(this, parent);
    }

    /**
     * textAndPic must not be null; the image is loaded from its img field by ImageLoader.
     */
    public void setData(PanicBuyGoodsDetailBean.TextAndPic textAndPic) {
        loader.display(pic, textAndPic.img);
        text.setText(textAndPic.text);
    }

}
