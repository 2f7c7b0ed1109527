/*
 * Serializable record of seven Strings, so sort and status arrive as text rather than numbers.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;

public class QuestionBean implements Serializable {

	public String id;
	public String name;
	public String status;
	public String url;
	public String content;
	public String sort;
	public String create_at;
}
