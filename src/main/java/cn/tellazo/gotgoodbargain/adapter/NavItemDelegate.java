/*
 * Builds the navigation grid for items tagged FirstPageNavItemView by creating views in code. It
 * lays out the payload list of HotPointBean five per row, with each cell showing an icon above a
 * caption. Cell and icon sizes come from the screen width. Tapping a cell passes its bean to the
 * click listener.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellazo.base.ui.ItemClickListener;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.HotPointBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

import java.util.ArrayList;

public class NavItemDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {

    private Context context;

    private ImageLoader imageLoader;

    private ItemClickListener clickListener;

    public NavItemDelegate(Context context, ImageLoader imageLoader, ItemClickListener clickListener) {

        this.context = context;

        this.imageLoader = imageLoader;
        this.clickListener = clickListener;

        // Placeholders are set on the shared loader passed in, so they apply to every delegate
        // using it.
        this.imageLoader.setPlaceholders(R.mipmap.pic_holder, R.mipmap.pic_holder, R.mipmap.pic_holder);
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> bItem, int position) {
        return bItem.first == ItemViewType.FirstPageNavItemView;
    }

    @Override
    public void convert(ViewHolder viewHolder, final Pair<ItemViewType, Object> bItem, int position) {

        LinearLayout container = (LinearLayout) viewHolder.getView(R.id.container);


        // Unchecked cast: the payload must be an ArrayList of HotPointBean.
        final ArrayList<HotPointBean> hotPointBeans = (ArrayList<HotPointBean>) bItem.second;

        // Holders are recycled, so earlier rows are removed first; without this each rebind would
        // append another copy of the grid.
        container.removeAllViews();

        int span = 5;

        DisplayMetrics dm = DensityUtil.getDisplayMetrics(context);

        // Integer division: on a 1080-pixel-wide screen each cell is 216 pixels and the icon
        // (int)(216 * 0.7) = 151 pixels square; any remainder of the division stays unused at the
        // row end.
        int singleWidth = dm.widthPixels / span;
        int imageSize = (int) (singleWidth * 0.7);

        LinearLayout lineLayout = null;
        for (int i = 0; i < hotPointBeans.size(); i++) {

            final HotPointBean bean = hotPointBeans.get(i);
            // Tags the bean in place, so the caller's list keeps type "nav" and the listener
            // receives beans marked this way.
            bean.type = "nav";

            // start a new row every span items
            if (i % span == 0) {
                // Example: seven beans open rows at i = 0 and i = 5, giving one row of five and
                // one of two.
                lineLayout = new LinearLayout(context);
                lineLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(lineLayout);
            }


            LinearLayout itemLayout = new LinearLayout(context);
            // A fixed cell width keeps columns aligned, so a short last row sits at the start with
            // empty space after it.
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(singleWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            itemLayout.setPadding(0, DensityUtil.dpToPx(context, 20f), 0, 0);


            ImageView img = new ImageView(context);
            img.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));

            imageLoader.load(img, bean.img);
            itemLayout.addView(img);


            TextView title = new TextView(context);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(lp);
            params.topMargin = DensityUtil.dpToPx(context, 10f);
            title.setLayoutParams(params);


            title.setText(bean.title);
            title.setPadding(0, DensityUtil.dpToPx(context, 10f), 0, 0);
            title.setTextColor(context.getResources().getColor(R.color.color666666));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            itemLayout.addView(title);


            // The lambda captures this iteration's bean, so each cell reports its own item.
            itemLayout.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(bean);
                }
            });

            // lineLayout is set by now because i = 0 always opens a row first.
            lineLayout.addView(itemLayout);

        }

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_firstpage_nav;
    }

    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View view) {

    }


}
