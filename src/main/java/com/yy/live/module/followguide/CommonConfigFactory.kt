/*
 * Fetches the remote config list once, keeps it in a process-wide cache and passes callers each
 * entry whose type matches the requested one. On the first call, with no cache, it sends a GET
 * request that carries the common query parameters. It then parses the JSON in the success
 * listener and, if parsing gives a config, calls itself again so the cached path does the
 * matching. Later calls skip the network and read only the cache. The callback may run once per
 * matching entry, several times, or never.
 */
package com.yy.live.module.followguide

import com.google.gson.JsonSyntaxException
import com.yy.mobile.http.DefaultRetryPolicy
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.http.StringQueryRequest
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yymobile.core.UriProvider
import com.yymobile.core.utils.CommonParamUtil

object CommonConfigFactory {

    private const val TAG = "CommonConfigFactory"
    const val FOLLOW_GUIDE_TYPE = 10005
    /**
     * Stays null until a response parses to a non-null config; nothing in this object clears it
     * afterwards.
     */
    private var commonConfig: CommonConfig ?= null

    fun getCommonConfig(configType: Int, block: (ConfigInfo) -> Unit) {
        MLog.info(TAG,"configType: $configType")
        // Once a config is cached, no new request is sent even if its code is nonzero; such a
        // config just produces no callbacks.
        if (commonConfig != null) {
            commonConfig?.run {
                //code == 0 表示成功
                if (code == 0) {
                    // Each entry with a matching type is delivered, so two entries of the same
                    // type call block twice.
                    data.forEach {
                        if (it.type == configType) {
                            MLog.info(TAG,"configInfo: $it")
                            block.invoke(it)
                        }
                    }
                }
            }
        } else {
            // Calls made before the first response arrives each send their own request, and each
            // later response overwrites the cache.
            sendRetriedRequest(UriProvider.FOLLOW_GUIDE, 2, ResponseListener {
                MLog.info(TAG,"response: $it")
                try {
                    commonConfig = JsonParser.parseJsonObject(it, CommonConfig::class.java) as CommonConfig?
                    MLog.info(TAG,"commonConfig: $commonConfig")
                    // Re-enters with the config now cached so the same matching path runs; a null
                    // parse result is left null for the next call to request again.
                    if (commonConfig != null) getCommonConfig(configType, block)
                } catch (e: JsonSyntaxException) {
                    // A parse failure is only logged: the cache keeps its previous value and block
                    // is not called.
                    MLog.error(TAG, e.toString())
                }
            }, ResponseErrorListener {
                // A request error is only logged, and the cache stays null, so the next call
                // requests again.
                MLog.error(TAG, it.message)
            })
        }
    }

    private fun sendRetriedRequest(url: String, maxRetryNum: Int, successListener: ResponseListener<String?>?, errorListener: ResponseErrorListener?) {
        val requestManager = RequestManager.instance()
        val queryRequest = StringQueryRequest(
                requestManager.cache,
                RequestManager.getUrlWithQueryString(url, CommonParamUtil.fillCommonParam()), successListener, errorListener)
        // Listener callbacks are delivered on the UI thread, so on the network path block runs
        // there as well.
        queryRequest.setRunOnUIThread(true)
        // Timeout of 7500 ms, with maxRetryNum as the retry count; getCommonConfig passes 2.
        queryRequest.retryPolicy = DefaultRetryPolicy(
                7500,
                maxRetryNum, 1.0f)
        RequestManager.instance().submitRequest(queryRequest)
    }

}
