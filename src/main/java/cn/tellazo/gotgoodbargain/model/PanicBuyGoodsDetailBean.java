/*
 * A GoodsBean with added grab and video fields and a seckill_content list of text-and-image pairs.
 * It declares Serializable again, although GoodsBean already gets it through HotPointBean.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PanicBuyGoodsDetailBean extends GoodsBean implements Serializable {

	public String grab_type;
	public String start_time_txt;
	public String main_video_cover;
	public String main_video_url;
	public ArrayList<TextAndPic> seckill_content;

	public static class TextAndPic implements Serializable {
		public String text;
		public String img;
	}


}
