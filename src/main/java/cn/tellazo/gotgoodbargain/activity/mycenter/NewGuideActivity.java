/*
 * Shows a paged list of guide entries. These are beginner tutorials, or, when the type extra is
 * "videoGuide", business-school videos from a different URL. loadGuides requests one page at a
 * time and hands the parsed rows to LoadMoreHelper, which also calls back into loadGuides for
 * later pages. Both response shapes end up as NewGuideVideoBean rows of the same view type, so one
 * adapter renders either list. The loaded flag set by the request callbacks tells onFinish whether
 * to report the page as failed.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.MainFeedAdapter;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.model.NewGuideVideoBean;
import cn.tellazo.gotgoodbargain.model.SchoolPageBean;

import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;
import com.norvelix.android.base.widget.xrecyclerview.LoadMoreHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewGuideActivity extends NetBaseAppCompatActivity {

    @BindView(R.id.tv_titleBarText)
    TextView tv_titleBarText;
    @BindView(R.id.listView)
    AutoLoadMoreRecyclerView listView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.emptyPic)
    ImageView emptyPic;
    @BindView(R.id.emptyTip)
    TextView emptyTip;
    @BindView(R.id.loadingView)
    TextView loadingView;

    /**
     * One list passed to both the adapter and LoadMoreHelper, so both work on the same rows.
     */
    private List<Pair<ItemViewType, Object>> items = new ArrayList<>();
    private MainFeedAdapter adapter;
    private LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>> loadMoreHelper;
    /**
     * Page length, sent as the size parameter and also given to LoadMoreHelper.
     */
    private int pageSize = 20;

    /**
     * 标记请求是否成功
     */
    private boolean loaded = false;
    /**
     * 用来标记是新手教程还是视频教学
     */
    public String type;

    /**
     * Defaults to the beginner-tutorial endpoint; onCreate swaps it for the business-school list
     * when type is "videoGuide".
     */
    public String requestUrl = ApiConstants.NEW_USER_COURSE_URL;
    private String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_guide);

        ButterKnife.bind(this);

        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);

        // A fixed title is set first and replaced only by a non-empty title extra.
        tv_titleBarText.setText("新手教程");
        pageTitle = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(pageTitle)){
            tv_titleBarText.setText(pageTitle);
        }

        type = getIntent().getStringExtra("type");
        // The type check comes before any request, so the first page already goes to the right
        // URL.
        if(!TextUtils.isEmpty(type) && type.equals("videoGuide")){
            requestUrl = ApiConstants.BUSINESS_SCHOOL_LIST_URL;
        }

        emptyPic.setImageResource(R.mipmap.pic_placeholder_order);
        emptyTip.setText("当前暂无教程~");

        // The list stays hidden until the first request finishes, when onFinish shows it whether
        // or not the request succeeded.
        listView.setVisibility(View.GONE);
        adapter = new MainFeedAdapter(this, items, false);
        listView.setAdapter(adapter);
        listView.setLoadingView(loadingView);

        // The helper calls the lambda with a page number to load more; the first page is requested
        // directly below.
        loadMoreHelper = new LoadMoreHelper<AutoLoadMoreRecyclerView, Pair<ItemViewType, Object>>(
                listView, adapter, (page) -> loadGuides(page), pageSize, items);

        loadGuides(1);
    }

    @OnClick({R.id.iv_back})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    private void loadGuides(final int page) {
        // Sends the page number, starting at 1, and the page size; the cate value is added only
        // for the video list.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(pageSize));
        if(!TextUtils.isEmpty(type) && type.equals("videoGuide")){
            params.put("cate", "4");
        }

        HttpUtil.request(this, requestUrl, new RequestCallback() {

            @Override
            public void onStart() {
                // Reset at the start of each request, so a failure of this page is not hidden by
                // an earlier success.
                loaded = false;
            }

            @Override
            public void onSuccess(String s) {
                loaded = true;

                // The empty view is attached only once the first page has answered, so it does not
                // show during the initial load.
                if (page == 1) {
                    listView.setEmptyView(emptyView);
                }

                // Holds this page's rows only; it shadows the field of the same name.
                ArrayList<Pair<ItemViewType, Object>> items = new ArrayList<>();

                // The video list arrives as SchoolPageBean.Artical objects; their id, img, title
                // and video_url are copied into NewGuideVideoBean so the rows match the tutorial
                // list.
                if(!TextUtils.isEmpty(type) && type.equals("videoGuide")){
                    Type arrayListType = new TypeToken<ArrayList<SchoolPageBean.Artical>>() {
                    }.getType();

                    ArrayList<SchoolPageBean.Artical> arrayList = new Gson().fromJson(s, arrayListType);

                    // A null parse result adds no rows, and the page is still passed on as an
                    // empty success.
                    if (arrayList != null) {
                        for (SchoolPageBean.Artical bean : arrayList) {
                            NewGuideVideoBean videoBean = new NewGuideVideoBean();
                            videoBean.id = bean.id;
                            videoBean.img = bean.img;
                            videoBean.title = bean.title;
                            videoBean.video_url = bean.video_url;
                            items.add(new Pair<>(ItemViewType.NewGuideItemView, videoBean));
                        }
                    }

                }else{
                    Type arrayListType = new TypeToken<ArrayList<NewGuideVideoBean>>() {
                    }.getType();

                    ArrayList<NewGuideVideoBean> arrayList = new Gson().fromJson(s, arrayListType);

                    if (arrayList != null) {
                        for (NewGuideVideoBean bean : arrayList) {
                            items.add(new Pair<>(ItemViewType.NewGuideItemView, bean));
                        }
                    }
                }

                loadMoreHelper.onLoadSuccess(page, items);
            }

            @Override
            public void onFinish() {
                listView.setVisibility(View.VISIBLE);

                // onFinish runs after success or failure; loaded is still false only when
                // onSuccess did not run for this request.
                if (!loaded) {
                    loadMoreHelper.onLoadFailed(page);
                }
            }
        }, params);
    }
}
