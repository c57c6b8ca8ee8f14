/*
 * Holds result codes for gift sends as shared static constants. Free-gift codes are Uint32 values
 * and paid-gift codes are Uint16 values, so a code has to be matched against the set, and the
 * type, it came from.
 */
package com.yy.mobile.ui.gift;

import com.yy.mobile.yyprotocol.core.Uint16;
import com.yy.mobile.yyprotocol.core.Uint32;

public class GiftHelper {
    /**
     * Free-gift codes run from 0 (SUCCESSFUL) to 12 (ACT_END), and each number is used once. QUERY
     * is set at 100, apart from that run.
     */
    public static final Uint32 FREE_GIFT_PROPS_ACT_END = new Uint32(12);
    public static final Uint32 FREE_GIFT_PROPS_FAILURE = new Uint32(5);
    public static final Uint32 FREE_GIFT_PROPS_NOTONFIRSTMIC = new Uint32(3);
    public static final Uint32 FREE_GIFT_PROPS_NOT_ENOUGH = new Uint32(1);
    public static final Uint32 FREE_GIFT_PROPS_NO_BINDING = new Uint32(6);
    public static final Uint32 FREE_GIFT_PROPS_PC_LIMIT = new Uint32(9);
    public static final Uint32 FREE_GIFT_PROPS_QUERY = new Uint32(100);
    public static final Uint32 FREE_GIFT_PROPS_SENDTOONESELF = new Uint32(2);
    public static final Uint32 FREE_GIFT_PROPS_SEXUAL_TICKET_INFO = new Uint32(8);
    public static final Uint32 FREE_GIFT_PROPS_SUCCESSFUL = new Uint32(0);
    public static final Uint32 FREE_GIFT_PROPS_TICKET_NOTASINGER = new Uint32(4);
    public static final Uint32 FREE_GIFT_PROPS_TIME_LIMIT = new Uint32(10);
    public static final Uint32 FREE_GIFT_PROPS_VOTE_PAUSE = new Uint32(11);
    public static final Uint32 FREE_GIFT_PROPS_WRONG_SEXUAL_TICKET = new Uint32(7);
    /**
     * The paid-gift codes share numbers and meanings with the free-gift ones only from 0 to 5
     * (SUCCESSFUL, NOT_ENOUCH/NOT_ENOUGH, SENDTOONESELF, NOTONFIRSTMIC, TICKET_NOTASINGER,
     * FAILURE). From 6 up the same number means different things: 6 is UNUSE here but NO_BINDING
     * for free gifts, and VOTE_PAUSE is 14 here but 11 for free gifts.
     */
    public static final Uint16 PAID_GIFT_PROPS_ACCOUNT_FREEZE = new Uint16(103173);
    public static final Uint16 PAID_GIFT_PROPS_AUTH_FORWEB = new Uint16(8);
    public static final Uint16 PAID_GIFT_PROPS_COMMON_ERROR = new Uint16(103590);
    public static final Uint16 PAID_GIFT_PROPS_EXCEED_LIMIT = new Uint16(9);
    public static final Uint16 PAID_GIFT_PROPS_FAILURE = new Uint16(5);
    public static final Uint16 PAID_GIFT_PROPS_LOCK_MONEY = new Uint16(103023);
    public static final Uint16 PAID_GIFT_PROPS_NEEDUPDATE = new Uint16(7);
    public static final Uint16 PAID_GIFT_PROPS_NOTONFIRSTMIC = new Uint16(3);
    public static final Uint16 PAID_GIFT_PROPS_NOT_ENOUCH = new Uint16(1);
    public static final Uint16 PAID_GIFT_PROPS_SENDTOONESELF = new Uint16(2);
    public static final Uint16 PAID_GIFT_PROPS_SEND_GUARD_GIFT = new Uint16(17);
    public static final Uint16 PAID_GIFT_PROPS_SUCCESSFUL = new Uint16(0);
    public static final Uint16 PAID_GIFT_PROPS_TICKET_NOTASINGER = new Uint16(4);
    public static final Uint16 PAID_GIFT_PROPS_UNUSE = new Uint16(6);
    public static final Uint16 PAID_GIFT_PROPS_USER_NOT_IN_MATCH = new Uint16(11);
    public static final Uint16 PAID_GIFT_PROPS_USER_OP_FREQUENTLY = new Uint16(10);
    public static final Uint16 PAID_GIFT_PROPS_VOTESRV_ERR = new Uint16(12);
    public static final Uint16 PAID_GIFT_PROPS_VOTE_ALREADY_END = new Uint16(13);
    public static final Uint16 PAID_GIFT_PROPS_VOTE_PAUSE = new Uint16(14);
    public static final Uint16 PAID_GIFT_PROPS_YB_FREEZE = new Uint16(103118);

    /**
     * The class has no instance state; the constructor does nothing, and every field is static and
     * final.
     */
    public GiftHelper() {
    }
}
