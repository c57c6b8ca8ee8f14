/*
 * Opens the chat popup over a room, the way the room does, for the tests in this package, and
 * records outgoing messages instead of sending them. Call open first: it resets the record, and
 * view and showing work on the popup it returns.
 */
package com.yy.mobile.ui.chatemotion;

import android.view.View;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.chatemotion.uicore.ChatEmotionCoreImpl;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.ui.ylink.LiveRooms;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.ui.ylink.RoomViews;
import com.yymobile.core.CoreFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat input as the host opens it over a room: a user logged in, the room that the plug-in's
 * start opens, then the popup shown on the room's fragment manager. The chat core records what
 * goes to the chat server.
 */
public class ChatInputs {
    /**
     * Static because CoreFactory creates Chat; open clears it.
     */
    static final List<String> sent = new ArrayList<>();

    public static class Chat extends ChatEmotionCoreImpl {
        @Override
        public void sendMessage(ChatMsgInfo info) {
            // There is no super call, so nothing leaves; only msgToSend is kept.
            sent.add(info.msgToSend);
        }
    }

    /** The room of the business id (null: none) with the chat input open in it. */
    static ChatEmotionPopupComponent open(String businessId) {
        sent.clear();
        CoreFactory.registerCoreClass(IChatEmotionCore.class, Chat.class);
        LoginUtil.login(7);
        LiveTemplateActivity room = LiveRooms.open(businessId).get();
        ChatEmotionPopupComponent input = ChatEmotionPopupComponent.newInstance();
        input.show(room.getSupportFragmentManager(), "chat_input");
        // Runs queued main-looper work so the popup's view exists before callers look up its
        // children.
        RoomViews.idle(50);
        return input;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(ChatEmotionPopupComponent input, int id) {
        return (T) input.getView().findViewById(id);
    }

    /** Whether the popup is still on screen. */
    static boolean showing(ChatEmotionPopupComponent input) {
        // All three must hold: a dismissed or detached popup fails at isAdded, at the null dialog
        // or at isShowing.
        return input.isAdded() && input.getDialog() != null && input.getDialog().isShowing();
    }
}
