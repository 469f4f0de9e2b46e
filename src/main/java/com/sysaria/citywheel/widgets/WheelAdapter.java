/*
 * Supplies wheel items as strings, their count and a maximum length.
 */
package com.sysaria.citywheel.widgets;

public interface WheelAdapter {


    public String getItem(int index);


    public int getItemsCount();


    public int getMaximumLength();
}
