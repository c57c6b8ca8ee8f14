/*
 * Default notice source that emits one fixed notice string with no network request.
 */
package com.yy.mobile.ui.publicchat.model

import com.unionyy.mobile.spdt.annotation.SpdtActual

import io.reactivex.Flowable

@SpdtActual
class DefaultChatNotice : SpdtChatNotice {
    override fun getChatNotice(): Flowable<List<String>> = Flowable.just(
        listOf(
            "平台正对直播内容进行24小时巡查，任何传播违法、违规、低俗、色情、暴力等不良信息将会被封停账号；请勿轻信他人，谨防上当受骗。"
        )
    )
}
