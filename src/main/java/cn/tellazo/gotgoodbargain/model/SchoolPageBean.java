/*
 * Holds a list of Artical entries, each with string fields for title, category, image,
 * description, creation time, video and content links, and body.
 */
package cn.tellazo.gotgoodbargain.model;

import java.util.ArrayList;

public class SchoolPageBean {

    public ArrayList<Artical> list;

    public static class Artical {
        public String id;
        public String   title;
        public String   cate;
        public String   img;
        public String   describe;
        public String   create_at;
        public String   video_url;
        public String   content_url;
        public String   content;
    }
}
