/*
 * Builds the category grid for items tagged FirstPageSubTypesItemView by creating views in code.
 * It lays out the payload list of CategoryBean four per row, with each cell showing an icon above
 * its cate_title caption. Before display each bean is tagged "subType" and given its cate_title as
 * title. A tap also copies cate_title into name before the bean goes to the listener. Sizing
 * follows the screen width as in the nav grid.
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
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.CategoryBean;

import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;

import java.util.ArrayList;

public class SubTypesItemDelegate implements ItemViewDelegate<Pair<ItemViewType, Object>> {

    private Context context;

    private ImageLoader imageLoader;

    private ItemClickListener listener;



    public SubTypesItemDelegate(Context context, ImageLoader imageLoader, ItemClickListener listener) {

        this.context = context;

        this.imageLoader = imageLoader;
        this.listener = listener;

        // Sets placeholders on the shared loader passed in, affecting every delegate that uses it.
        this.imageLoader.setPlaceholders(R.mipmap.pic_holder, R.mipmap.pic_holder, R.mipmap.pic_holder);
    }

    @Override
    public boolean isForViewType(Pair<ItemViewType, Object> bItem, int position){
        return bItem.first == ItemViewType.FirstPageSubTypesItemView;
    }

    @Override
    public void convert(ViewHolder viewHolder, final Pair<ItemViewType, Object> bItem, int position) {

        LinearLayout container = (LinearLayout) viewHolder.getView(R.id.container);


        // Unchecked cast: the payload must be an ArrayList of CategoryBean.
        final ArrayList<CategoryBean> categoryBeans = (ArrayList<CategoryBean>) bItem.second;

        // Removes the previous grid so a recycled holder does not show rows from its last item.
        container.removeAllViews();

        int span = 4;

        DisplayMetrics dm = DensityUtil.getDisplayMetrics(context);

        // Example: a 1080-pixel screen gives cells of 1080 / 4 = 270 pixels and icons of (int)(270
        // * 0.7) = 189 pixels square.
        int singleWidth = dm.widthPixels / span;
        int imageSize = (int) (singleWidth * 0.7);


        LinearLayout lineLayout = null;
        for (int i = 0; i < categoryBeans.size(); i++) {
            final CategoryBean bean = categoryBeans.get(i);
            // Mutates the caller's beans in place on every bind, so the list keeps these values
            // afterwards.
            bean.type = "subType";
            bean.title = bean.cate_title;

            // start a new row every span items
            if (i % span == 0) {
                // Example: nine categories open rows at i = 0, 4 and 8, giving rows of four, four
                // and one.
                lineLayout = new LinearLayout(context);
                lineLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(lineLayout);
            }


            LinearLayout itemLayout = new LinearLayout(context);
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


            title.setText(bean.cate_title);
            title.setPadding(0, DensityUtil.dpToPx(context, 10f), 0, 0);
            title.setTextColor(context.getResources().getColor(R.color.color666666));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            itemLayout.addView(title);


            // Captures this iteration's bean; name is filled from cate_title at tap time and only
            // when a listener is set, just before the bean is passed on.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LogUtils.e("aaaa", "** click aaa ");
                    if (listener != null) {
                        LogUtils.e("aaaa", "** click bbbb ");
                        bean.name = bean.cate_title;
                        listener.onItemClick(bean);
                    }
                }
            });

            // lineLayout is set by now because index 0 always opens a row.
            lineLayout.addView(itemLayout);

        }

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.sublayout_item_firstpage_sub_types;
    }

    @Override
    public void onViewHolderCreated(ViewHolder viewHolder, View view) {

    }


}
