/*
 * Shared fixtures for the gift tests: a gift core that records sends, a channel core that places
 * anchor 88 on the top mic, a room opener that adds the gift module, and helpers that tap views or
 * search the shown view tree. Every tap helper idles the main looper afterwards, so posted UI work
 * has run before the test looks. The sent list is static and shared by all tests, so each caller
 * must clear it before a test.
 */
package com.yy.mobile.ui.gift;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.ILiveComponentClient_onAddComponent_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.gift.ExternalGiftConfig;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yymobile.core.basechannel.ChannelLinkCoreImpl;
import com.yymobile.core.gift.GiftConfigParser;
import com.yymobile.core.gift.GiftCoreImpl;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The room that the plug-in's start opens, with the gift module added as the room adds it. */
public class GiftRooms {
    /** What the gift core was asked to send. */
    public static final List<String> sent = new ArrayList<>();

    /**
     * Registered in place of IGiftCore. sendGift records the send and then still runs the real
     * send, while sendFreeGift only records.
     */
    public static class Gifts extends GiftCoreImpl {
        @Override
        public void sendGift(int giftNum, long receiveUid, int giftId, int businessType, Map<String, String> detailInfo) {
            sent.add("gift " + giftId + " x" + giftNum + " to " + receiveUid);
            super.sendGift(giftNum, receiveUid, giftId, businessType, detailInfo);
        }

        @Override
        public void sendFreeGift(int giftNum, long receiveUid, int giftId, Map<String, String> detailInfo) {
            // Free sends are only recorded and never reach the real core.
            sent.add("free " + giftId + " x" + giftNum + " to " + receiveUid);
        }
    }

    /** The anchor 88 is on the top mic. */
    public static class AnchorOnMic extends ChannelLinkCoreImpl {
        @Override
        public long getCurrentTopMicId() {
            return 88;
        }
    }

    /**
     * Opens room 1 and posts the add-component event keyed by the activity's hashCode, so the gift
     * module is added to this room. Idling then lets the module attach its views.
     */
    static LiveTemplateActivity roomWithGiftModule() {
        LiveTemplateActivity activity = LiveRooms.open("1").get();
        RxBus.getDefault().post(new ILiveComponentClient_onAddComponent_EventArgs(activity.hashCode(), "GiftModule"));
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Adds one config per call; tests call it repeatedly to build up a list of gifts.
     */
    public static void addConfig(ExternalGiftConfig config) {
        GiftConfigParser.getInstance().addExternalGiftConfig(Collections.singletonList(config), false);
    }

    /** The shown view with the text, or null. */
    static TextView text(View view, String text) {
        // A view matches only if it is a shown TextView whose whole text equals the string, so
        // hidden cells and partial matches are skipped.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // Children are searched depth-first in index order, and the first match wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown gift cell with the name. */
    static void tapCell(LiveTemplateActivity activity, String name) {
        ((View) text(activity.getWindow().getDecorView(), name).getParent()).performClick();
        // The click goes to the label's parent, the cell itself. A name that is not shown gives
        // null, and the call then throws a NullPointerException.
        ShadowLooper.idleMainLooper();
    }

    static void tap(LiveTemplateActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Collects every shown view of the type, depth-first, taking a view before its descendants.
     * Unlike text, it does not stop at the first match.
     */
    static <T extends View> List<T> shownViews(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view) && view.isShown()) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(shownViews(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
