/*
 * Builds personal info card dialogs through the card component's factory. A stored listener is set
 * and cleared through the two listener methods. While one is set, it is attached to the builder of
 * every card created.
 */
package com.yy.mobile.yyapi;

import android.support.v4.app.DialogFragment;

import com.yy.mobile.liveapi.user.PersonalInfoCardShowApi;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.ui.personalcard.component.BasePersonalCardComponent;

public class PersonalInfoCardShowApiImpl extends PersonalInfoCardShowApi {

    private PersonalInfoCardBuilder.PersonalCardListener mPersonalCardListener;

    @Override
    public DialogFragment getPersonalInfoCard(PersonalInfoCardBuilder builder) {
        // Only a non-null stored listener is applied, so after clearPersonalCardListener the
        // builder keeps any listener it already had.
        if(null != mPersonalCardListener) {
            builder.setListener(mPersonalCardListener);
        }
        return BasePersonalCardComponent.Companion.createPersonalCard(builder);
    }

    @Override
    public DialogFragment getPersonalInfoCardMP(PersonalInfoCardBuilder builder) {
        return null;
    }

    @Override
    public void setPersonalCardListener(PersonalInfoCardBuilder.PersonalCardListener listener){
        mPersonalCardListener = listener;
    }

    @Override
    public void clearPersonalCardListener(){
        mPersonalCardListener = null;
    }
}
