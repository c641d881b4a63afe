package com.garritia.lta.widget;

/**
 * Supplies a WheelView's items; valid indices run from 0 to getItemCount() - 1.
 */
public interface WheelAdapter {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemCount();

    /**
     * Gets a wheel item by index.
     * 
     * @param index the item index
     * @return the wheel item text or null
     */
    String getItemText(int index);
     /**
     * Gets maximum item length.
     * 
     * @return the maximum item length
     */
    int getMaxTextLength();
}
