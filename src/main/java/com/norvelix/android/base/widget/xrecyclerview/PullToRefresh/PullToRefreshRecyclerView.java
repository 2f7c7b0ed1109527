package com.norvelix.android.base.widget.xrecyclerview.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvelix.android.base.widget.xrecyclerview.HeaderAndFooterRecyclerView;

/**
 * A list whose header grows as the user drags down at the top; releasing once the header reaches
 * its full height starts refreshing, which lasts until refreshComplete.
 */
public class PullToRefreshRecyclerView extends HeaderAndFooterRecyclerView {

    private boolean refreshEnabled = true;
    private boolean refreshing = false;
    private TextView refreshView;
    /**
     * Drag threshold and resting height while refreshing, in pixels.
     */
    private int refreshViewHeight;
    /**
     * Finger travel is halved, as in the load-more footer.
     */
    private float dragRatio = 0.5f;
    private float firstY = 0;
    private boolean dragging = false;
    private OnRefreshListener onRefreshListener;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 50 dp in pixels; at density 3.0 the threshold is 150 px.
        refreshViewHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        refreshView = new TextView(context);
        refreshView.setGravity(Gravity.CENTER);
        // The header starts 1 px tall, the same floor as the load-more footer.
        refreshView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // The header is attached again on every setAdapter call.
        addHeaderView(refreshView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled or refreshing, every event goes to normal scrolling, so a second pull
        // cannot start before refreshComplete.
        if (!refreshEnabled || refreshing) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Releasing at or past the threshold starts refreshing. Releasing short of it
                    // folds the header back to its 1 px floor.
                    if (refreshView.getLayoutParams().height >= refreshViewHeight) {
                        refreshing = true;
                        refreshView.setText("正在刷新...");
                        // While refreshing, the header rests at exactly the threshold height,
                        // however far it was pulled.
                        setHeaderHeight(refreshViewHeight);
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(1);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // The drag start is taken only when the list cannot scroll further up.
                    if (canScrollVertically(-1)) {
                        break;
                    }
                    firstY = event.getRawY();
                }
                // For example, a finger 240 px below the start point with ratio 0.5 gives a 120 px
                // header.
                int distance = (int) ((event.getRawY() - firstY) * dragRatio);
                // Dragging back above the start point leaves this move to normal scrolling.
                if (distance < 0) {
                    break;
                }
                // Once set, the start point holds for the rest of the gesture, even if the list
                // could now scroll up.
                dragging = true;
                refreshView.setText(distance >= refreshViewHeight ? "松手开始刷新" : "下拉刷新");
                setHeaderHeight(distance);
                // Consuming the move keeps the list from scrolling while the header grows.
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshView.getLayoutParams();
        // Any height below 1, including 0 and negatives, is raised to 1.
        lp.height = Math.max(height, 1);
        refreshView.setLayoutParams(lp);
    }

    /**
     * Call when refreshing ends, whether it succeeded or not; the header folds back.
     */
    public void refreshComplete() {
        // Calling this while not refreshing does nothing.
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(1);
        }
    }

    public void setRefreshEnable(boolean enable) {
        refreshEnabled = enable;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
