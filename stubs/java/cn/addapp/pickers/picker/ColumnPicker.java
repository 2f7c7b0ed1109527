package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement of the common part of addapp's pickers: a dialog at the bottom of the
 * screen with a bar (取消, title, 确定), a line under it and side-by-side columns of entries. A tap
 * picks an entry of a column (the picked one is drawn in the selected colour); 确定 closes the
 * dialog and hands the picked entries on through onSubmit.
 */
public abstract class ColumnPicker {

    protected final Activity activity;
    private int gravity = Gravity.BOTTOM;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private String title = "";
    private int titleTextSize = 14;
    private int topLineColor = 0xFFDDDDDD;
    private boolean topLineVisible = true;
    private int submitTextColor = Color.BLACK;
    private int cancelTextColor = Color.BLACK;
    private boolean cancelVisible = true;
    private boolean canceledOnTouchOutside = true;
    private int textSize = 16;
    private int selectedTextColor = Color.BLACK;
    private int dividerColor = 0xFFE0E0E0;

    protected ColumnPicker(Activity activity) {
        this.activity = activity;
    }

    /** Screen width in pixels. */
    public int getScreenWidthPixels() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** Where the dialog sits (Gravity flags). */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** Dialog width in pixels. */
    public void setWidth(int width) {
        this.width = width;
    }

    /** Title text. */
    public void setTitleText(String title) {
        this.title = title;
    }

    /** Colour of the line under the bar. */
    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    /** Whether there is a cancel button. */
    public void setCancelVisible(boolean visible) {
        cancelVisible = visible;
    }

    /** Whether a tap outside the dialog closes it. */
    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    /** Whether the line under the bar is drawn. */
    public void setTopLineVisible(boolean visible) {
        topLineVisible = visible;
    }

    /** Colour of 确定. */
    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    /** Colour of 取消. */
    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    /** Title size in sp. */
    public void setTitleTextSize(int size) {
        titleTextSize = size;
    }

    /** Entry size in sp. */
    public void setTextSize(int size) {
        textSize = size;
    }

    /** Colour between the entries of a column. */
    public void setDividerColor(int color) {
        dividerColor = color;
    }

    /** Colour of the picked entries. */
    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    /** Shows the dialog. */
    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        TextView cancel = barText("取消", cancelTextColor, 14);
        cancel.setVisibility(cancelVisible ? View.VISIBLE : View.INVISIBLE);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView titleView = barText(title, Color.BLACK, titleTextSize);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = barText("确定", submitTextColor, 14);
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            onSubmit();
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        bar.setPadding(padding, padding, padding, padding);
        root.addView(bar);

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        line.setVisibility(topLineVisible ? View.VISIBLE : View.GONE);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout columns = new LinearLayout(activity);
        for (Column column : makeColumns()) {
            column.list.setDivider(new ColorDrawable(dividerColor));
            column.list.setDividerHeight(1);
            columns.addView(column.list, new LinearLayout.LayoutParams(0, dp(200), 1));
        }
        root.addView(columns);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(gravity);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /** The columns shown, left to right, already filled. */
    protected abstract List<Column> makeColumns();

    /** 确定 was tapped: hand the picked entries to the listener. */
    protected abstract void onSubmit();

    private TextView barText(String text, int color, int size) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return view;
    }

    private int dp(int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }

    /** Called when an entry of a column is picked by a tap. */
    protected interface OnPick {
        void onPick(int index);
    }

    /** One column of entries with the index of the picked one. */
    protected class Column extends BaseAdapter {
        final ListView list = new ListView(activity);
        private final List<String> labels = new ArrayList<>();
        int picked;

        Column(final OnPick onPick) {
            list.setAdapter(this);
            list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
                picked = position;
                notifyDataSetChanged();
                onPick.onPick(position);
            });
        }

        /** Shows these entries with the one at picked (kept inside the list) as the picked one. */
        void set(List<String> entries, int picked) {
            labels.clear();
            labels.addAll(entries);
            this.picked = Math.max(0, Math.min(picked, labels.size() - 1));
            notifyDataSetChanged();
            list.setSelection(this.picked);
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public String getItem(int position) {
            return labels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, dp(10), 0, dp(10));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            view.setText(labels.get(position));
            view.setTextColor(position == picked ? selectedTextColor : 0xFF999999);
            return view;
        }
    }
}
