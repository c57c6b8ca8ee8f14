/*
 * Turns the server's noble-chat broadcasts into lines of the room's public chat and reports
 * noble-chat sends that failed. The channel's top sid is read from the channel core at init and
 * replaced on every joined channel. Both broadcast handlers compare the broadcast's top sid with
 * it and drop empty texts, so only the current channel's lines are posted as
 * AppendChannelMessageEvent on RxBus. Video-room broadcasts become NobleTalkChannelMessage lines,
 * and common-chat broadcasts become PublicChatMessage lines with a noble medal when the level is
 * above zero. The bus handlers receive events only between onEventBind and onEventUnBind.
 */
package com.yy.live.module.chatmodule;

import android.text.TextUtils;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_nobleChatSendResult_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleChatMsgBcForCommonChat_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobleChatMsgBcForVideo_EventArgs;
import com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.PublicChatMessage;
import com.yymobile.core.medal.MedalBaseEntry;
import com.yymobile.core.medal.MedalNobleEntry;
import com.yymobile.core.noble.NobleTalkChannelMessage;

import java.util.HashMap;

/**
 * The nobles' chat of the room: the server's broadcasts of nobles' chat messages of this channel
 * go into the public chat, the video room's as noble lines, the common chat's as chat lines with
 * the noble's medal; a noble chat message of the user that was not sent shows the server's reason.
 */
public class ChatModule extends ELBasicModule {
    private static final String TAG = "ChatModule";
    /** The tag of the noble medal at the head of a common chat line. */
    static final String NOBLE_MEDAL_TAG = "[noble]";
    /**
     * Shown when a failed send carries no message of its own.
     */
    static final String SEND_FAILED = "贵族聊天发送失败";

    /**
     * Top sid of the channel the room is in, or 0 when no channel is known; broadcasts then pass
     * only if their top sid is also 0.
     */
    private long mTopSid;
    private EventBinder mChatModuleSniperEventBinder;

    @Override
    public void init(ELModuleContext moduleContext, String extendInfo) {
        super.init(moduleContext, extendInfo);
        // Read here as well as on join, so a module created while already in a channel filters by
        // that channel before any join event arrives.
        ChannelInfo channel = getChannelCore().getCurrentChannelInfo();
        mTopSid = channel == null ? 0 : channel.topSid;
    }

    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs args) {
        // A join with no info resets the sid to 0, so later broadcasts are dropped unless their
        // top sid is 0 too.
        mTopSid = args.getInfo() == null ? 0 : args.getInfo().topSid;
    }

    @BusEvent(sync = true)
    public void onNobleChatMsgBcForVideo(IEntIdentityClient_onNobleChatMsgBcForVideo_EventArgs args) {
        if (!ofThisChannel(args.getTopSid(), args.getMsg())) {
            return;
        }
        // Video-room broadcasts become noble lines that keep the noble level; the line's sid is
        // the broadcast's top sid.
        NobleTalkChannelMessage message = new NobleTalkChannelMessage();
        message.sid = args.getTopSid();
        message.uid = args.getUid();
        message.nickname = args.getNick();
        message.nobleLevel = args.getNobleLevel();
        message.text = args.getMsg();
        RxBus.getDefault().post(new AppendChannelMessageEvent(message));
    }

    @BusEvent(sync = true)
    public void onNobleChatMsgBcForCommonChat(IEntIdentityClient_onNobleChatMsgBcForCommonChat_EventArgs args) {
        if (!ofThisChannel(args.getTopSid(), args.getMsg())) {
            return;
        }
        PublicChatMessage message = new PublicChatMessage();
        message.sid = args.getTopSid();
        message.uid = args.getUid();
        message.nickname = args.getNick();
        message.text = args.getMsg();
        // A level of 0 or below gets no medal, and the line is posted as plain chat.
        if (args.getNobleLevel() > 0) {
            HashMap<Integer, MedalBaseEntry> medals = new HashMap<>();
            // The noble medal is stored under key 0, and its tag is added to the message's medal
            // text, so the entry and the text both use NOBLE_MEDAL_TAG.
            medals.put(0, new MedalNobleEntry(NOBLE_MEDAL_TAG, args.getNobleLevel(), 0));
            message.medalEntryList.put(0, medals);
            message.medals.append(NOBLE_MEDAL_TAG);
        }
        RxBus.getDefault().post(new AppendChannelMessageEvent(message));
    }

    @BusEvent(sync = true)
    public void nobleChatSendResult(IEntIdentityClient_nobleChatSendResult_EventArgs args) {
        MLog.info(TAG, "nobleChatSendResult %d %s", args.getResult(), args.getMsg());
        // Result 0 means success and shows nothing. Any other result shows the server's message,
        // or SEND_FAILED when that is empty. Without a context nothing is shown, but the result is
        // still logged.
        if (args.getResult() != 0 && mContext != null) {
            Toast.makeText(mContext, TextUtils.isEmpty(args.getMsg()) ? SEND_FAILED : args.getMsg(),
                    android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
    }

    /**
     * True only for the current top sid with non-empty text. For example, with mTopSid 100, a
     * broadcast for sid 200 is dropped.
     */
    private boolean ofThisChannel(long topSid, String text) {
        return topSid == mTopSid && !TextUtils.isEmpty(text);
    }

    @Override
    public void onEventBind() {
        // The binder is made once and reused across bind and unbind cycles.
        if (mChatModuleSniperEventBinder == null) {
            mChatModuleSniperEventBinder = new ChatModule$$EventBinder();
        }
        mChatModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mChatModuleSniperEventBinder != null) {
            mChatModuleSniperEventBinder.unBindEvent();
        }
    }
}
