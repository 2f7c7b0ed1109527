/*
 * Builds a tab item from an inflated layout holding an icon, a title and a numeric badge, with
 * normal and selected colours and icons taken from XML attributes or from configure. refresh
 * applies all of them to the views, while updateBubble and updateSelectedState change only the
 * badge or the selection look. While attached, each instance listens for two app-wide broadcasts
 * keyed by view id. A select broadcast marks the matching instance selected and every other
 * listening one unselected, and a bubble broadcast sets the matching instance's count; the static
 * send methods build both.
 */
package com.norvelix.android.base.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tellazo.gotgoodbargain.R;

public class TextImageBubble extends RelativeLayout {

    /**
     * Badge count: 0 or below hides the badge, and above 99 it shows 99+.
     */
    private int bubbleCount;
    private boolean selected = false;
    private String text;
    private int normalTextColor;
    private int selectedTextColor;
    private Drawable normalIcon;
    private Drawable selectedIcon;

    private TextView titleView;
    private ImageView iconView;
    private TextView badgeView;

    /**
     * One receiver per instance, registered on attach and unregistered on detach.
     */
    private TabReceiver receiver = new TabReceiver();

    private Context context;

    /**
     * Without attributes the fields keep Java defaults until configure is called.
     */
    public TextImageBubble(Context context) {
        super(context, null);
        this.context = context;
        initViews();
    }

    public TextImageBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Attributes are read before inflating, so the first refresh already shows them.
        readAttributes(attrs);
        initViews();
    }

    /**
     * The colour and icon arguments are resource ids resolved through the context's Resources; the
     * values replace anything read from XML and are shown at once.
     */
    public void configure(String title, int badgeNum, int textColor, int selectedColor,
                          int iconId, int selectedIconId) {
        text = title;
        bubbleCount = badgeNum;
        selectedTextColor = context.getResources().getColor(selectedColor);
        normalTextColor = context.getResources().getColor(textColor);
        normalIcon = context.getResources().getDrawable(iconId);
        selectedIcon = context.getResources().getDrawable(selectedIconId);
        refresh();
    }

    /**
     * set attr
     */
    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs,
                    R.styleable.CustomImageTextBubbleView);

            bubbleCount = ta.getInt(R.styleable.CustomImageTextBubbleView_bubbleNum, 0);

            selectedIcon = ta.getDrawable(R.styleable.CustomImageTextBubbleView_iconFocused);
            normalIcon = ta.getDrawable(R.styleable.CustomImageTextBubbleView_iconNormal);

            text = ta.getString(R.styleable.CustomImageTextBubbleView_titleText);

            // Fallbacks are the focused and default colour resources.
            selectedTextColor = ta.getColor(R.styleable.CustomImageTextBubbleView_textColorFocused,
                    context.getResources().getColor(R.color.focusedTextColor));
            normalTextColor = ta.getColor(R.styleable.CustomImageTextBubbleView_textColorNormal,
                    context.getResources().getColor(R.color.defaultTextColor));

            // Only the initial selection; a later select broadcast overrides it.
            selected = ta.getBoolean(R.styleable.CustomImageTextBubbleView_isFocused, false);

            ta.recycle();
        }
    }

    /**
     * set up views
     */
    private void initViews() {
        // Inflated with a null parent, so layout attributes on the layout's root are not applied;
        // the tree is built before refresh runs on it.
        View layout = LayoutInflater.from(context).inflate(R.layout.base_customview_image_text_bubble, null);
        titleView = layout.findViewById(R.id.text);
        iconView = layout.findViewById(R.id.icon);
        badgeView = layout.findViewById(R.id.bubble);

        // Runs before addView and touches only the inflated child views.
        refresh();
        addView(layout);
    }

    private void refresh() {
        // Normal colour first; updateSelectedState at the end switches to the selected colour and
        // icon when selected.
        titleView.setTextColor(normalTextColor);
        // An empty or null title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(text))
            titleView.setText(text);

        // update bubble
        updateBubble();

        // update icon
        if (normalIcon != null)
            iconView.setImageDrawable(normalIcon);

        // update selected status of icon and text
        updateSelectedState();
    }

    private void updateBubble() {
        if (bubbleCount > 0) {
            badgeView.setVisibility(View.VISIBLE);
            // Caps the count on screen: 150 shows 99+, while 42 shows 42.
            if (bubbleCount > 99) {
                badgeView.setText("99+");
            } else {
                badgeView.setText(String.valueOf(bubbleCount));
            }
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    private void updateSelectedState() {
        if (selected) {
            titleView.setTextColor(selectedTextColor);
            // A missing icon leaves the one shown.
            if (selectedIcon != null)
                iconView.setImageDrawable(selectedIcon);
        } else {
            titleView.setTextColor(normalTextColor);
            if (normalIcon != null)
                iconView.setImageDrawable(normalIcon);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // register broadcast receiver
        IntentFilter filter = new IntentFilter();
        // Both actions go through one filter to the same receiver.
        filter.addAction("com.gehui.action.CUSTOM_TAB_SELECT");
        filter.addAction("com.gehui.action.CUSTOM_TAB_BUBBLE");
        getContext().registerReceiver(receiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // unregister broadcast receiver
        getContext().unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }

    /**
     * select action broadcast
     */
    public static void sendSelectBroadcast(Context context, int selectId) {
        // Reaches every attached instance: the one whose getId() equals selectId becomes selected
        // and the rest are cleared.
        Intent intent = new Intent("com.gehui.action.CUSTOM_TAB_SELECT");
        intent.putExtra("id", selectId);
        context.sendBroadcast(intent);
    }

    /**
     * bubble action broadcast
     */
    public static void sendBubbleBroadcast(Context context, int bubbleId, int bubbleNum) {
        // Only the instance whose getId() equals bubbleId updates its badge.
        Intent intent = new Intent("com.gehui.action.CUSTOM_TAB_BUBBLE");
        intent.putExtra("id", bubbleId);
        intent.putExtra("bubbleNum", bubbleNum);
        context.sendBroadcast(intent);
    }

    /**
     * set icon size
     */
    public void setIconSize(int width, int height) {
        // Relies on the icon already having layout params from inflation; sizes are in pixels.
        ViewGroup.LayoutParams params = iconView.getLayoutParams();
        params.width = width;
        params.height = height;
        iconView.setLayoutParams(params);
    }

    /**
     * set bottom text size
     */
    public void setBottomTextSize(float textSize) {
        // TextView.setTextSize(float) reads the value as scaled pixels (sp).
        titleView.setTextSize(textSize);
    }

    class TabReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A missing id extra yields this fallback value, which is then compared with getId()
            // like any other id.
            int viewId = intent.getIntExtra("id", -72367821);

            if (action.equals("com.gehui.action.CUSTOM_TAB_SELECT")) {
                // Any id other than this view's clears the selection, so one broadcast updates all
                // listening instances.
                if (viewId == TextImageBubble.this.getId()) {
                    selected = true;
                } else {
                    selected = false;
                }
                updateSelectedState();
            } else if (action.equals("com.gehui.action.CUSTOM_TAB_BUBBLE")) {
                if (viewId == TextImageBubble.this.getId()) {
                    // A missing bubbleNum extra reads as 0, which hides the badge.
                    bubbleCount = intent.getIntExtra("bubbleNum", 0);
                    updateBubble();
                }
            }
        }

    }

}
