// Stand-in for the host's API type (the plug-in implements it): the personal info card.
package com.yy.mobile.liveapi.user;

import android.support.v4.app.DialogFragment;

import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;

public abstract class PersonalInfoCardShowApi {
    public abstract DialogFragment getPersonalInfoCard(PersonalInfoCardBuilder builder);

    public abstract DialogFragment getPersonalInfoCardMP(PersonalInfoCardBuilder builder);

    public abstract void setPersonalCardListener(PersonalInfoCardBuilder.PersonalCardListener listener);

    public abstract void clearPersonalCardListener();
}
