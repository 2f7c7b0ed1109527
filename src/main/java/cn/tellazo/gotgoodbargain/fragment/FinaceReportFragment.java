/*
 * Shows a finance report: a FinaceData object handed in through the fragment arguments fills a
 * total income text, three amounts and one web page for the "my" part, and the same set for the
 * "fans" part. newInstance stores the object under "bean" and onCreate reads it back. createView
 * inflates the layout, binds the views and prepares both web views. onLazyLoad, called by the base
 * class, then writes the values, so it needs both the bound views and the data read in onCreate.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tellazo.base.util.WebViewUtil;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.FinaceReportBean;

import com.norvelix.android.base.fragment.BaseLazyLoadFragment;

public class FinaceReportFragment extends BaseLazyLoadFragment {

    private View rootView;
    @BindView(R.id.totalMoney)
    TextView totalMoney;
    @BindView(R.id.myPddMoney)
    TextView myPddMoney;
    @BindView(R.id.myTbMoney)
    TextView myTbMoney;
    @BindView(R.id.myJdMoney)
    TextView myJdMoney;
    @BindView(R.id.myWebView)
    WebView myWebView;
    @BindView(R.id.fansPddMoney)
    TextView fansPddMoney;
    @BindView(R.id.fansTbMoney)
    TextView fansTbMoney;
    @BindView(R.id.fansJdMoney)
    TextView fansJdMoney;
    @BindView(R.id.fansWebView)
    WebView fansWebView;

    private FinaceReportBean.FinaceData finaceData;

    /**
     * The data goes in under the key "bean" and onCreate reads that same key, so the two must
     * change together.
     */
    public static FinaceReportFragment newInstance(FinaceReportBean.FinaceData data) {

        FinaceReportFragment fragment = new FinaceReportFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean",data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are missing only when the fragment was built without newInstance; finaceData
        // then stays null and onLazyLoad fills nothing.
        if (getArguments() != null) {
            finaceData = (FinaceReportBean.FinaceData) getArguments().getSerializable("bean");
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_finace_report, container, false);
        ButterKnife.bind(this, rootView);

        // Keep link navigation inside each web view
        WebViewUtil.initWebView(myWebView,new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads through the field, which is the same view passed in as view; returning
                // true tells the WebView the URL was handled here.
                myWebView.loadUrl(url);
                return true;
            }
        },getActivity());
        WebViewUtil.initWebView(fansWebView,new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same handling as for myWebView, kept separate so each view reloads only itself.
                fansWebView.loadUrl(url);
                return true;
            }
        },getActivity());

        return rootView;
    }

    @Override
    public void onLazyLoad() {

        // Only the top object is checked; my and fans are read without checks, so both must be
        // present in the data.
        if (finaceData != null) {
            totalMoney.setText(finaceData.sl_income);
            myPddMoney.setText(finaceData.my.pdd);
            myTbMoney.setText(finaceData.my.tb);
            myJdMoney.setText(finaceData.my.jd);
            // The page URL comes from the data, and each web view gets its own part's URL.
            myWebView.loadUrl(finaceData.my.url);
            fansPddMoney.setText(finaceData.fans.pdd);
            fansTbMoney.setText(finaceData.fans.tb);
            fansJdMoney.setText(finaceData.fans.jd);
            fansWebView.loadUrl(finaceData.fans.url);
        }

    }


}
