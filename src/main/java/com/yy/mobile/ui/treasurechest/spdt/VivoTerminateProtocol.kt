package com.yy.mobile.ui.treasurechest.spdt

import com.unionyy.mobile.spdt.annotation.SpdtActual
import com.unionyy.mobile.spdt.annotation.VIVO
import com.yy.mobile.ui.treasurechest.protocol.VivoTreasureTerminateProtocol
import com.yymobile.core.ent.protos.IEntProtocol

/**
 * Actual for the VIVO channel that returns VivoTreasureTerminateProtocol as the reward protocol
 * class; the cast to Class<T> is unchecked, so T gets no runtime check.
 */
@SpdtActual(value = VIVO::class)
class VivoTerminateProtocol : SpdtTerminateProtocol {
    override fun <T : IEntProtocol> getProtocolClass(): Class<T> {
        return VivoTreasureTerminateProtocol::class.java as Class<T>
    }
}
