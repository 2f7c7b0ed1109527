package com.nui.multiphotopicker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nui.multiphotopicker.util.ImageDisplayer;
import com.nui.multiphotopicker.model.ImageItem;

import java.util.List;

/**
 * Small working replacement of multiphotopicker's ImageGridAdapter: square grid cells, the first
 * a camera tile, then the list's pictures in order, each with a check box showing isSelected.
 * The list ends with a placeholder item that is not shown, so the grid has list.size() cells.
 * A tap on a cell reports the grid position (0 = camera) to onItemClick; a tap on a check box
 * reports the picture's index in the list to onSelectClick.
 */
public class ImageGridAdapter extends BaseAdapter {

    public interface OnImageClickListener {
        void onItemClick(ImageItem item, int position);

        void onSelectClick(ImageItem item, int position);
    }

    private final Context context;
    private final List<ImageItem> items;
    private OnImageClickListener listener;

    public ImageGridAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /** The picture of a cell; null for the camera tile. */
    @Override
    public ImageItem getItem(int position) {
        return position == 0 ? null : items.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Cell cell = convertView instanceof Cell ? (Cell) convertView : new Cell(context);
        final ImageItem item = getItem(position);
        if (item == null) {
            cell.image.setScaleType(ImageView.ScaleType.CENTER);
            cell.image.setImageResource(android.R.drawable.ic_menu_camera);
            cell.check.setVisibility(View.GONE);
        } else {
            cell.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageDisplayer.getInstance(context).displayBmp(cell.image, item.thumbnailPath, item.sourcePath);
            cell.check.setVisibility(View.VISIBLE);
            cell.check.setChecked(item.isSelected);
        }
        cell.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item, position);
            }
        });
        cell.check.setOnClickListener(v -> {
            // The box shows isSelected; the listener decides whether it changes.
            cell.check.setChecked(item.isSelected);
            if (listener != null) {
                listener.onSelectClick(item, position - 1);
            }
        });
        return cell;
    }

    private static class Cell extends FrameLayout {
        final ImageView image;
        final CheckBox check;

        Cell(Context context) {
            super(context);
            image = new ImageView(context);
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            check = new CheckBox(context);
            addView(check, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.TOP | android.view.Gravity.END));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
