package cn.addapp.pickers.entity;

/**
 * Small working replacement of addapp pickers' area entity base: a named region of city.json
 * ("areaName").
 */
public abstract class Area {

    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
