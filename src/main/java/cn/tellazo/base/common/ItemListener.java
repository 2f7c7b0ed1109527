package cn.tellazo.base.common;

/**
 * Told when the item at a list position is deleted.
 */
public interface ItemListener {

    /**
     * position is the deleted item's index in its list.
     */
    void onDelete(int position);
}
