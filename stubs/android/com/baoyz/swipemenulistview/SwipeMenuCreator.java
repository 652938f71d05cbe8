// Stand-in for the swipe-menu list library (not served), written from the app's calls: a list whose
// rows show the creator's menu after a leftward swipe.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    /** Fills a row's menu; called when the row's menu is first opened. */
    void create(SwipeMenu menu);
}
