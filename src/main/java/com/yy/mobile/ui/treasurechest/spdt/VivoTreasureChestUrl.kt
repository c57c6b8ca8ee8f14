package com.yy.mobile.ui.treasurechest.spdt

import com.unionyy.mobile.spdt.annotation.SpdtActual
import com.unionyy.mobile.spdt.annotation.VIVO
import com.yymobile.core.UriProvider

/**
 * Actual for the VIVO channel; each getter reads the vivo init or pre-init constant from
 * UriProvider on every access instead of storing it.
 */
@SpdtActual(value = VIVO::class)
class VivoTreasureChestUrl : SpdtTreasureChestUrl {
    override val treasureChestInitUrl: String
        get() = UriProvider.TREASURE_CHEST_INIT_VIVO
    override val treasureChestPreInitUrl: String
        get() = UriProvider.TREASURE_CHEST_PRE_INIT_VIVO

}
