// Stand-in for the host's description of a personal info card to show.
package com.yy.mobile.liveapi.user.personalinfocard;

public class PersonalInfoCardBuilder {
    /** Told about the card of a builder that carries it. */
    public interface PersonalCardListener {
    }

    private final long mUid;
    private PersonalCardListener mListener;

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
}
