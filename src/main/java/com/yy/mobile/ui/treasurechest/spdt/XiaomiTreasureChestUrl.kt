package com.yy.mobile.ui.treasurechest.spdt

import com.unionyy.mobile.spdt.annotation.SpdtActual
import com.unionyy.mobile.spdt.annotation.XIAOMI
import com.yymobile.core.UriProvider

/**
 * Actual for the XIAOMI channel; the init and pre-init getters return the Xiaomi constants from
 * UriProvider, read again on each access.
 */
@SpdtActual(value = XIAOMI::class)
class XiaomiTreasureChestUrl : SpdtTreasureChestUrl {
    override val treasureChestInitUrl: String
        get() = UriProvider.TREASURE_CHEST_INIT_XIAOMI
    override val treasureChestPreInitUrl: String
        get() = UriProvider.TREASURE_CHEST_PRE_INIT_XIAOMI
}
