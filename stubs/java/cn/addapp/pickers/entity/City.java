package cn.addapp.pickers.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement of addapp pickers' City: a city of city.json with its counties
 * ("counties").
 */
public class City extends Area {

    private List<County> counties = new ArrayList<>();

    public List<County> getCounties() {
        return counties;
    }
}
