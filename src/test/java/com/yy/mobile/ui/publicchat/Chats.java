/*
 * Static helpers the chat tests share. They find a chat list, read its adapter items as text,
 * build a row the way the list would, post server events on RxBus, and poll until the chat
 * pipeline has delivered. Reads go through the adapter, so they see items even when no row has
 * been laid out. Delivery involves other threads running in real time, so a test must use
 * waitUntil or waitForLast after posting before it reads the list.
 */
package com.yy.mobile.ui.publicchat;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelMessage_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicvideomodel.BasicChatPluginComponent;
import com.yy.mobile.ui.basicvideomodel.ChatFragmentAdapter;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The room's chat list as a test reads it; messages from the server; waiting for the pipeline. */
public class Chats {
    public static ListView list(Activity room) {
        return list(room.getWindow().getDecorView());
    }

    /** The chat list under the view (a room's, or a chat component's). */
    public static ListView list(View root) {
        // Looks the list up by id under the given root, so a second chat component's list can be
        // read apart from the room's.
        return root.findViewById(R.id.chat_list_view);
    }

    public static ChatFragmentAdapter adapter(Activity room) {
        return (ChatFragmentAdapter) list(room).getAdapter();
    }

    /** The lines the list shows, as text. */
    public static List<String> lines(Activity room) {
        return lines(room.getWindow().getDecorView());
    }

    /**
     * The adapter item is read rather than a row view, so no inflation or layout is needed.
     */
    public static List<String> lines(View root) {
        List<String> lines = new ArrayList<>();
        ChatFragmentAdapter adapter = (ChatFragmentAdapter) list(root).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            ChannelMessage message = adapter.getItem(i);
            // The spannable is used when the line has one, because formatted lines keep their
            // shown text there; with neither set, String.valueOf gives "null".
            lines.add(String.valueOf(message.spannable != null ? message.spannable : message.text));
        }
        return lines;
    }

    /** The text view of the row the list makes for the line at the position. */
    public static TextView row(Activity room, int position) {
        // Passing a null convertView makes the adapter inflate a fresh row each call. The row is
        // not attached to the list.
        View row = adapter(room).getView(position, null, list(room));
        return row.findViewById(R.id.tv_chat_content);
    }

    /** Another chat component in the room, made with the arguments; its view. */
    public static View addChat(FragmentActivity room, Bundle arguments) {
        BasicChatPluginComponent chat = BasicChatPluginComponent.newInstance(arguments);
        // commitNow runs the transaction at once, so getView is set when it returns.
        room.getSupportFragmentManager().beginTransaction().add(R.id.content_layout, chat).commitNow();
        return chat.getView();
    }

    /** A chat line of a user, as the server sends it. */
    public static <T extends ChannelMessage> T line(T message, long uid, String nick, String text) {
        // Fills in and returns the same object typed as T, so callers keep their subclass and can
        // set its own fields afterwards.
        message.uid = uid;
        message.nickname = nick;
        message.text = text;
        return message;
    }

    /** The channel server's answer to the room's join: joined. */
    public static void joined() {
        // Uses the core's current channel info, which is the channel the open room joined.
        RxBus.getDefault().post(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(
                ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo()));
    }

    public static void fromServer(ChannelMessage message) {
        RxBus.getDefault().post(new IChannelLinkClient_onChannelMessage_EventArgs(message));
    }

    /**
     * Lets the parse thread and the batched delivery (real time) and the main thread run until the
     * condition holds; fails after 20 s.
     */
    public static void waitUntil(BooleanSupplier condition) {
        waitUntil(condition, () -> "the chat did not get there");
    }

    /**
     * Each round first idles the main looper, then tests the condition, then sleeps 20 ms of real
     * time so background threads can move. The failure text is built only on timeout, so it shows
     * the list as it stands then. An interrupt ends the wait as an assertion error.
     */
    private static void waitUntil(BooleanSupplier condition, java.util.function.Supplier<String> failure) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail(failure.get());
    }

    /** Waits until the list's last line is the text given. */
    public static void waitForLast(Activity room, String text) {
        waitForLast(room.getWindow().getDecorView(), text);
    }

    public static void waitForLast(View root, String text) {
        // Only the last line counts, and an empty list never matches, so older copies of the text
        // earlier in the list do not satisfy the wait.
        waitUntil(() -> {
            List<String> lines = lines(root);
            return !lines.isEmpty() && lines.get(lines.size() - 1).equals(text);
        }, () -> "no \"" + text + "\" last in " + lines(root));
    }
}
