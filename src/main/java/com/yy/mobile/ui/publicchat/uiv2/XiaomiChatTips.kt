/*
 * Supplies this build's public-chat tip settings through SpdtChatTips. getChatTipsConfig turns a
 * callback-style HTTP request to UriProvider.PUBLIC_CHAT_CONFIG_XIAOMI into an RxJava Single, and
 * the change interval and default tip text are fixed constants. Single.create defers the request,
 * so it is sent once per subscription and never before one.
 */
package com.yy.mobile.ui.publicchat.uiv2

import com.unionyy.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.ui.publicchat.uiv2.ChatTipsConfigRepository.HttpTipMessage
import com.yy.mobile.util.log.MLog
import com.yymobile.core.UriProvider
import com.yymobile.core.utils.HttpRequest
import com.yymobile.core.utils.JsonArrayResponseCallback
import io.reactivex.Single

@SpdtActual
class XiaomiChatTips : SpdtChatTips {

    override fun getChatTipsConfig(): Single<List<HttpTipMessage>> =
            Single.create<List<HttpTipMessage>> { emitter ->
                HttpRequest.sendRequest(UriProvider.PUBLIC_CHAT_CONFIG_XIAOMI, object : JsonArrayResponseCallback<HttpTipMessage>(HttpTipMessage::class.java) {
                    override fun onSuccess(result: List<HttpTipMessage>?) {
                        result?.let {
                            MLog.info("ChatTipsConfigRepository", "xiaomi getChatTipsConfig: result = $it")
                            emitter.onSuccess(result)
                        }
                    }

                    // The failure code is dropped, and subscribers receive only the message
                    // wrapped in a plain Throwable.
                    override fun onResultFailure(code: Int, message: String) {
                        emitter.onError(Throwable(message))
                    }
                })
            }

    override fun getTipsChangeInterval(): Long = 10

    override fun getDefaultTips(): String = "说点什么吧～"
}
