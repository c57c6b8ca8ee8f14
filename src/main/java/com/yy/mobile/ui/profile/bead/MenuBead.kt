/*
 * Shows the expandable menu icon as a necklace bead, with a red dot for pending slide-menu items
 * and a private-chat tip anchored to the icon. onCreateView builds the view and the tip, and
 * onViewCreated wires the click that opens the slide functions panel. Orientation and visibility
 * callbacks decide whether the bead is shown and whether the red dot appears. MenuBeadPresenter is
 * started and stopped with the bead's lifecycle and supplies the uid used when the tip is tapped.
 * The nested Factory builds beads that share one MenuContext.
 */
package com.yy.mobile.ui.profile.bead

import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.channel.core.AbsChannelControllerCore
import com.yy.mobile.liveapi.necklace.Bead
import com.yy.mobile.liveapi.necklace.BeadFactory
import com.yy.mobile.liveapi.necklace.BeadTips
import com.yy.mobile.liveapi.necklace.BeadsConfig
import com.yy.mobile.liveapi.necklace.NecklaceContext
import com.yy.mobile.liveapi.necklace.QuickTip
import com.yy.mobile.liveapi.necklace.QuickTips
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.basicfunction.BasicFunctionViewUtils
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.ui.privatechat.PrivateChatMessageTips
import com.yy.mobile.ui.profile.ui.MenuContext
import com.yy.mobile.util.isLandScape
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yymobile.core.ICoreManagerBase.getCore
import com.yymobile.core.statistic.IDataReportCore
import com.yymobile.core.statistic.IHiidoStatisticCore

import kotlin.LazyThreadSafetyMode

class MenuBead(val menuContext: MenuContext,
               necklace: NecklaceContext) : Bead(necklace) {

    /**
     * Stays null until onCreateView runs with a non-null activity, so showRedDot and hideRedDot do
     * nothing before then.
     */
    private var redDot: View? = null

    private val menuPresenter = MenuBeadPresenter(this)

    /**
     * Looked up once on first access; NONE mode skips locking, so concurrent first access from
     * several threads could resolve it more than once.
     */
    private val mBasicFunctionCore by lazy(LazyThreadSafetyMode.NONE) {
        getCore(IBasicFunctionCore::class.java)
    }

    /**
     * Stays null when onCreateView returns early, which turns showPrivateChatTips and
     * dismissPrivateChatTips into no-ops.
     */
    private var privateMsgTip: BeadTips? = null

    @SuppressLint("InflateParams")
    override fun onCreateView(): View? {
        // Without an activity there is nothing to inflate into, so no view is created and redDot
        // and privateMsgTip stay null.
        if (menuContext.activity == null) {
            return null
        }
        // With a non-null parent, the two-argument inflate attaches the layout to that parent and
        // returns the parent, so root is the wrapping FrameLayout sized WRAP_CONTENT.
        val root: View = LayoutInflater.from(menuContext.activity).inflate(R.layout.icon_interactive_expand_menu,
                FrameLayout(menuContext.activity!!).apply {
                    layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                })
        redDot = root.findViewById<ImageView>(R.id.btn_more_menu_red_dot)
        // The tip content is built in createQuickTip and anchored to root; tapping it routes to
        // privateChat, which also dismisses the tip.
        privateMsgTip = object : BeadTips(this, menuContext.activity as Activity){
            override fun createQuickTip(): QuickTip {
                return QuickTips.of(menuContext.activity!!)
                        .content(PrivateChatMessageTips(menuContext.activity!!)
                        .privateChat { privateChat() }
                        ).on(root)
            }

        }
        return root
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // The panel opens unless a controller core exists and intercepts; if that core is missing
        // the panel still opens. The click then clears this bead's red-dot entry, keyed by TAG.
        view.setOnClickListener {
            val iMicAudienceNobleControllerCore = getCore(AbsChannelControllerCore::class.java)
            if (iMicAudienceNobleControllerCore == null || !iMicAudienceNobleControllerCore.isInterceptShowSlideFunctionsComponent()) {
                mBasicFunctionCore.showSlideFunctionsComponent()
            }
            if (getCore(IDataReportCore::class.java) != null) {
                getCore(IDataReportCore::class.java).reportMenuBeadOnClick()
            }
            getCore(IBasicFunctionCore::class.java).removeSlideMenuRedDot(TAG)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Visibility is set from the current orientation before the presenter starts.
        updateIconVisibility(menuContext.activity.isLandScape())
        menuPresenter.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        menuPresenter.onDestroy()
    }

    override fun onOrientationChange(isLandscape: Boolean) {
        super.onOrientationChange(isLandscape)
        updateIconVisibility(isLandscape)
    }

    /**
     * The red dot is re-checked on each visibility change because it depends on
     * necklace.isVisible().
     */
    override fun onVisibleChange(visible: Boolean, position: Int) {
        super.onVisibleChange(visible, position)
        updateSlideMenuRedDotInfo()
    }

    /**
     * Landscape hides the bead; each portrait call reports a show event, so every switch back to
     * portrait is counted again.
     */
    private fun updateIconVisibility(isLandscape: Boolean) {
        if (isLandscape) {
            necklace.requestHideSelf()
        } else {
            necklace.requestShowSelf()
            if (getCore(IDataReportCore::class.java) != null) {
                getCore(IDataReportCore::class.java).reportMenuBeadShow()
            }
        }
        updateSlideMenuRedDotInfo()
    }

    private fun updateSlideMenuRedDotInfo() {
        // The dot shows only when the activity is valid, the red-dot list is non-empty and the
        // necklace is visible; a list with two entries on a hidden necklace still hides it.
        when {
            !menuContext.checkActivityValid() ||
                    mBasicFunctionCore.slideMenuRedDotList == null ||
                    mBasicFunctionCore.slideMenuRedDotList.size <= 0 ||
                    !necklace.isVisible() -> {
                hideRedDot()
            }
            else -> {
                showRedDot()
            }
        }
    }

    fun getNecklaveVisble(): Boolean {
        return necklace.isVisible()
    }

    /**
     * Returns early while the tip is already showing, so a second call does not show it again.
     */
    fun showPrivateChatTips() {
        if (privateMsgTip?.isShowing == true) {
            return
        }
        privateMsgTip?.show(10000)
    }

    fun dismissPrivateChatTips() = privateMsgTip?.dismiss()


    /**
     * Each create call returns a new bead sharing the same MenuContext; lifecycle and beadsConfig
     * are not used.
     */
    class Factory(private val menuContext: MenuContext) : BeadFactory {

        override fun create(necklace: NecklaceContext, lifecycle: Lifecycle, beadsConfig: BeadsConfig): MenuBead {
            return MenuBead(menuContext, necklace)
        }

    }

    fun showRedDot() = redDot?.apply {
        visibility = VISIBLE
    }

    fun hideRedDot() = redDot?.apply {
        visibility = GONE
    }

    companion object {
        const val TAG = "MenuBead"
    }

    /**
     * 私聊按钮-》 进入私聊消息
     */
    internal fun privateChat() {
        // When logged out, the login dialog opens only if the activity is valid and
        // BaseFragmentApi is available; otherwise only the tip is dismissed.
        if (!LoginUtil.isLogined()) {
            // 进行登录
            if (menuContext.checkActivityValid() && CoreApiManager.getInstance() != null
                    && CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java) != null) {
                CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java)!!
                        .showLoginDialog(menuContext.activity as Activity)
            }
        } else {
            // The chat opens for the presenter's latest uid unless a present controller core
            // intercepts it; the statistic event is sent either way.
            val uid :Long = menuPresenter.latestChatUid
            // 跳转到私聊界面
            val iMicAudienceNobleControllerCore = getCore(AbsChannelControllerCore::class.java)
            if (iMicAudienceNobleControllerCore == null
                    || !iMicAudienceNobleControllerCore.isInterceptPrivateChatComponent(uid, menuContext.childFragmentManager)) {
                BasicFunctionViewUtils.showPrivateChatComponent(menuContext.childFragmentManager, uid)
            }

            getCore(IHiidoStatisticCore::class.java)
                    .sendEventStatistic(
                            LoginUtil.getUid(),
                            "51032",
                            "0010")

        }
        // Runs after both branches, so the tip closes whether or not a chat or login dialog was
        // opened.
        privateMsgTip?.dismiss()
    }

}
