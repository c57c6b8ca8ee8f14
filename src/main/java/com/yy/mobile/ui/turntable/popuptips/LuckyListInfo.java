/*
 * Serializable so the popup can read it from its arguments Bundle under "info". All values are
 * strings, and each winner is a map read by the keys uid, nick_name and grab_val.
 */
package com.yy.mobile.ui.turntable.popuptips;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The lucky list of a treasure as the popup shows it: who sent the gift, how many grabbed, the gift
 * and one row per winner (uid, nick_name, grab_val) in the order shown.
 */
public class LuckyListInfo implements Serializable {
    public String sender;
    public String personNum;
    public String giftId;
    public String giftType;
    public List<Map<String, String>> luckylistItemInfo = new ArrayList<>();
}
