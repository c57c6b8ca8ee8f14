/*
 * A span over a nickname that, when tapped, builds a personal info card for the uid and shows it
 * in the hosting FragmentActivity. The activity is found by unwrapping the view's context, and the
 * card service comes from CoreApiManager. The section flags come from the nearest ancestor view
 * that carries a Bundle tag. Nothing is shown when the service or the activity is missing.
 */
package com.yy.mobile.ui.publicchat;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.yy.mobile.liveapi.user.PersonalInfoCardShowApi;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;

/**
 * A user's nickname in chat text: a tap opens the user's card, unless the line came from another
 * channel; the chat list that shows the line may leave sections of the card out (the arguments
 * tagged R.id.chat_card_arguments on it: "anchorCardContribution", "anchorCardTrueLove",
 * "anchorCardNoble").
 */
public class NickClickableSpan extends ClickableSpan {
    private static final String TAG = "NickClickableSpan";
    private final boolean mEnterMessage;
    private final long mUid;
    private final String mHdid;
    private final boolean mOtherChannel;

    public NickClickableSpan(boolean enterMessage, long uid, String hdid, boolean otherChannel) {
        mEnterMessage = enterMessage;
        mUid = uid;
        mHdid = hdid;
        mOtherChannel = otherChannel;
    }

    @Override
    public void onClick(View widget) {
        MLog.info(TAG, "nick uid=%d hdid=%s enter=%b other=%b", mUid, mHdid, mEnterMessage, mOtherChannel);
        PersonalInfoCardShowApi api = CoreApiManager.getInstance().getApi(PersonalInfoCardShowApi.class);
        FragmentActivity activity = activityOf(widget.getContext());
        // The tap is logged before these checks run. A uid of 0 or below, a line from another
        // channel, no card service or no activity each end the tap without anything shown.
        if (mOtherChannel || mUid <= 0 || api == null || activity == null) {
            return;
        }
        PersonalInfoCardBuilder card = new PersonalInfoCardBuilder(mUid);
        Bundle sections = cardArguments(widget);
        if (sections != null) {
            // Each key missing from the Bundle defaults to true, so an empty Bundle shows every
            // section.
            card.setShowContribution(sections.getBoolean("anchorCardContribution", true))
                    .setShowTrasureLove(sections.getBoolean("anchorCardTrueLove", true))
                    .setHasNoble(sections.getBoolean("anchorCardNoble", true));
        }
        api.getPersonalInfoCard(card).show(activity.getSupportFragmentManager(), "chat_nick_card");
    }

    private static Bundle cardArguments(View widget) {
        // The walk starts at the tapped view itself and climbs getParent while the parent is a
        // View, so the nearest tagged ancestor wins; when the walk reaches a parent that is not a
        // View, the result is null.
        for (Object view = widget; view instanceof View; view = ((View) view).getParent()) {
            Object tag = ((View) view).getTag(R.id.chat_card_arguments);
            if (tag instanceof Bundle) {
                return (Bundle) tag;
            }
        }
        return null;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // the nick keeps the line's colour, without an underline
        ds.setUnderlineText(false);
    }

    private static FragmentActivity activityOf(Context context) {
        // Activities are ContextWrappers, so the loop peels wrapped contexts until it meets a
        // FragmentActivity; a context that is not a wrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
