/*
 * Callback that receives the wheel and the index of a clicked item.
 */
package com.sysaria.citywheel.widgets;

public interface OnWheelClickedListener {

    void onItemClicked(WheelView wheel, int itemIndex);
}
