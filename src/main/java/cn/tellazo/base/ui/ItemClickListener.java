package cn.tellazo.base.ui;

import cn.tellazo.gotgoodbargain.model.HotPointBean;

/**
 * Told which link (banner, nav item, category, sort tab) of a list was clicked.
 */
public interface ItemClickListener {

    /**
     * Gets the clicked link's bean, whichever list it came from.
     */
    void onItemClick(HotPointBean bean);
}
