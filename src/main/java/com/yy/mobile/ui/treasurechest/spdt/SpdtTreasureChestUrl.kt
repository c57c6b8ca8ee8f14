package com.yy.mobile.ui.treasurechest.spdt

import com.unionyy.mobile.spdt.annotation.SpdtExpect

/**
 * Expected contract that gives the channel's init and pre-init treasure chest URLs.
 */
@SpdtExpect
interface SpdtTreasureChestUrl {
    val treasureChestInitUrl: String
    val treasureChestPreInitUrl: String
}
