/*
 * Page of video goods: min_id, categories, and VideoBuyItemBean items extending GoodsBean with
 * video_url, video_img and an isPlaying flag.
 */
package cn.tellazo.gotgoodbargain.model;

import java.util.ArrayList;

public class VideoBuyPageBean {

    public String min_id;
    public ArrayList<CategoryBean> cate;
    public ArrayList<VideoBuyItemBean>  list;


    public static class VideoBuyItemBean extends GoodsBean{
        public String video_url;
        public String video_img;
        //本身数据
        public boolean isPlaying;
    }
}
