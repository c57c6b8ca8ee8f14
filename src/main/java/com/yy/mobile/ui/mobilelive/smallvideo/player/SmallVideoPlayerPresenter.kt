/*
 * Adds pause, resume and destroy hooks to a slidable video page's contract.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.player

import com.yy.mobile.widget.SlidableUI

interface SmallVideoPlayerPresenter : SlidableUI {
    fun onPause()
    fun onResume()
    fun onDestroy()
}
