package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement of XBanner: one image page per model given to setData, filled by the
 * XBannerAdapter, turning to the next page every 5 seconds while shown; a tap on a page reports
 * its position to the OnItemClickListener.
 */
public class XBanner extends RelativeLayout {

    private static final long PLAY_INTERVAL = 5000;

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, View view, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, int position);
    }

    private final List<Object> models = new ArrayList<>();
    private ViewPager pager;
    private XBannerAdapter adapter;
    private OnItemClickListener itemClickListener;

    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            if (pager != null && models.size() > 1) {
                // Past the last page this jumps back to page 0, scrolling across every page,
                // whereas XBanner's own pager loops on to the first page.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % models.size());
            }
            postDelayed(this, PLAY_INTERVAL);
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows one page per model; tips (texts under the pages) are not drawn. */
    public void setData(List<?> models, List<String> tips) {
        this.models.clear();
        this.models.addAll(models);
        removeAllViews();
        pager = new ViewPager(getContext());
        pager.setAdapter(new BannerPagerAdapter());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setmAdapter(XBannerAdapter adapter) {
        this.adapter = adapter;
        if (pager != null) {
            // Pages made before the adapter came are filled now.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                adapter.loadBanner(this, page, (Integer) page.getTag());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Auto-play runs the whole time the banner is attached, even while the user touches a page;
     * XBanner itself pauses play during a touch.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(playNext);
        postDelayed(playNext, PLAY_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playNext);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView page = new ImageView(container.getContext());
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            page.setTag(position);
            page.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(XBanner.this, position);
                }
            });
            if (adapter != null) {
                adapter.loadBanner(XBanner.this, page, position);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
