// Stand-in for the host's description of a personal info card to show; show() opens the host's
// card with the fragment manager given, or that of the activity in front.
package com.yy.mobile.liveapi.user.personalinfocard;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.yy.mobile.ui.personalcard.component.BasePersonalCardComponent;
import com.yy.mobile.util.activity.YYActivityManager;

public class PersonalInfoCardBuilder {
    /** Told about the card of a builder that carries it. */
    public interface PersonalCardListener {
    }

    private final long mUid;
    private PersonalCardListener mListener;
    private FragmentManager mFragmentManager;
    private boolean mShowContribution = true;
    private boolean mShowTrueLove = true;
    private boolean mHasNoble = true;
    private boolean mSignAnchor;
    private boolean mHasDimBehind = true;
    private String mUserIcon;
    private boolean mCanCheckAnchorMicOrder = true;

    public PersonalInfoCardBuilder(long uid) {
        mUid = uid;
    }

    public PersonalInfoCardBuilder setListener(PersonalCardListener listener) {
        mListener = listener;
        return this;
    }

    public PersonalCardListener getListener() {
        return mListener;
    }

    public PersonalInfoCardBuilder setShowContribution(boolean show) {
        mShowContribution = show;
        return this;
    }

    public PersonalInfoCardBuilder setShowTrasureLove(boolean show) {
        mShowTrueLove = show;
        return this;
    }

    public PersonalInfoCardBuilder setHasNoble(boolean hasNoble) {
        mHasNoble = hasNoble;
        return this;
    }

    public PersonalInfoCardBuilder setIsSignAnchor(boolean signAnchor) {
        mSignAnchor = signAnchor;
        return this;
    }

    public PersonalInfoCardBuilder setHasDimBehind(boolean hasDimBehind) {
        mHasDimBehind = hasDimBehind;
        return this;
    }

    public PersonalInfoCardBuilder setUserIcon(String userIcon) {
        mUserIcon = userIcon;
        return this;
    }

    public PersonalInfoCardBuilder setCanCheckAnchorMicOrder(boolean canCheck) {
        mCanCheckAnchorMicOrder = canCheck;
        return this;
    }

    public PersonalInfoCardBuilder withFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        return this;
    }

    public void show() {
        FragmentManager fragmentManager = mFragmentManager;
        Activity front = YYActivityManager.INSTANCE.getCurrentActivity();
        if (fragmentManager == null && front instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) front).getSupportFragmentManager();
        }
        if (fragmentManager != null) {
            BasePersonalCardComponent.Companion.createPersonalCard(this).show(fragmentManager, "PersonalInfoCard");
        }
    }

    @Override
    public String toString() {
        return "card uid=" + mUid + " icon=" + mUserIcon + " signAnchor=" + mSignAnchor + " dim=" + mHasDimBehind
                + " trueLove=" + mShowTrueLove + " contribution=" + mShowContribution + " noble=" + mHasNoble;
    }
}
