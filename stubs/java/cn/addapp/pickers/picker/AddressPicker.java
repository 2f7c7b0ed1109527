package cn.addapp.pickers.picker;

import android.app.Activity;

import cn.addapp.pickers.entity.Area;
import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Small working replacement of addapp pickers' AddressPicker: columns of provinces, the picked
 * province's cities and the picked city's counties; picking a province or city starts the columns
 * right of it at their first entry. 确定 hands the picked three to the OnLinkageListener (a missing
 * city or county is given as null).
 */
public class AddressPicker extends ColumnPicker {

    private final List<Province> provinces;
    private boolean hideProvince;
    private boolean hideCounty;
    private OnLinkageListener listener;
    private Column provinceColumn;
    private Column cityColumn;
    private Column countyColumn;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    /** Whether the province column is left out (the first province's cities are shown). */
    public void setHideProvince(boolean hide) {
        hideProvince = hide;
    }

    /** Whether the county column is left out. */
    public void setHideCounty(boolean hide) {
        hideCounty = hide;
    }

    public void setOnLinkageListener(OnLinkageListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<Column> makeColumns() {
        provinceColumn = new Column(index -> showCities());
        cityColumn = new Column(index -> showCounties());
        countyColumn = new Column(index -> { });
        provinceColumn.set(names(provinces), 0);
        showCities();
        List<Column> columns = new ArrayList<>();
        if (!hideProvince) {
            columns.add(provinceColumn);
        }
        columns.add(cityColumn);
        if (!hideCounty) {
            columns.add(countyColumn);
        }
        return columns;
    }

    private void showCities() {
        cityColumn.set(names(cities()), 0);
        showCounties();
    }

    private void showCounties() {
        countyColumn.set(names(counties()), 0);
    }

    private List<City> cities() {
        Province province = pick(provinces, provinceColumn);
        return province == null ? Collections.emptyList() : province.getCities();
    }

    private List<County> counties() {
        City city = pick(cities(), cityColumn);
        return city == null ? Collections.emptyList() : city.getCounties();
    }

    @Override
    protected void onSubmit() {
        Province province = pick(provinces, provinceColumn);
        if (listener != null && province != null) {
            listener.onAddressPicked(province, pick(cities(), cityColumn),
                    hideCounty ? null : pick(counties(), countyColumn));
        }
    }

    private static <T> T pick(List<T> entries, Column column) {
        return column.picked < entries.size() ? entries.get(column.picked) : null;
    }

    private static List<String> names(List<? extends Area> areas) {
        List<String> names = new ArrayList<>();
        for (Area area : areas) {
            names.add(area.getAreaName());
        }
        return names;
    }
}
