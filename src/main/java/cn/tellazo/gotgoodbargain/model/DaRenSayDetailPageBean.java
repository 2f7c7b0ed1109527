/*
 * Holds only a GoodsBean list under the goods key.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DaRenSayDetailPageBean implements Serializable {

	public ArrayList<GoodsBean> goods;
}
