/*
 * Builds and shows a share dialog for the live channel the user is watching. The constructor binds
 * to the event bus through ShareUtilsEventBinder, records the current top-mic uid as anchorUid,
 * and requests that user's detail info; the bus reply later fills mStageName, which is used in the
 * share title and text. onShare(context) asks the server for a share description through
 * requestShareInfo, whose Single is completed by parseShareInfoResult, then passes the result to
 * the five-argument onShare, which wraps everything in YYShareInfo and opens the dialog. Because
 * mStageName starts empty and is only set by an asynchronous reply, sharing before that reply
 * arrives gives a title and text without a name.
 */
package com.yy.share

import android.content.Context
import com.google.gson.JsonParser
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.miapi.YY2MIShareAction
import com.yy.mobile.miapi.YYShareCallback
import com.yy.mobile.miapi.YYShareInfo
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.basicfunction.ShareUtil
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.LinkUriProvider
import com.yymobile.core.user.IUserCore
import com.yymobile.core.utils.CommonParamUtil
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer
import java.io.IOException

class ShareUtils : EventCompat {
    private val TAG = "ShareUtils"

    /**
     * Set only by onRequestDetailUserInfo for a reply about anchorUid; stays empty until then.
     */
    var mStageName = ""
    /**
     * Read once in init, so a later change of top mic is not picked up by this instance.
     */
    var anchorUid = 0L

    private var mShareUtilsSniperEventBinder: EventBinder<ShareUtils>? = null

    init {
        onEventBind()
        // Must be set before the request below, because replies for any other uid are ignored by
        // onRequestDetailUserInfo.
        anchorUid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        CoreFactory.getCore(IUserCore::class.java).requestDetailUserInfo(anchorUid, false)
    }

    override fun onEventBind() {
        // Reuses one binder per instance; the binder itself also ignores a second bind while it is
        // already bound.
        if (mShareUtilsSniperEventBinder == null) {
            mShareUtilsSniperEventBinder = ShareUtilsEventBinder()
        }
        mShareUtilsSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        mShareUtilsSniperEventBinder?.unBindEvent()
    }

    fun onShare(context: Context) {
        val channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo()
        MLog.info(TAG, "onShare channelInfo = $channelInfo")
        // Missing channel info is not an error: both ids fall back to 0 and the request still goes
        // out.
        val topSid = channelInfo?.topSid ?: 0L
        val subSid = channelInfo?.subSid ?: 0L
        // on request failure the default head image is shared instead of the thumb
        requestShareInfo(topSid, subSid, anchorUid)
                .subscribe(
                        Consumer<ShareDescInfo> {
                            onShare(context, "${mStageName}正在直播", "我正在看${mStageName}的精彩直播，一起来围观吧",
                                    ShareUtil.splitShareUrl(LoginUtil.getUid(), topSid, subSid, 0L, null), it.thumb)
                        },
                        Consumer<Throwable> {
                            MLog.error(TAG, it)
                            onShare(context, "${mStageName}正在直播", "我正在看${mStageName}的精彩直播，一起来围观吧",
                                    ShareUtil.splitShareUrl(LoginUtil.getUid(), topSid, subSid, 0L, null),
                                    BasicConfig.getInstance().appContext.getString(R.string.str_friend_head_index_url_format, 10001))
                        }
                )
    }

    /**
     * Opens the share dialog with the given texts; channel ids are read again here, with 0 when
     * there is no channel info.
     */
    fun onShare(context: Context, title: String, content: String, shareUrl: String, imgUrl: String) {
        val channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo()
        var topChannelId = channelInfo?.topSid ?: 0L
        var subChannelId = channelInfo?.subSid ?: 0L
        var shareInfo = YYShareInfo(title, content, shareUrl, imgUrl, topChannelId, subChannelId, anchorUid)
        MLog.info(TAG, "onShare, shareInfo:" + shareInfo)
        (ApiBridge.getApi(YY2MIShareAction::class.java) as YY2MIShareAction?)?.showShareDialog(context, shareInfo, object : YYShareCallback {
            override fun onSuccess() {
                MLog.info(TAG, "share onSuccess")
            }

            override fun onCancel() {
                MLog.info(TAG, "share onCancel")
            }

            override fun onFail() {
                MLog.info(TAG, "share onFail")
            }
        })
    }

    private fun requestShareInfo(sid: Long, ssid: Long, aid: Long): Single<ShareDescInfo> {
        // The create block runs once per subscription, so each call to onShare(context) submits a
        // fresh request; no schedulers are set, so the submit happens on the caller's thread.
        return Single.create<ShareDescInfo> { emitter ->
            val postParam = CommonParamUtil.fillCommonParam()
            postParam.put("sid", sid.toString())
            postParam.put("ssid", ssid.toString())
            postParam.put("aid", aid.toString())
            RequestManager.instance().submitStringQueryRequest(LinkUriProvider.SHARE_INFO_URL, postParam, ResponseListener {
                parseShareInfoResult(it, emitter)
            }, ResponseErrorListener {
                emitter.onError(Throwable("网络请求失败${it}"))
            }, true)

        }
    }

    /**
     * An empty body, a non-zero code, or any parse failure all end in onError, so the caller falls
     * back to the default image. For example, {"code":1} gives an IOException carrying the raw
     * body.
     */
    internal fun parseShareInfoResult(result: String, emitter: SingleEmitter<ShareDescInfo>) {
        val TAG_CODE = "code"
        val TAG_DATA = "data"
        if (FP.empty(result)) {
            emitter.onError(Throwable("result is null"))
            return
        }
        try {
            val jsonParser = JsonParser()
            val `object` = jsonParser.parse(result).asJsonObject
            val jsonCode = `object`.getAsJsonPrimitive(TAG_CODE)
            // If "code" is absent, getAsJsonPrimitive yields null and this line throws; the catch
            // below turns that into onError.
            val code = jsonCode.asInt
            if (code == 0) {
                val data = `object`.get(TAG_DATA)
                val shareDescInfo = com.yy.mobile.util.json.JsonParser.parseJsonObject(data, ShareDescInfo::class.java)
                emitter.onSuccess(shareDescInfo)
            } else {
                emitter.onError(IOException(result))
            }
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    @BusEvent
    fun onRequestDetailUserInfo(busEventArgs: IUserClient_onRequestDetailUserInfo_EventArgs) {
        val userId = busEventArgs.userId
        val info = busEventArgs.info
        if (info != null && userId == anchorUid) {
            // reserve1 is preferred whenever it is non-null; nickName is used only when reserve1
            // is null.
            mStageName = info.reserve1 ?: info.nickName
        }

    }
}
