/*
 * Holds a measured view width and height for sizing snapshot loads.
 */
package com.yy.mobile.ui.mobilelive.smallvideo.player

internal data class Size(val width: Int, val height: Int)
