package cn.tellazo.gotgoodbargain.fragment;

import java.util.HashMap;

/**
 * The goods list of the channel pages (GoodsListTypeTwoActivity), whose flag says grid rather than
 * list: true shows two goods a row.
 */
public class JustGoodsListTypeTwoFragment extends JustGoodsListFragment {

    public static JustGoodsListTypeTwoFragment newInstance(String url, HashMap<String, String> params, boolean gridMode) {
        return withArguments(new JustGoodsListTypeTwoFragment(), url, null, params, gridMode);
    }

    /**
     * The flag passes through unchanged. In the base class, true means one goods a row instead.
     */
    @Override
    public void refresh(HashMap<String, String> params, boolean gridMode) {
        reload(params, gridMode);
    }
}
