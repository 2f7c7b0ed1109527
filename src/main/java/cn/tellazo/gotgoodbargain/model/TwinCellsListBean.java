/*
 * Turns a flat list into rows of two cells, kept as TwinCellsBean entries in twinList.
 */
package cn.tellazo.gotgoodbargain.model;

import java.util.ArrayList;

/**
 * 双子Cell的数据源model类
 */

public class TwinCellsListBean<T> {
    public ArrayList<TwinCellsBean> twinList = null;


    /**
     * Rebuilds twinList only for non-empty input; null or empty input returns twinList unchanged,
     * which is null until a first non-empty call.
     */
    public ArrayList<TwinCellsBean> changeToTwinCellsList(ArrayList<T> dataList) {
        if (dataList != null && dataList.size() > 0) {
            //遍历集合转化为TwinCell集合
            int count = dataList.size();
            twinList = new ArrayList<>();
            // (count - 1) / 2 + 1 rounds count/2 up: 5 items give 3 rows, (0,1), (2,3) and (4),
            // with the last rightCell left null.
            for (int i = 0; i < (count - 1) / 2 + 1; i++) {
                TwinCellsBean<T> cellsBean = new TwinCellsBean<>();
                cellsBean.leftCell = dataList.get(i * 2);
                if (i * 2 + 1 < count) {
                    cellsBean.rightCell = dataList.get(i * 2 + 1);
                }
                twinList.add(cellsBean);
            }
        }
        return twinList;
    }


}
