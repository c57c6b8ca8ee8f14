package com.yy.mobile.ui.treasurechest.spdt

import com.unionyy.mobile.spdt.annotation.SpdtExpect
import com.yymobile.core.ent.protos.IEntProtocol

/**
 * Expected contract for getting the channel's reward protocol class, with each actual returning
 * its own IEntProtocol class.
 */
@SpdtExpect
interface SpdtTerminateProtocol {
    /**
     * 获取渠道端对应的开盒奖励协议类
     */
    fun <T : IEntProtocol> getProtocolClass(): Class<T>

}
