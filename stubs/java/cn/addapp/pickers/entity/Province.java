package cn.addapp.pickers.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement of addapp pickers' Province: a province of city.json with its cities
 * ("cities").
 */
public class Province extends Area {

    private List<City> cities = new ArrayList<>();

    public List<City> getCities() {
        return cities;
    }
}
