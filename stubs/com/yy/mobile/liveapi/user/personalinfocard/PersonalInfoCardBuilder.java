// Stand-in for the host's description of a personal info card to show; show() opens the host's
// card with the fragment manager given.
package com.yy.mobile.liveapi.user.personalinfocard;

import android.support.v4.app.FragmentManager;

import com.yy.mobile.ui.personalcard.component.BasePersonalCardComponent;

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
    private boolean mIsSignAnchor;
    private boolean mHasDimBehind = true;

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

    public PersonalInfoCardBuilder setIsSignAnchor(boolean isSignAnchor) {
        mIsSignAnchor = isSignAnchor;
        return this;
    }

    public PersonalInfoCardBuilder setHasDimBehind(boolean hasDimBehind) {
        mHasDimBehind = hasDimBehind;
        return this;
    }

    public PersonalInfoCardBuilder setHasNoble(boolean hasNoble) {
        mHasNoble = hasNoble;
        return this;
    }

    public PersonalInfoCardBuilder withFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        return this;
    }

    public void show() {
        if (mFragmentManager != null) {
            BasePersonalCardComponent.Companion.createPersonalCard(this).show(mFragmentManager, "PersonalInfoCard");
        }
    }
}
