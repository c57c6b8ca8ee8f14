/*
 * Renders the anchor-pick PK in the gift area as the MVP view of NewPkActivitiesGiftPresent. The
 * presenter and its notice handlers call the show methods here. Pick clicks go back through
 * presenter.pick with the anchor ids cached by pickStyleUiShow. Every show path passes through
 * showRoot, which records that something is on screen but keeps the root hidden while the chat
 * input is up. reset clears that record, the cached anchors and the rank-tip timer, and hides
 * every section.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.trello.rxlifecycle2.android.FragmentEvent
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.pk.adapter.NewPkRankingAdapter
import com.yy.mobile.ui.pk.model.NewPkRankingModel
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * The anchor-pick PK activity in the gift area: the activity's logo, the readying tip, the PK bar
 * with both anchors' picks and pick buttons, the countdown, the score pop of a pick, the room
 * anchor's rank tip and the final ranking. Hidden while the chat input is up.
 */
class NewPkActivitiesGiftComponent : Component<NewPkActivitiesGiftPresent, NewPkActivitiesGiftMvpView>(),
        NewPkActivitiesGiftMvpView, EventCompat {

    /** The room anchor's rank in the activity, and the picks caught, for the tip. */
    var mRank = 0
    var mCatchPicks = 0L
    var isRankingShow = false
    /**
     * The rank/picks tip text. progressBgShow writes the rank text into it once, before the
     * 3-second tip timer starts.
     */
    var draftLeftTv: TextView? = null

    private var mRoot: View? = null
    /**
     * Bar maximum from the latest notice. A value of 0 or less makes the bars scale to the larger
     * anchor count instead.
     */
    private var mFullPicks = 0L
    /**
     * Set by pickStyleUiShow and cleared by reset. The pick buttons do nothing while these are
     * null.
     */
    private var mAnchorOne: Activity.AnchorPickInfo? = null
    private var mAnchorTwo: Activity.AnchorPickInfo? = null
    /**
     * Non-null while the rank tip runs, so progressBgShow starts the tip only once per round.
     */
    private var mTips: Disposable? = null
    /**
     * When true, the chat input is up and the root stays hidden.
     */
    private var mChatInputShown = false
    /**
     * Whether some section should be visible. Closing the chat input only brings the root back
     * when this is true.
     */
    private var mShown = false
    private var mRankingAdapter: NewPkRankingAdapter? = null
    private var mEventBinder: EventBinder<NewPkActivitiesGiftComponent>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.layout_new_pk_activities_gift, container, false)
        mRoot = root
        draftLeftTv = root.findViewById(R.id.tv_new_pk_draft_left)
        root.findViewById<View>(R.id.btn_new_pk_pick_one).setOnClickListener { mAnchorOne?.let { presenter?.pick(it.aid) } }
        root.findViewById<View>(R.id.btn_new_pk_pick_two).setOnClickListener { mAnchorTwo?.let { presenter?.pick(it.aid) } }
        // Closing the ranking resets the whole view, so it stays hidden until the next show call.
        root.findViewById<View>(R.id.tv_new_pk_ranking_close).setOnClickListener { reset() }
        mRankingAdapter = NewPkRankingAdapter(root.context).apply { setIsNewActivitiesGift(true) }
        root.findViewById<RecyclerView>(R.id.rv_new_pk_ranking).apply {
            layoutManager = LinearLayoutManager(root.context)
            adapter = mRankingAdapter
        }
        // The view starts with the root and every section hidden.
        reset()
        onEventBind()
        return root
    }

    override fun onDestroyView() {
        // Unbinds and stops the tip timer before the views go, so neither touches them afterward.
        onEventUnBind()
        mTips?.dispose()
        super.onDestroyView()
    }

    override fun onEventBind() {
        if (mEventBinder == null) {
            // Built once and reused, so binding again after an unbind reuses the same binder.
            mEventBinder = `NewPkActivitiesGiftComponent$$EventBinder`()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        mEventBinder?.unBindEvent()
    }

    /**
     * Returns null before onCreateView or when the id is absent, so every caller uses safe calls.
     */
    private fun <T : View> view(id: Int): T? = mRoot?.findViewById(id)

    private fun showRoot() {
        mShown = true
        // The chat input wins: while it is up, the root stays GONE even though mShown is set.
        mRoot?.visibility = if (mChatInputShown) View.GONE else View.VISIBLE
    }

    fun anchorRank(rank: Int): String = "主播当前排名第${rank}名"

    fun getCatchPicks(picks: Long): String = "主播已获得${picks}票"

    /**
     * Lets the presenter reach showRanking, which is not on the MVP view interface.
     */
    override fun getFrgament(): NewPkActivitiesGiftComponent? = this

    override fun getComponentActivity(): android.app.Activity? = activity

    override fun getComponentFragmentManager(): FragmentManager? = childFragmentManager

    override fun whatViewShow(pkMode: Int) {
        showRoot()
        // Entering the PK view hides any ranking left from an earlier round.
        view<View>(R.id.ll_new_pk_ranking)?.visibility = View.GONE
    }

    override fun progressBgShow(mPickInfoRsp: Activity.PickInfoRsp?, mNotice: Activity.ActPickNotice?) {
        // The notice's anchors take priority over the queried response. This way a newer notice,
        // or counts that a pick updated in place, win.
        val one = mNotice?.anchorOne ?: mPickInfoRsp?.anchorOne
        val two = mNotice?.anchorTwo ?: mPickInfoRsp?.anchorTwo
        // The notice's full-bar value is used when positive. Otherwise the larger anchor count is
        // used, with a floor of 1 so max is never 0. For example, mFullPicks 0 with 30 and 50
        // picks gives 50, drawing 30/50 and 50/50.
        val full = if (mFullPicks > 0) mFullPicks else maxOf(one?.picks ?: 0, two?.picks ?: 0, 1)
        bar(R.id.pb_new_pk_one, one, full)
        bar(R.id.pb_new_pk_two, two, full)
        // the room's anchor is the one on the top mic
        val topMic = ICoreManagerBase.getChannelLinkCore().currentTopMicId
        // Only the anchor on the top mic feeds the tip. If neither anchor matches, nothing changes
        // and no tip starts.
        listOfNotNull(one, two).firstOrNull { it.aid == topMic }?.let {
            mRank = it.rank
            mCatchPicks = it.picks
            // The tip first fires after 3 s and then every 3 s on the main thread, until detach or
            // reset. Its consumer is given this component, so later calls only refresh mRank and
            // mCatchPicks.
            if (mTips == null) {
                draftLeftTv?.text = anchorRank(mRank)
                mTips = Flowable.interval(3, 3, TimeUnit.SECONDS).compose(bindUntilEvent<Long>(FragmentEvent.DETACH))
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(NewPkActivitiesGiftComponentDraftLeftTipsShowConsumer(this))
            }
        }
    }

    private fun bar(id: Int, anchor: Activity.AnchorPickInfo?, full: Long) {
        view<ProgressBar>(id)?.apply {
            max = full.toInt()
            // Progress is capped at the maximum, so an anchor above the full-bar value shows a
            // full bar.
            progress = minOf(anchor?.picks ?: 0, full).toInt()
        }
    }

    override fun countDownShow(leftTime: String, pkMode: Int) {
        view<TextView>(R.id.tv_new_pk_countdown)?.text = leftTime
    }

    override fun hideLogo() {
        view<View>(R.id.iv_new_pk_logo)?.visibility = View.GONE
    }

    override fun showLogo(logoUrl: String, pkMode: Int) {
        showRoot()
        view<RecycleImageView>(R.id.iv_new_pk_logo)?.apply {
            ImageLoader.loadImage(this, logoUrl, R.drawable.new_pk_logo)
            visibility = View.VISIBLE
        }
    }

    override fun showPkBar() {
        showRoot()
        view<View>(R.id.ll_new_pk_bar)?.visibility = View.VISIBLE
    }

    override fun hidePkBar() {
        view<View>(R.id.ll_new_pk_bar)?.visibility = View.GONE
    }

    override fun readyingShow(msg: String, isShow: Boolean) {
        view<TextView>(R.id.tv_new_pk_readying)?.apply {
            text = msg
            visibility = if (isShow) View.VISIBLE else View.GONE
        }
        // Hiding the readying tip leaves the PK bar as it is; showPkBar is called separately when
        // the PK starts.
        if (isShow) {
            showRoot()
            hidePkBar()
        }
    }

    override fun updateCurPickLayoutType(isAnchorOne: Boolean) {
        // Exactly one of the two buttons is selected at a time.
        view<View>(R.id.btn_new_pk_pick_one)?.isSelected = isAnchorOne
        view<View>(R.id.btn_new_pk_pick_two)?.isSelected = !isAnchorOne
    }

    override fun pickScoreAnimShow(value: Long) {
        val layout = view<LinearLayout>(R.id.ll_new_pk_score) ?: return
        view<TextView>(R.id.tv_new_pk_score)?.text = "+$value"
        val imageA = view<ImageView>(R.id.iv_new_pk_score_a)!!
        val imageB = view<ImageView>(R.id.iv_new_pk_score_b)!!
        layout.visibility = View.VISIBLE
        imageA.visibility = View.VISIBLE
        imageB.visibility = View.VISIBLE
        // Three timers hand the views to their consumers at 600, 800 and 1000 ms, and each timer
        // stops if the fragment detaches first.
        Flowable.timer(600, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).compose(bindUntilEvent<Long>(FragmentEvent.DETACH))
                .subscribe(NewPkActivitiesGiftComponentPickScoreAnimHideImageA(imageA))
        Flowable.timer(800, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).compose(bindUntilEvent<Long>(FragmentEvent.DETACH))
                .subscribe(NewPkActivitiesGiftComponentPickScoreAnimHideImageB(imageB))
        Flowable.timer(1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).compose(bindUntilEvent<Long>(FragmentEvent.DETACH))
                .subscribe(NewPkActivitiesGiftComponentPickScoreAnimShowHideLayout(layout))
    }

    override fun reset() {
        // Disposing and nulling the tip lets the next progressBgShow start a fresh timer.
        mTips?.dispose()
        mTips = null
        // Clearing the anchors makes the pick buttons no-ops until pickStyleUiShow runs again.
        mAnchorOne = null
        mAnchorTwo = null
        // Setting mShown to false keeps onChatInput from bringing the hidden root back.
        mShown = false
        mRoot?.visibility = View.GONE
        for (id in intArrayOf(R.id.iv_new_pk_logo, R.id.tv_new_pk_readying, R.id.ll_new_pk_bar, R.id.ll_new_pk_score, R.id.ll_new_pk_ranking)) {
            view<View>(id)?.visibility = View.GONE
        }
    }

    override fun pickStyleUiShow(anchorOne: Activity.AnchorPickInfo?, anchorTwo: Activity.AnchorPickInfo?, pkMode: Int) {
        mAnchorOne = anchorOne
        mAnchorTwo = anchorTwo
        // Falls back to 点赞 when the activity sent no button text.
        val btnTips = presenter?.btnTips ?: "点赞"
        view<TextView>(R.id.tv_new_pk_anchor_one)?.text = anchorOne?.nick
        view<TextView>(R.id.tv_new_pk_anchor_two)?.text = anchorTwo?.nick
        view<TextView>(R.id.btn_new_pk_pick_one)?.text = btnTips
        view<TextView>(R.id.btn_new_pk_pick_two)?.text = btnTips
    }

    override fun supportsUiShow(anchorOne: Activity.AnchorPickInfo?, anchorTwo: Activity.AnchorPickInfo?, pkMode: Int) {
        // A missing anchor shows 0.
        view<TextView>(R.id.tv_new_pk_one_picks)?.text = (anchorOne?.picks ?: 0).toString()
        view<TextView>(R.id.tv_new_pk_two_picks)?.text = (anchorTwo?.picks ?: 0).toString()
    }

    override fun showToast(msg: String) {
        toast(msg)
    }

    override fun setFullPicks(picks: Long) {
        // The value is only stored here; the bars use it on the next progressBgShow.
        mFullPicks = picks
    }

    override fun setHighPicks(picks: Long) {
        view<TextView>(R.id.tv_new_pk_high_picks)?.text = "最高${picks}票"
    }

    /** The anchors' final ranking, on the activity's background. */
    fun showRanking(models: List<NewPkRankingModel>, backgroundUrl: String?) {
        // reset clears every section, the tip timer and the anchors first, so only the ranking and
        // its background remain.
        reset()
        showRoot()
        mRankingAdapter?.setData(models)
        view<View>(R.id.ll_new_pk_ranking)?.visibility = View.VISIBLE
        view<RecycleImageView>(R.id.iv_new_pk_logo)?.apply {
            // The background goes into the logo view, which stays visible beside the ranking.
            ImageLoader.loadImage(this, backgroundUrl, R.drawable.new_pk_logo)
            visibility = View.VISIBLE
        }
    }

    @BusEvent
    fun leaveCurrentChannel(event: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        // Presenter state is released before the view is cleared, so the next channel accepts
        // notices of any type.
        presenter?.release()
        reset()
    }

    @BusEvent
    fun onJoinChannelSuccess(event: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        presenter?.queryPickInfo()
    }

    @BusEvent
    fun onChatEmotionComponentDismiss(event: IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
        onChatInput(false)
    }

    @BusEvent
    fun onShowChatInputBroadcast(event: IChatEmotionClient_onShowChatInputBroadcast_EventArgs) {
        onChatInput(event.showChatInput)
    }

    private fun onChatInput(shown: Boolean) {
        mChatInputShown = shown
        // The root is only re-shown if something was showing; after a reset it stays hidden.
        if (mShown) {
            showRoot()
        }
    }
}
