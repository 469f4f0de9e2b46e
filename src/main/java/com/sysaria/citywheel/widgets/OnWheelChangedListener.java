/*
 * Callback that receives the wheel with its previous and new values.
 */
package com.sysaria.citywheel.widgets;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
