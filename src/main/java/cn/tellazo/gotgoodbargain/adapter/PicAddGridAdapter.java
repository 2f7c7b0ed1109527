/*
 * Backs a grid of picked images in which the last list entry stands for the add button, and every
 * earlier position shows a thumbnail with a remove control. Tapping the add cell launches
 * ImageChooseActivity with the images picked so far. Tapping a remove control deletes that entry,
 * notifies the RemoveListener and redraws the grid. Callers keep mList in that shape, images first
 * and one trailing placeholder, and can swap the list with replaceData.
 */
package cn.tellazo.gotgoodbargain.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.tellazo.base.util.LogUtils;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.ImageChooseActivity;

import com.norvelix.android.base.adapter.BaseListAdapter;
import com.nui.multiphotopicker.util.ImageDisplayer;
import com.nui.multiphotopicker.model.ImageItem;
import com.screen.adapt.util.ScreenUtil;

import java.util.ArrayList;

/**
 * 图片添加网格，最后一项为添加按钮
 */

public class PicAddGridAdapter extends BaseListAdapter {

    private AddListener addListener;
    private RemoveListener removeListener;
    /**
     * The add cell refuses taps when it sits at position 3, meaning three images come before the
     * placeholder; in that case a limit toast is shown instead of opening the chooser.
     */
    private final int maxCount = 3;
    private int addIconRes = R.mipmap.ic_add;
    private int imageSize;
    private int transparentColor;

    public interface AddListener {
        void onAddClick();
    }

    public interface RemoveListener {
        void onRemoved();
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    public PicAddGridAdapter(Context c, ArrayList<?> list) {
        this(c, list, null);
    }

    public PicAddGridAdapter(Context c, ArrayList<?> list, AddListener addListener) {
        super(c, list);
        // The side length comes from ScreenUtil.getWidthByRatio and is computed once in the
        // constructor, so every cell gets the same square size.
        imageSize = ScreenUtil.getWidthByRatio(c, 0.2857143f);
        transparentColor = c.getResources().getColor(android.R.color.transparent);
        this.addListener = addListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogUtils.e("AAA", "****************getView in pic add grid view");
        ViewHolder holder;
        // Every entry is cast to ImageItem, the trailing placeholder included, so the placeholder
        // must be an ImageItem or null.
        ImageItem item = (ImageItem) mList.get(position);
        // A holder is built only for a newly inflated view; the square size is applied then and
        // stays with the view while it is recycled.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.add_pic_item_view, null);
            holder.picView = (ImageView) convertView.findViewById(R.id.iv_goods_icon);
            holder.removeView = (LinearLayout) convertView.findViewById(R.id.iv_remove);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.picView.getLayoutParams();
            lp.width = imageSize;
            lp.height = imageSize;
            holder.picView.setLayoutParams(lp);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The last position is always drawn as the add cell, whatever it holds; a list holding
        // only the placeholder shows just that one cell.
        if (position == mList.size() - 1) {
            holder.picView.setImageResource(addIconRes);
            holder.picView.setBackgroundColor(transparentColor);
            holder.removeView.setVisibility(View.INVISIBLE);
            // Click listeners are set on both branches because convertView moves between
            // positions; image cells clear theirs with null so a recycled add cell does not keep
            // opening the chooser.
            holder.picView.setOnClickListener(v -> {
                if (position == maxCount) {
                    ToastUtils.show("最多添加3张！");
                    return;
                }
                Intent intent = new Intent(mContext, ImageChooseActivity.class);
                // A size of 1 means only the placeholder exists, so an empty list is sent.
                // Otherwise subList(0, size - 1) drops the placeholder; for example, size 3 sends
                // entries 0 and 1, copied into a new ArrayList rather than passed as a view of
                // mList.
                if (mList.size() == 1) {
                    intent.putExtra("image_list", new ArrayList<ImageItem>());
                } else {
                    ArrayList<ImageItem> imgList = new ArrayList<>();
                    imgList.addAll(mList.subList(0, mList.size() - 1));
                    intent.putExtra("image_list", imgList);
                }
                // startActivity is used, not startActivityForResult, so the chooser sends no
                // result back to this adapter.
                mContext.startActivity(intent);
            });
        } else {
            ImageDisplayer.getInstance(mContext).displayBmp(holder.picView, item.thumbnailPath, item.sourcePath);
            holder.picView.setBackgroundColor(transparentColor);
            holder.removeView.setVisibility(View.VISIBLE);
            holder.picView.setOnClickListener(null);
        }
        // The remove listener is set on every cell but is visible only on image cells. It captures
        // the position from this getView call, so a removal uses the index the cell had when it
        // was last bound.
        holder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is removed before onRemoved runs, so the listener sees the shortened
                // list. notifyDataSetChanged then rebinds every cell; for example, removing index
                // 0 from [a, b, add] leaves [b, add].
                mList.remove(position);
                if (removeListener != null) {
                    removeListener.onRemoved();
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Only the reference is swapped and nothing is notified, so the caller must call
     * notifyDataSetChanged for the grid to show the new list.
     */
    public void replaceData(ArrayList<?> list) {
        mList = list;
    }

    /**
     * Holds the two child views, found once per inflated cell and stored as that view's tag.
     */
    class ViewHolder {
        ImageView picView;
        LinearLayout removeView;
    }
}
