/*
 * Declares what the gift-PK view offers its presenter. It has accessors for the hosting component,
 * activity and fragment manager. It also has calls that push PK state into the UI, such as
 * countdown text, logos, progress, per-anchor pick info and pick counts, and several of these take
 * an Int pkMode.
 */
package com.yy.mobile.ui.pk.giftmodule

import android.support.v4.app.FragmentManager

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity
import com.yy.mobile.mvp.MvpView

interface NewPkActivitiesGiftMvpView : MvpView {

    fun getFrgament(): NewPkActivitiesGiftComponent?

    fun getComponentActivity(): android.app.Activity?

    //判断哪种类型的页面展示
    fun whatViewShow(pkMode: Int)

    /**
     * Both arguments are nullable, so implementations must cope with either one missing.
     */
    fun progressBgShow(mPickInfoRsp: Activity.PickInfoRsp?, mNotice: Activity.ActPickNotice?)

    fun countDownShow(leftTime: String, pkMode: Int)

    fun hideLogo()

    fun showLogo(logoUrl: String, pkMode: Int)

    fun showPkBar()

    fun hidePkBar()

    fun readyingShow(msg: String, isShow: Boolean)

    fun updateCurPickLayoutType(isAnchorOne: Boolean)

    fun pickScoreAnimShow(value: Long)


    fun reset()

    fun getComponentFragmentManager(): FragmentManager?

    fun pickStyleUiShow(anchorOne: Activity.AnchorPickInfo?, anchorTwo: Activity.AnchorPickInfo?, pkMode: Int)

    fun supportsUiShow(anchorOne: Activity.AnchorPickInfo?, anchorTwo: Activity.AnchorPickInfo?, pkMode: Int)

    fun showToast(msg: String)

    fun setFullPicks(picks: Long)

    fun setHighPicks(picks: Long)
}
