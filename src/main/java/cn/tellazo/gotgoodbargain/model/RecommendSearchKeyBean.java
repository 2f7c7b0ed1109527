/*
 * Wraps one text string, matching JSON objects that have a single text key.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;

public class RecommendSearchKeyBean implements Serializable {

	public String text;
}
