/*
 * Pairs a left and right cell of type T; isFirstShow starts true.
 */
package cn.tellazo.gotgoodbargain.model;

//双子cell model
public class TwinCellsBean<T> {
    public boolean isFirstShow = true;
    public T leftCell;
    public T rightCell;
}
