/*
 * Drives a live coupon screen for the goods in the "id" extra. loadDetail fetches the goods, the
 * live posts, the free claim records and the first user actions in one answer, then hands them to
 * the bound views, the adapter's contents list, showRecords and showActions. showActions and
 * loadNewActions form a loop through a Handler: each display schedules the next poll five seconds
 * later and carries the last action time forward in lastActionTime. The loop stops when the
 * activity is finishing or when onDestroy removes the pending callback. One click method handles
 * the buttons, and the coupon and share taps reuse GoodsDetailActivity's static helpers.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.adapter.MixedGoodsAdapter;
import cn.tellazo.gotgoodbargain.model.CouponLiveDetailBean;
import cn.tellazo.gotgoodbargain.model.GoodsBean;
import cn.tellazo.gotgoodbargain.model.LiveFreeRecordBean;
import cn.tellazo.gotgoodbargain.model.LiveGoodsCommentBean;

import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One live coupon ("id" extra, COUPON_LIVE_DETAIL_URL): the goods with its coupon, the live posts,
 * the users' latest actions (polled from COUPON_LIVE_NEW_USER_ACTION_URL), likes and the free
 * claim records.
 */
public class LiveGoodsDetailActivity extends NetBaseAppCompatActivity {

    /**
     * The views are bound by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.viewerNum)
    TextView viewerNum;
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.oldPrice)
    TextView oldPrice;
    @BindView(R.id.coupon)
    TextView coupon;
    @BindView(R.id.earnMoney)
    TextView earnMoney;
    @BindView(R.id.getCouponBtn)
    TextView getCouponBtn;
    @BindView(R.id.freeRecordFrame)
    RelativeLayout freeRecordFrame;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.recyclerView)
    AutoLoadMoreRecyclerView recyclerView;
    @BindView(R.id.commentContainer)
    LinearLayout commentContainer;
    @BindView(R.id.likeBtn)
    ImageView likeBtn;

    /**
     * Taken from the "id" extra once, and sent with every request through idParams.
     */
    private String liveId;
    /**
     * Null until loadDetail's answer arrives, and it stays null if the answer has no goods. Until
     * then, coupon and share taps do nothing.
     */
    private GoodsBean goods;
    /**
     * Polling cursor. The previous value is kept when a new answer carries no time.
     */
    private String lastActionTime;
    /**
     * Shared with MixedGoodsAdapter and appended to in loadDetail.
     */
    private List<Pair<ItemViewType, Object>> contents = new ArrayList<>();
    private MixedGoodsAdapter adapter;
    /**
     * Created on the thread that runs onCreate, so polls are posted to the main thread.
     */
    private Handler handler = new Handler();
    /**
     * A single Runnable instance, so onDestroy can remove exactly the pending poll.
     */
    private Runnable actionPoller = this::loadNewActions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_goods_detail);
        // Must come after setContentView and before any bound view is used.
        ButterKnife.bind(this);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        liveId = getIntent().getStringExtra("id");
        adapter = new MixedGoodsAdapter(this, contents);
        recyclerView.setAdapter(adapter);
        // Only the detail is requested here. Polling starts once its answer reaches showActions.
        loadDetail();
    }

    @OnClick({R.id.getCouponBtn, R.id.freeRecordFrame, R.id.likeBtn, R.id.ruleBtn, R.id.closeIcon, R.id.shareBtn,
            R.id.freeDetailBtn, R.id.recordCloseBtn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.closeIcon:
                onBackPressed();
                break;
            case R.id.getCouponBtn:
                if (goods != null) {
                    GoodsDetailActivity.buy(this, goods);
                }
                break;
            case R.id.shareBtn:
                if (goods != null) {
                    jumpActivity(CreateShareActivity.class, GoodsDetailActivity.shareExtras(goods), true);
                }
                break;
            case R.id.likeBtn:
                like();
                break;
            case R.id.ruleBtn:
                Bundle bundle = new Bundle();
                bundle.putString("title", "活动规则");
                bundle.putString("url", ApiConstants.RICH_INDEX_URL + "type=zbgz");
                jumpActivity(WebViewActivity.class, bundle, false);
                break;
            case R.id.freeDetailBtn:
                loadFreeRecords();
                break;
            // Tapping the backdrop or the close button hides the panel, and the records stay in
            // the list.
            case R.id.freeRecordFrame:
            case R.id.recordCloseBtn:
                freeRecordFrame.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds a fresh map on each call, so callers can add keys such as last_time without affecting
     * other requests.
     */
    private HashMap<String, String> idParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", liveId);
        return params;
    }

    private void loadDetail() {
        HttpUtil.request(this, ApiConstants.COUPON_LIVE_DETAIL_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                CouponLiveDetailBean detail = new Gson().fromJson(response, CouponLiveDetailBean.class);
                // An answer that does not parse stops here, so polling never starts.
                if (detail == null) {
                    return;
                }
                goods = detail.goods;
                if (goods != null) {
                    titleTv.setText(goods.goods_title);
                    viewerNum.setText(goods.view_cnt + "人观看");
                    new ImageLoader().load(pic, goods.goods_logo);
                    price.setText("￥" + goods.coupon_price);
                    oldPrice.setText("￥" + goods.market_price);
                    coupon.setText(goods.coupon_text);
                    earnMoney.setText("预估可赚" + goods.commission_money + "元");
                }
                if (detail.live_content != null) {
                    for (CouponLiveDetailBean.LiveContent content : detail.live_content) {
                        contents.add(new Pair<>(ItemViewType.LiveGoodsContentItemView, content));
                    }
                    adapter.notifyDataSetChanged();
                }
                // The initial records fill the list without showing the panel. Only the
                // free-detail button opens it.
                if (detail.free_record != null) {
                    showRecords(detail.free_record.list);
                }
                // Called even when user_action is null, so polling starts after any detail answer
                // that parses.
                showActions(detail.user_action, detail.get_user_action_last_time);
            }
        }, idParams());
    }

    /**
     * The newest three actions stay on screen; polling goes on every five seconds from the time
     * of the last one.
     */
    private void showActions(ArrayList<CouponLiveDetailBean.UserAction> actions, String lastTime) {
        if (actions != null) {
            for (CouponLiveDetailBean.UserAction action : actions) {
                TextView actionView = new TextView(this);
                actionView.setText(action.nickname + " " + action.status_label);
                actionView.setTextColor(Color.WHITE);
                commentContainer.addView(actionView);
            }
        }
        // Drops the oldest rows from the top until three remain. For example, 2 shown plus 4 new
        // gives 6 rows, and the first 3 are removed.
        while (commentContainer.getChildCount() > 3) {
            commentContainer.removeViewAt(0);
        }
        // A null time keeps the previous cursor, so the next poll continues from the same point.
        if (lastTime != null) {
            lastActionTime = lastTime;
        }
        // Each call schedules exactly one next poll. isFinishing ends the chain once the screen is
        // closing.
        if (!isFinishing()) {
            handler.postDelayed(actionPoller, 5000);
        }
    }

    private void loadNewActions() {
        HashMap<String, String> params = idParams();
        // last_time is null when the detail answer carried no time.
        params.put("last_time", lastActionTime);
        // If the answer does not parse, showActions is not reached and no further poll is
        // scheduled, so polling ends there.
        HttpUtil.request(this, ApiConstants.COUPON_LIVE_NEW_USER_ACTION_URL, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                LiveGoodsCommentBean newActions = new Gson().fromJson(response, LiveGoodsCommentBean.class);
                if (newActions != null) {
                    showActions(newActions.user_action, newActions.get_user_action_last_time);
                }
            }
        }, params);
    }

    private void like() {
        HttpUtil.request(this, ApiConstants.COUPON_LIVE_LIKE_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The like button is marked selected only after a successful answer.
                likeBtn.setSelected(true);
                show("点赞成功");
            }
        }, idParams());
    }

    private void loadFreeRecords() {
        HttpUtil.request(this, ApiConstants.COUPON_LIVE_FREE_RECORD_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                LiveFreeRecordBean records = new Gson().fromJson(response, LiveFreeRecordBean.class);
                if (records != null) {
                    showRecords(records.free_record);
                }
                // The panel opens even when the answer does not parse, and then shows the records
                // already in the list.
                freeRecordFrame.setVisibility(View.VISIBLE);
            }
        }, idParams());
    }

    private void showRecords(ArrayList<LiveFreeRecordBean.Record> records) {
        // A new adapter replaces the old one on each call. Null records give an empty list.
        List<String> rows = new ArrayList<>();
        if (records != null) {
            for (LiveFreeRecordBean.Record record : records) {
                rows.add(record.nickname + "  " + record.phone + "  已免单");
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void onDestroy() {
        // Removes the queued poll so none starts after the screen is gone. A poll already in
        // flight may still reach showActions, where isFinishing stops rescheduling.
        handler.removeCallbacks(actionPoller);
        super.onDestroy();
    }
}
