package com.talretro.business.widget.wheelview;

/**
 * Told when a MyWheelView's current item changes.
 */
public interface MyOnWheelChangedListener {

    /**
     * Never called with equal values. One call may skip several items when a drag passes more than
     * one row at once.
     */
    void onChanged(MyWheelView wheel, int oldValue, int newValue);
}
