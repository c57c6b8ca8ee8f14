/*
 * Shortens over-long text with an ellipsis.
 */
package com.yy.mobile.ui.publicchat.top

object TextUtils {

    /**
     * With maxLen 5, "abcdefg" becomes "abcd...", which is seven characters.
     */
    fun handleMaxText(str: String, maxLen: Int) = if (str.length > maxLen)
        "${str.substring(0, maxLen - 1)}..."
    else str

}
