// Stand-in for the wheel picker library (not served), written from the app's calls: a small
// working wheel that shows a text adapter's items around the current one.
package com.ywl5320.pickaddress.wheel.widget.views;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
