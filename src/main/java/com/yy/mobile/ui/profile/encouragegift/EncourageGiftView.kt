/*
 * A ConstraintLayout that shows a gift-sending prompt and binds it to the activity's
 * EncourageGiftViewModule. On construction it inflates its layout; if hosted in a
 * FragmentActivity, it observes the view model's sent flag to swap the send controls for a sent
 * label, and its gift config to fill the icon and count. Tapping the encourage text either opens
 * the login dialog or asks the view model to send the gift. Outside a FragmentActivity only the
 * layout is inflated, with no data or click handling.
 */
package com.yy.mobile.ui.profile.encouragegift

import android.annotation.SuppressLint
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.pluginunionlive.R
import com.yy.mobile.ui.gift.GiftUIClientController
import com.yy.mobile.util.log.MLog

class EncourageGiftView : ConstraintLayout {

    companion object {
        const val TAG = "EncourageGiftViewModule"
    }

    /**
     * Stays null unless init runs with a FragmentActivity context.
     */
    private var viewModel: EncourageGiftViewModule? = null

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Forwards the view's own current bound fields rather than the passed-in coordinates.
        super.onLayout(changed, this.left, this.top, this.right, this.bottom)
    }

    @SuppressLint("SetTextI18n")
    private fun init(context: Context) {
        val rootView = LayoutInflater.from(context)
                .inflate(R.layout.layout_encourage_send_gift, this)
        if (context is FragmentActivity) {
            // Shared toggle: true hides the icon, count, send button and encourage text and shows
            // the sent label; false does the reverse.
            val giftSended: (Boolean) -> Unit = {
                val sendedVisiable = if (it) View.VISIBLE else View.GONE
                val sendVisiable = if (it) View.GONE else View.VISIBLE
                rootView.findViewById<ImageView>(R.id.ivGiftIcon).visibility = sendVisiable
                rootView.findViewById<TextView>(R.id.tvGiftCount).visibility = sendVisiable
                rootView.findViewById<View>(R.id.btnSendGift).visibility = sendVisiable
                rootView.findViewById<TextView>(R.id.tvEncourage).visibility = sendVisiable
                rootView.findViewById<TextView>(R.id.tvGiftSended).visibility = sendedVisiable
            }

            // Scoped to the activity, so every view of this type in the same activity shares one
            // view model instance.
            viewModel = ViewModelProviders.of(context).get(EncourageGiftViewModule::class.java)
            viewModel?.let { vm ->
                vm.isGiftSent?.observe(context as LifecycleOwner, Observer {
                    // Null emissions are ignored, leaving the last visibility state in place.
                    it?.run(giftSended)
                })

                vm.giftConfigInfo?.observe(context as LifecycleOwner, Observer {
                    it?.run {
                        MLog.info(TAG, "giftConfigInfo changed:" + it)
                        Glide.with(context).load(image).apply(RequestOptions.placeholderOf(R.drawable.lr_ic_default_gift))
                                .into(rootView.findViewById<ImageView>(R.id.ivGiftIcon))
                        // A count of 3 displays as "X3".
                        rootView.findViewById<TextView>(R.id.tvGiftCount).text =
                                "X$count"
                    }
                })
            }

            // Login is checked on every tap, so a logged-out user never reaches onClickSendGift.
            rootView.findViewById<TextView>(R.id.tvEncourage).setOnClickListener {
                if (!LoginUtil.isLogined()) {
                    LoginUtil.showLoginDialog(context)
                } else {
                    viewModel?.onClickSendGift()
                }
            }
            GiftUIClientController.instance(context)
        }
    }

    constructor(context: Context?) : super(context) {
        // A null context throws here via the non-null assertion.
        init(context!!)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context!!)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context!!)
    }


}
