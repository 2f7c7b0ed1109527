/*
 * Tags each list row so the right delegate draws it. Delegates compare a row's first value to one
 * constant with ==, and that constant fixes what type the row's second value is cast to, such as a
 * GoodsBean for CommonGoodsItemView.
 */
package cn.tellazo.gotgoodbargain.adapter;

/**
 * Row kinds of the app's lists: the first of each list row's Pair, matched by the delegates.
 */
public enum ItemViewType {
    ActivitynewItemView,
    AddressItemView,
    BalanceRecordItemView,
    BannerItemView,
    BigBrandItemView,
    CheckEverydayRecordItemView,
    CheckEverydayTopItemView,
    CommonGoodsItemView,
    CommonGoodsTwoItemView,
    DaRenSayGoodsViewItemView,
    DaRenSayViewItemView,
    FansOrderItemView,
    FirstPageDaRenSayItemView,
    FirstPageGoodsOrderSettingItemView,
    FirstPageHotSealItemView,
    FirstPageNavItemView,
    FirstPageNewTitleItemView,
    FirstPageOnePicItemView,
    FirstPageSubTypesItemView,
    FirstPageXBannerItemView,
    GrayGapItemView,
    LiveGoodsContentItemView,
    LiveGoodsItemView,
    LiveGoodsTitleItemView,
    MainPageMessageItemView,
    MyOrderItemView,
    NewGuideItemView,
    PanicBuyGoodsItemView,
    VideoBuyGoodsItemView
}
