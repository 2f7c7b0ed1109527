package cn.addapp.pickers.c;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

/**
 * Small working replacement of addapp pickers' OnAddressPickListener (shrunk name c.d): told the
 * province, city and county picked when the address picker is confirmed.
 */
public interface d {
    void onAddressPicked(Province province, City city, County county);
}
