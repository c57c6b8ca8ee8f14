// Stand-in for the host's personal info card (the host's UI): a dialog for the card's user.
package com.yy.mobile.ui.personalcard.component

import android.support.v4.app.DialogFragment
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder

open class BasePersonalCardComponent : DialogFragment() {
    var builder: PersonalInfoCardBuilder? = null
        private set

    companion object {
        fun createPersonalCard(builder: PersonalInfoCardBuilder): DialogFragment {
            val card = BasePersonalCardComponent()
            card.builder = builder
            return card
        }
    }
}
