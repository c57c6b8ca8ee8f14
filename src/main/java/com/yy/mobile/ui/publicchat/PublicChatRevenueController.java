/*
 * Holds only the ranking of revenue messages. The enum's declaration order is the ranking, so
 * PLANE at ordinal 0 is highest, NOBLE_CHAT is lowest, and a value inserted in the middle moves
 * every value after it down.
 */
package com.yy.mobile.ui.publicchat;

/**
 * The revenue strip of the public chat: revenue messages come to it on the plug-in's bus
 * (IPublicChatBroadcastClient_appendRevenueMessage) with their priority.
 */
public class PublicChatRevenueController {
    /** The priority of a revenue message, highest first. */
    public enum Priority {
        PLANE,
        PLANE_TURN_TABLE,
        TURN_TABLE,
        TRUE_LOVE,
        TASK,
        COMBOTASK,
        COMSUME_TASK,
        TURN_CHAIR,
        NOBLE_CHAT
    }
}
