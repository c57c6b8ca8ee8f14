package com.yy.mobile.ui.treasurechest.spdt

import com.unionyy.mobile.spdt.annotation.SpdtActual

/**
 * Actual with no channel value whose init and pre-init URLs are both empty strings.
 */
@SpdtActual
class DefaultTreasureChestUrl : SpdtTreasureChestUrl {
    override val treasureChestInitUrl: String
        get() = ""
    override val treasureChestPreInitUrl: String
        get() = ""

}
