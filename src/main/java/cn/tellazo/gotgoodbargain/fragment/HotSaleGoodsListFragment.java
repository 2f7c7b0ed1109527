package cn.tellazo.gotgoodbargain.fragment;

import cn.tellazo.gotgoodbargain.ApiConstants;

import java.util.HashMap;

/**
 * One category of the hot sale ranking (HOT_SELLING_URL), one goods a row. The ranking's params
 * (sale_type) are shared by all pages; refresh reloads with them.
 */
public class HotSaleGoodsListFragment extends JustGoodsListFragment {

    /**
     * cateId is sent as "cate_id" on every page, over any cate_id in params. Rows always show one
     * goods a row.
     */
    public static HotSaleGoodsListFragment newInstance(String cateId, HashMap<String, String> params) {
        return withArguments(new HotSaleGoodsListFragment(), ApiConstants.HOT_SELLING_URL, cateId, params, false);
    }

    /**
     * Keeps the one-a-row style; only the query changes.
     */
    public void refresh(HashMap<String, String> params) {
        reload(params, false);
    }
}
