/*
 * Contract for getting the public chat notice list as a Flowable.
 */
package com.yy.mobile.ui.publicchat.model

import com.unionyy.mobile.spdt.annotation.SpdtExpect

import io.reactivex.Flowable

@SpdtExpect
interface SpdtChatNotice {
    /**
     * 获取公聊里的公告列表
     */
    fun getChatNotice(): Flowable<List<String>>
}
