package cn.tellazo.gotgoodbargain.model;

/**
 * Guide video entry.
 */
public class NewGuideVideoBean {
	public String id;
	public String title;//视频标题
	public String video_url;//视频url
	public String img;//视频封面
	public String time;//创建时间
}
