/*
 * Holds one activity record parsed by Gson. Each @SerializedName maps a snake_case JSON key to a
 * camelCase field, and Serializable lets instances go through Java serialization.
 */
package cn.tellazo.gotgoodbargain.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ActivityWebBean implements Serializable {

    /**
     * anId, itemId, height, deleteFlag, status, userId and linkType are ints, so a JSON key that
     * is missing leaves them at 0 rather than null.
     */
    @SerializedName("an_id")
    public int anId;
    @SerializedName("activity_name")
    public String activityName;//活动名称
    @SerializedName("banner")
    public String banner;//活动banner
    @SerializedName("start_time")
    public String startTime;//开始时间
    @SerializedName("stop_time")
    public String stopTime;//活动结束时间
    @SerializedName("content")
    public String content;//活动内容
    @SerializedName("img")
    public String img;//图片
    @SerializedName("href")
    public String href;//目标url
    @SerializedName("item_id")
    public int itemId;
    @SerializedName("height")
    public int height;
    @SerializedName("create_time")
    public String createTime;//创建时间
    @SerializedName("update_time")
    public String updateTime;//修改时间
    @SerializedName("delete_flag")
    public int deleteFlag;
    @SerializedName("status")
    public int status;
    @SerializedName("user_id")
    public int userId;//创建者id
    @SerializedName("link_type")
    public int linkType;

    /**
     * The element type is a wildcard, so Gson fills this list with generic maps, strings and
     * numbers rather than a bean type.
     */
    @SerializedName("goods")
    public List<?> goods;
}
