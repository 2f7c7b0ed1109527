/*
 * Draws the activity block of a multi-type list. One item carries a list of ActivitynewBean, and
 * the first bean decides both the block's height and whether it shows a web page or an image
 * banner. convert sizes the item, fills either the MyWebView or the XBanner and hides the other,
 * then tags the row with the list so later binds of the same list skip all of this. Banner taps
 * hand the tapped bean to the ItemClickListener given at construction.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.tellazo.base.ui.ItemClickListener;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.base.util.ScreenUtils;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.ActivitynewBean;
import cn.tellazo.gotgoodbargain.views.MyWebView;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;

public class ActivitynewItemViewDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {

    private Context context;
    private ImageLoader imageLoader;
    private ItemClickListener listener;

    public ActivitynewItemViewDelegate(@NonNull Context context, @NonNull ImageLoader imageLoader, @NonNull ItemClickListener listener) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> item, int position) {
        // Only pairs tagged ActivitynewItemView reach convert, where item.second must be an
        // ArrayList of ActivitynewBean.
        return item.first == ItemViewType.ActivitynewItemView;
    }

    @Override
    public void convert(ViewHolder holder, Pair<ItemViewType, Object> item, int position) {
        LogUtils.e("JAL", "ActivitynewItemViewDelegate **********");

        ArrayList<ActivitynewBean> bannerList = (ArrayList<ActivitynewBean>) item.second;
        // The list must hold at least one bean; get(0) throws on an empty one.
        ActivitynewBean firstBean = bannerList.get(0);
        // A holder's content is set up once per list: re-binding the list it shows leaves it
        // as it is, and a new list or another holder is set up anew.
        if (holder.getConvertView().getTag() != bannerList) {
            RelativeLayout itemView = (RelativeLayout) holder.getView(R.id.item);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // A height of 0 falls back to half the screen width, e.g. 540 px on a 1080 px screen.
            if(firstBean.height==0){
                layoutParams.height = ScreenUtils.getScreenWidth(context) / 2;
            }else{
                // Any other height is treated as measured against a 750-wide design and scaled to
                // the screen width.
                layoutParams.height = scaledHeight(context, 750, firstBean.height);
            }
            itemView.setLayoutParams(layoutParams);
            // Only the first bean picks the mode; the other beans matter only for the banner.
            if(firstBean.isWebView()){
                loadWebContent(holder, firstBean.getWebUrl() );
            }else{
                loadBanner(holder, bannerList);
            }

            // The tag is set last, after the views are filled, so it marks a finished set-up.
            holder.getConvertView().setTag(bannerList);
        }
    }

    private void loadWebContent(ViewHolder holder, String webUrl) {
        MyWebView wv_goods_content = holder.getView(R.id.webView);
        holder.getView(R.id.xbanner).setVisibility(View.GONE);
        wv_goods_content.setVisibility(View.VISIBLE);
        wv_goods_content.loadUrl(webUrl);
    }


    // scales originHeight by the ratio of the screen width to originWidth
    public int scaledHeight (Context context, int originWidth, int originHeight) {
        float result;
        int width = CommonUtil.getScreenWidth(context);
        result =  1f*width / originWidth;
        // With a 1080 px screen, originWidth 750 and originHeight 300, the ratio is 1.44 and the
        // height 432.0, returned as 432; fractions are cut off, not rounded.
        float height = originHeight * result;
        return (int)height;

    }

    private void loadBanner(ViewHolder holder, ArrayList<ActivitynewBean> bannerList) {

        for (ActivitynewBean activitynewBean : bannerList) {
            activitynewBean.resetData();
        }
        XBanner xBanner = holder.getView(R.id.xbanner);
        holder.getView(R.id.webView).setVisibility(View.GONE);
        xBanner.setVisibility(View.VISIBLE);
        xBanner.setData(bannerList, null);
        xBanner.setmAdapter(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, View view, int position) {
                LogUtils.e("JAL", "Xbanner convert  loadBanner image **********");
                // The banner asks for each page by position, and the image comes from the same
                // list given to setData, so the two indexes match.
                imageLoader.loadImage((ImageView) view, bannerList.get(position).img);
            }
        });

        // The listener receives the whole bean at the tapped position, not the position itself.
        xBanner.setOnItemClickListener((banner, position) -> listener.onItemClick(bannerList.get(position)));
    }

    @Override
    public void onViewHolderCreated(ViewHolder holder, View itemView) {

    }

    @Override
    public int getItemViewLayoutId() {
        // This layout must hold item (a RelativeLayout), webView (a MyWebView) and xbanner (an
        // XBanner), which convert casts without checks.
        return R.layout.sublayout_item_activitynew;
    }
}
