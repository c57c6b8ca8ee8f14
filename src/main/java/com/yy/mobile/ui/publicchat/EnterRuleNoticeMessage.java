package com.yy.mobile.ui.publicchat;

import com.yymobile.core.channel.NoticeMessage;

/**
 * The room's rule notice, shown in the chat when the channel is joined; its spannable is made
 * when it is created.
 */
public class EnterRuleNoticeMessage extends NoticeMessage {
}
