package com.yy.mobile.ui.treasurechest.spdt

import com.unionyy.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.treasurechest.protocol.XiaomiTreasureTerminateProtocol
import com.yymobile.core.ent.protos.IEntProtocol

/**
 * Actual with no channel value; it returns XiaomiTreasureTerminateProtocol as the reward protocol
 * class, cast unchecked to the caller's T.
 */
@SpdtActual
class DefaultTerminateProtocol : SpdtTerminateProtocol {
    override fun <T : IEntProtocol> getProtocolClass(): Class<T> {
        return XiaomiTreasureTerminateProtocol::class.java as Class<T>
    }
}
