// Stand-in for the host's swipe pager: the way a page came in (from above, from below, or the first page).
package com.yy.mobile.widget;

public enum SlideDirection {
    Prev, Next, Origin
}
