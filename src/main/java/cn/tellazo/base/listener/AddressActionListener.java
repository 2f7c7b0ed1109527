package cn.tellazo.base.listener;

import cn.tellazo.gotgoodbargain.model.AddressBean;

/**
 * The actions of an address row of the address list.
 */
public interface AddressActionListener {

    /**
     * Both get the row's whole address bean, not its position.
     */
    void deleteAddress(AddressBean address);

    void setDefaultAddress(AddressBean address);
}
