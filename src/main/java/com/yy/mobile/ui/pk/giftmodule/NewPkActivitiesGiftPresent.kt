/*
 * Drives the anchor-pick PK, observing every stream on the main thread. Start and end notices are
 * followed for the presenter's whole life, while pick notices are followed only from a start
 * notice until release. Pick clicks and gift events become requests to the activities core. The
 * notice handlers write this presenter's state — the locked type, the latest notice, the logo and
 * the readying flag — and call the view. A type of 0 means nothing is locked, and release returns
 * to that state.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.os.Bundle

import com.duowan.mobile.entlive.events.IGiftClient_onSendFreeGift_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity
import com.yy.live.module.giftmodule.event.NewPkCurrentPersonChooseChangeEvent
import com.yy.mobile.core.INewPkActivitiesCore
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.pk.model.NewPkRankingModel
import com.yy.mobile.ui.pk.utils.NewPkActivitiesUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.newpk.NewPkActivitiesGiftDataCore

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * The anchor-pick PK activity: the activity's notices and the user's picks, told to the view.
 * One activity type at a time: its notices are taken until it ends.
 */
class NewPkActivitiesGiftPresent : MvpPresenter<NewPkActivitiesGiftMvpView>(), EventCompat {
    companion object {
        const val TAG = "NewPkActivitiesGiftPresent"
    }

    /**
     * The last pick-info answer, used while no pick notice exists; release clears it.
     */
    var mPickInfoRsp: Activity.PickInfoRsp? = null
    /**
     * Latest pick notice. Non-null means a round is known, which pick and the gift handlers
     * require.
     */
    var mActPickNotice: Activity.ActPickNotice? = null
    /** The pick button's text and the description the activity gives. */
    var btnTips: String? = null
    var dsc: String? = null

    private val mCore: INewPkActivitiesCore = CoreFactory.getCore(INewPkActivitiesCore::class.java)
    /**
     * Holds the start/end-notice, query and pick subscriptions; it is cleared only in onDestroy.
     */
    private val mDisposables = CompositeDisposable()
    private var mPickNotice: Disposable? = null
    private var mCountDown: Disposable? = null
    /**
     * The locked activity type; 0 means none.
     */
    private var mCurType = 0
    private var mLogoUrl = ""
    /**
     * True while readying; it blocks picks and gift-driven re-queries.
     */
    private var mReadying = false
    private var mEventBinder: EventBinder<NewPkActivitiesGiftPresent>? = null

    /**
     * Shared error handler, so a failing stream is logged instead of reaching RxJava's global
     * handler.
     */
    private val logError = Consumer<Throwable> { MLog.error(TAG, it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onEventBind()
        initNotification()
        // The first query covers an activity already running when the room opens.
        queryPickInfo()
    }

    override fun onDestroy() {
        onEventUnBind()
        // clear disposes the collected subscriptions. release then handles the pick-notice and
        // countdown subscriptions, which are held outside the set.
        mDisposables.clear()
        release()
        super.onDestroy()
    }

    override fun onEventBind() {
        if (mEventBinder == null) {
            mEventBinder = `NewPkActivitiesGiftPresent$$EventBinder`()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        mEventBinder?.unBindEvent()
    }

    private fun initNotification() {
        mDisposables.add(mCore.getNotificationNew(Activity.ActStartNotice::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActStartNoticeHandler(mCore, this), logError))
        mDisposables.add(mCore.getNotificationNew(Activity.ActEndNotice::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActEndNoticeHandler(mCore, this), logError))
    }

    /** Asks the state of the activity, as on joining a channel where it may run already. */
    fun queryPickInfo() {
        mDisposables.add(mCore.pickInfoReq().observeOn(AndroidSchedulers.mainThread())
                .subscribe(PickInfoRspHandler(mCore, this), logError))
    }

    /** Takes the pick notices of the activity, once. */
    fun initActPickNotice() {
        // The guard stops repeated start notices from adding a second subscription; release nulls
        // it so the next round subscribes again.
        if (mPickNotice == null) {
            mPickNotice = mCore.getNotificationNew(Activity.ActPickNotice::class.java).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ActPickNoticeHandler(mCore, this), logError)
        }
    }

    /** Whether the notice's type is the activity's, or no activity is on. */
    fun isAvailable(type: Int): Boolean = mCurType == 0 || mCurType == type

    fun setCurType(type: Int) {
        mCurType = type
    }

    fun setLogoUrl(url: String) {
        mLogoUrl = url
    }

    fun getLogoUrl(): String = mLogoUrl

    fun setReadyingShow(readying: Boolean) {
        mReadying = readying
    }

    /**
     * Null tips read as an empty message.
     */
    fun getAnchorToastMsg(): String = NewPkActivitiesGiftDataCore.getInstance().mAnchorTips ?: ""

    fun tipTxtDo(rsp: Activity.PickInfoRsp) {
        tipTxtDo(rsp.choiceAnchorBtnTips, rsp.choiceAnchorDsc)
    }

    fun tipTxtDo(notice: Activity.ActStartNotice) {
        tipTxtDo(notice.choiceAnchorBtnTips, notice.choiceAnchorDsc)
    }

    private fun tipTxtDo(btnTips: String?, dsc: String?) {
        this.btnTips = btnTips
        this.dsc = dsc
    }

    /** Counts the seconds the notice leaves down to 00:00, each second. */
    fun countDown(notice: Activity.ActPickNotice) {
        mCountDown?.dispose()
        val left = notice.leftTime
        // Ticks start at once and come each second, and take(left + 1) makes the last tick show 0.
        // For example, leftTime 3 shows 3, 2, 1, 0, each formatted by
        // NewPkActivitiesUtils.getMinuteTime.
        mCountDown = Flowable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(left + 1)
                .subscribe({ passed -> getView()?.countDownShow(NewPkActivitiesUtils.getMinuteTime(left - passed), mCurType) }, logError)
    }

    /** The user picks the anchor; the answer's count replaces the anchor's. */
    fun pick(aid: Long) {
        val notice = mActPickNotice ?: return
        if (mReadying) {
            return
        }
        mDisposables.add(mCore.pickReq(notice.actId, notice.groupId, aid).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rsp -> onPickRsp(notice, rsp) }, logError))
    }

    private fun onPickRsp(notice: Activity.ActPickNotice, rsp: Activity.PickRsp) {
        MLog.info(TAG, "#pickRsp result = %d, aid = %d, picks = %d", rsp.result, rsp.aid, rsp.picks)
        // A non-zero result is a failure: it shows a toast and changes no count.
        if (rsp.result != 0) {
            getView()?.showToast("点赞失败，请稍后重试")
            return
        }
        // Looks up the anchor in the notice captured at pick time; an unknown aid is ignored.
        val anchor = listOf(notice.anchorOne, notice.anchorTwo).firstOrNull { it?.aid == rsp.aid } ?: return
        // For example, 120 stored and 125 returned gives +5. A lower or equal answer updates the
        // count without the animation.
        val added = rsp.picks - anchor.picks
        // Updated in place, so progressBgShow, which prefers the notice's anchors, draws the new
        // count.
        anchor.picks = rsp.picks
        getView()?.progressBgShow(mPickInfoRsp, notice)
        getView()?.supportsUiShow(notice.anchorOne, notice.anchorTwo, notice.type)
        if (added > 0) {
            getView()?.pickScoreAnimShow(added)
        }
    }

    /** The final ranking of the anchors, best first. */
    fun showPkRanking(pkAnchors: Array<Activity.PkAnchor>, backgroundUrl: String?) {
        // sortedByDescending is stable, so equal counts keep their order. For example, picks 5, 9,
        // 5 rank 9 first, then the two 5s second and third in arrival order.
        val models = pkAnchors.sortedByDescending { it.picks }.mapIndexed { index, anchor ->
            NewPkRankingModel().apply {
                uid = anchor.uid
                rankNum = index + 1
                portraitUrl = anchor.logo
                nickName = anchor.nick
                pickCount = anchor.picks.toInt()
                isHasPick = anchor.picked
            }
        }
        getView()?.getFrgament()?.showRanking(models, backgroundUrl)
    }

    /** Back to the state before any activity: the view's too. */
    fun reset() {
        // Unlike release, this keeps the locked type, the notice and the pick subscription.
        mCountDown?.dispose()
        getView()?.reset()
    }

    /** The activity is over: its notices and state go. */
    fun release() {
        mCountDown?.dispose()
        mPickNotice?.dispose()
        // Nulled after dispose, so initActPickNotice subscribes anew next round.
        mPickNotice = null
        mPickInfoRsp = null
        mActPickNotice = null
        // Type 0 unlocks isAvailable, so the next start notice of any type is taken.
        mCurType = 0
        mReadying = false
    }

    /** The gift's receiver changed: its pick button is the current one. */
    @BusEvent
    fun onNewPkCurrentPersonChooseChangeEvent(event: NewPkCurrentPersonChooseChangeEvent) {
        val anchorOne = mActPickNotice?.anchorOne ?: mPickInfoRsp?.anchorOne ?: return
        // Any aid other than anchor one's selects anchor two's button.
        getView()?.updateCurPickLayoutType(event.aid == anchorOne.aid)
    }

    /** A gift adds to the anchor's picks: the counts are asked again while the PK runs. */
    @BusEvent
    fun onSendPaidGiftExtendEventArgs(event: IGiftClient_onSendPaidGiftExtend_EventArgs) {
        // Re-queries only while a round runs, meaning a notice exists and readying is over.
        if (mActPickNotice != null && !mReadying) {
            queryPickInfo()
        }
    }

    @BusEvent
    fun onSendFreeGiftEventArgs(event: IGiftClient_onSendFreeGift_EventArgs) {
        if (mActPickNotice != null && !mReadying) {
            queryPickInfo()
        }
    }
}
