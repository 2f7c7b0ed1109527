/*
 * Serializable profile with openid, unionid, name, gender and iconurl strings; toString renders
 * the whole object as a JSON string using Gson.
 */
package cn.tellazo.gotgoodbargain.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class ThridPartLoginUserInfoBean implements Serializable {
    public String openid;
    public String name;
    public String gender;
    public String iconurl;
    public String unionid;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
