/*
 * Protocol message for the vivo channel, identified by max type 7589 and min type 1; unString
 * unpacks the received bytes into extendInfo as string-to-string pairs for callers to read.
 */
package com.yy.mobile.ui.treasurechest.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.protos.IEntProtocol

import java.util.HashMap

/**
 * vivo直播宝盒开盒奖励协议
 */
class VivoTreasureTerminateProtocol : IEntProtocol {

    fun toString(bs: ByteString) {

    }

    override fun getMaxType(): Uint32 {
        return Uint32(7589)
    }

    override fun getMinType(): Uint32 {
        return Uint32(1)
    }

    /**
     * @param bs  bs为接收到的数据，需要调用unmarshall接口才能拿到数据
     */
    fun unString(bs: ByteString) {
        val up = Unpack(bs.bytes)
        UnmarshalContainer.unmarshalMapStringString(up, extendInfo)
    }

    /**
     * Starts empty; unString is the method here that fills it.
     */
    val extendInfo: HashMap<String, String> = HashMap()
}
