// Stand-in for the host's swipe pager: what a page is told as the user swipes.
package com.yy.mobile.widget;

public interface SlidableUI {
    /** The page starts coming into view. */
    void startVisible(SlideDirection direction);

    /** The page is wholly in view. */
    void completeVisible(SlideDirection direction);

    /** The page left the view. */
    void invisible(SlideDirection direction);

    /** The page's neighbour on that side may be prepared. */
    void preload(SlideDirection direction);
}
