package com.yy.mobile.ui.publicchat;

/**
 * The public chat's revenue strip. Revenue messages reach it through
 * {@code IPublicChatBroadcastClient_appendRevenueMessage_EventArgs} with one of these priorities;
 * the strip itself comes with the public chat.
 */
public class PublicChatRevenueController {
    public enum Priority {
        COMBOTASK,
        COMSUME_TASK
    }
}
