package cn.addapp.pickers.listeners;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

/**
 * Small working replacement of addapp pickers' OnLinkageListener: told the province, city and
 * county picked when the address picker is confirmed.
 */
public interface OnLinkageListener {
    void onAddressPicked(Province province, City city, County county);
}
