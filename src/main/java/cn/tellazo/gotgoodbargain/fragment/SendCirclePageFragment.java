/*
 * Shows a paged feed of daily posts from FQ_GOODS_URL. onLazyLoad wires a MultiItemTypeAdapter
 * with a single PostDelegate to a LoadMoreHelper and loads page 1, and each response's min_id is
 * kept and sent with the next request. PostDelegate binds every post: author, time, text, optional
 * comments, a row of pictures, and two buttons that either copy the post's copy text or open a
 * share screen.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.util.ClipboardUtils;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.CreateShareActivity;
import cn.tellazo.gotgoodbargain.activity.GoodsDetailActivity;
import cn.tellazo.gotgoodbargain.activity.MultiGoodsShareActivity;
import cn.tellazo.gotgoodbargain.model.SendCircleEverydaySingleGoodsBean;
import cn.tellazo.gotgoodbargain.model.SendCirclePageBean;

import com.norvelix.android.base.fragment.BaseLazyLoadFragment;
import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.ItemViewDelegate;
import com.norvelix.android.base.widget.xrecyclerview.LoadMoreHelper;
import com.norvelix.android.base.widget.xrecyclerview.MultiItemTypeAdapter;
import com.norvelix.android.base.widget.xrecyclerview.ViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Send-circle tab: the daily posts of FQ_GOODS_URL (text, pictures, comments), each with its copy
 * text and a share of its one goods (CreateShareActivity) or several (MultiGoodsShareActivity).
 */
public class SendCirclePageFragment extends BaseLazyLoadFragment {

    private AutoLoadMoreRecyclerView listView;
    private LoadMoreHelper<AutoLoadMoreRecyclerView, SendCircleEverydaySingleGoodsBean> loadMoreHelper;
    /**
     * The posts themselves are the adapter's items, shared with the helper; no row wrapper is
     * used.
     */
    private List<SendCircleEverydaySingleGoodsBean> posts = new ArrayList<>();
    /**
     * Ten posts per request, sent as size.
     */
    private int pageSize = 10;
    /**
     * Paging cursor: "1" for the first request, then the min_id of the last parsed page.
     */
    private String minId = "1";

    public static SendCirclePageFragment newInstance() {
        return new SendCirclePageFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab_goods_list, container, false);
        ((TextView) rootView.findViewById(R.id.tv_titleBarText)).setText("每日爆款");
        listView = rootView.findViewById(R.id.listView);
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        MultiItemTypeAdapter<SendCircleEverydaySingleGoodsBean> adapter = new MultiItemTypeAdapter<>(getActivity(), posts);
        adapter.addItemViewDelegate(new PostDelegate(getActivity()));
        listView.setAdapter(adapter);
        loadMoreHelper = new LoadMoreHelper<>(listView, adapter, page -> loadPage(page), pageSize, posts);
        loadPage(1);
    }

    /**
     * Builds a new map per request with page, size and the current cursor.
     */
    private void loadPage(int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        params.put("min_id", minId);
        HttpUtil.request(getContext(), ApiConstants.FQ_GOODS_URL, new LoadMoreHelper.PageCallback<>(loadMoreHelper, page) {
            @Override
            protected List<SendCircleEverydaySingleGoodsBean> rows(String result) {
                SendCirclePageBean pageBean = new Gson().fromJson(result, SendCirclePageBean.class);
                List<SendCircleEverydaySingleGoodsBean> rows = new ArrayList<>();
                if (pageBean != null && pageBean.list != null) {
                    // Updated only when the page parsed with a list, so a failed parse keeps the
                    // old cursor for the next page.
                    minId = pageBean.min_id;
                    rows.addAll(pageBean.list);
                }
                return rows;
            }
        }, params);
    }

    /**
     * One post: who and when, its text, pictures and comments, copy and share buttons.
     */
    static class PostDelegate implements ItemViewDelegate<SendCircleEverydaySingleGoodsBean> {

        /**
         * Also used to build the picture views and, on share, cast to BaseActivity, so it must be
         * that kind of activity.
         */
        private Context context;
        /**
         * One loader is reused for every post's logo and pictures.
         */
        private ImageLoader loader = new ImageLoader();

        PostDelegate(Context context) {
            this.context = context;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.sublayout_item_send_circle;
        }

        @Override
        public boolean isForViewType(SendCircleEverydaySingleGoodsBean item, int position) {
            // Always true, so every post uses this one layout.
            return true;
        }

        @Override
        public void convert(ViewHolder holder, SendCircleEverydaySingleGoodsBean bean, int position) {
            loader.load((ImageView) holder.getView(R.id.logo), bean.app_logo);
            holder.setText(R.id.name, bean.app_name);
            holder.setText(R.id.time, bean.add_time);
            holder.setText(R.id.content, bean.show_content);
            // Hidden when the comments are null or empty; otherwise the comment lines are joined
            // with newlines.
            holder.setVisible(R.id.comment, bean.show_comment != null && !bean.show_comment.isEmpty());
            if (bean.show_comment != null) {
                holder.setText(R.id.comment, TextUtils.join("\n", bean.show_comment));
            }
            LinearLayout pics = holder.getView(R.id.pics);
            // Holders are reused, so the previous post's pictures are removed before this post's
            // pictures are added.
            pics.removeAllViews();
            if (bean.itempic != null) {
                // Example: 100dp is 200px on a density-2 screen, so each picture is 200px square
                // with 10px (size/20) of right padding as a gap.
                int size = DensityUtil.dp2px(context, 100);
                for (String pic : bean.itempic) {
                    ImageView picView = new ImageView(context);
                    // CENTER_CROP fills the square, cropping pictures of other shapes.
                    picView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    picView.setPadding(0, 0, size / 20, 0);
                    pics.addView(picView, new LinearLayout.LayoutParams(size, size));
                    loader.load(picView, pic);
                }
            }
            // Listeners are set anew on each bind so they capture the current post.
            holder.setOnClickListener(R.id.copyBtn, v -> {
                ClipboardUtils.copy(context, bean.copy_content);
                ToastUtils.show("文案已复制");
            });
            holder.setOnClickListener(R.id.shareBtn, v -> {
                // A non-empty item_data list means several goods, and the list goes to
                // MultiGoodsShareActivity under the key goods; otherwise
                // GoodsDetailActivity.shareExtras turns the post itself into share extras for
                // CreateShareActivity.
                if (bean.item_data != null && !bean.item_data.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goods", bean.item_data);
                    ((BaseActivity) context).jumpActivity(MultiGoodsShareActivity.class, bundle, true);
                } else {
                    ((BaseActivity) context).jumpActivity(CreateShareActivity.class, GoodsDetailActivity.shareExtras(bean), true);
                }
            });
        }

        /**
         * Nothing is prepared per holder; all binding happens in convert.
         */
        @Override
        public void onViewHolderCreated(ViewHolder holder, View itemView) {
        }
    }
}
