/*
 * Loads public chat notices from a live room config endpoint and keeps only titles visible to the
 * audience. The result is cached in memory for later calls. getChatNotice returns the cache at
 * once when it is non-empty. Otherwise it sends the request on subscription and adds filterList
 * output from every wrapper of type 10005. When nothing matched, it adds one fixed notice before
 * emitting. A failed request reaches subscribers as onError carrying the server message.
 */
package com.yy.mobile.ui.publicchat.model

import com.unionyy.mobile.spdt.annotation.SpdtActual
import com.unionyy.mobile.spdt.annotation.VIVO
import com.yy.mobile.ui.publicchat.model.data.ChatNoticeInfoWrapper
import com.yy.mobile.util.log.MLog
import com.yymobile.core.UriProvider
import com.yymobile.core.utils.HttpRequest
import com.yymobile.core.utils.JsonArrayResponseCallback

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

@SpdtActual(VIVO::class)
open class VivoChatNotice : SpdtChatNotice{

    companion object {
        private const val TAG = "VivoChatNotice"

        /**
         * Only wrappers with this type are read as chat notices.
         */
        const val NOTICE_CHAT_CONFIG_TYPE = 10005
        /**
         * Values of each entry's showTarget; filterList keeps 3 and 4 and drops 2.
         */
        const val ONLY_ANCHOR_SHOW_TYPE = 2
        const val ANCHOR_AND_AUDIENCE_SHOW_TYPE = 3
        const val ONLY_AUDIENCE_SHOW_TYPE = 4
    }

    /**
     * Shared across calls and emitted as the same list object, so it keeps growing with each
     * successful fetch.
     */
    private val noticeCache = ArrayList<String>()

    override fun getChatNotice(): Flowable<List<String>> =
        if (noticeCache.isNotEmpty()){
            MLog.info(TAG, "get notice from cache, notice = $noticeCache")
            Flowable.just(noticeCache)
        }else{
            // Each subscription made while the cache is empty sends its own request, and each
            // success appends to this one cache.
            Flowable.create<List<String>>({ emitter ->
                HttpRequest.sendRequest(
                    UriProvider.LIVE_ROOM_CONFIG_VIVO,
                    object : JsonArrayResponseCallback<ChatNoticeInfoWrapper>(ChatNoticeInfoWrapper::class.java) {
                        override fun onSuccess(lists: MutableList<ChatNoticeInfoWrapper>?) {
                            lists?.let {
                                it.filter { wrapper ->
                                    wrapper.type == NOTICE_CHAT_CONFIG_TYPE
                                }.forEach { wrapper ->
                                    noticeCache.addAll(filterList(wrapper))
                                }
                            }
                            // Example: a response with no type-10005 wrapper, or with only
                            // showTarget 2 entries, leaves the cache empty, so the fixed notice is
                            // added. Later calls then take the cache path.
                            noticeCache.takeIf {
                                it.isEmpty()
                            }?.add("平台正对直播内容进行24小时巡查，任何传播违法、违规、低俗、色情、暴力等不良信息将会被封停账号；请勿轻信他人，谨防上当受骗。")
                            MLog.info(TAG, "get notice from network, notice = ${noticeCache}")
                            emitter.onNext(noticeCache)
                        }

                       override fun onResultFailure(code: Int, message: String?) {
                            emitter.onError(Throwable(message))
                       }
                    })
            }, BackpressureStrategy.BUFFER)
        }


    //只保留观众可见的公告标题
    protected open fun filterList(notice: ChatNoticeInfoWrapper): List<String> {
        // Example: entries with showTarget 2, 3 and 4 yield the titles of the second and third
        // only.
        return notice.data.filter {
            it.showTarget == ANCHOR_AND_AUDIENCE_SHOW_TYPE || it.showTarget == ONLY_AUDIENCE_SHOW_TYPE
        }.map {
            it.title
        }
    }
}
