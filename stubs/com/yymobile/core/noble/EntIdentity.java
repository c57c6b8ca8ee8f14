// Stand-in for the host's noble SDK: its web pages (placeholder hosts) and their channel
// parameters; the current user's noble identity (from its server, which is not here: none).
package com.yymobile.core.noble;

public class EntIdentity {
    public static final String TASK_FIRSTLOGIN_REWARD_URL = "https://web.example/tasksystem/firstLoginReward.html";
    public static final String TASK_SHOP_URL = "https://web.example/tasksystem/shop.html";

    public enum WebEntry {
        task_list_web("https://web.example/tasksystem/taskList.html"),
        week_task_reward_web("https://web.example/tasksystem/weekReward.html"),
        open_noble("https://web.example/noble/open.html"),
        channelNobleRecharge("https://web.example/noble/recharge.html"),
        moreItemNobleGrowup("https://web.example/noble/growup.html"),
        channelTrueLoveOpen("https://web.example/truelove/open.html"),
        channelNobleOpen("https://web.example/noble/channelOpen.html"),
        channelTrueLoveRecharge("https://web.example/truelove/recharge.html");

        public final String url;

        WebEntry(String url) {
            this.url = url;
        }
    }

    /** The page with the anchor, the channel and the user. */
    public static String appendUrlParams(WebEntry entry, long anchorUid, long topSid, long subSid, long uid) {
        return entry.url + "?anchorUid=" + anchorUid + "&sid=" + topSid + "&ssid=" + subSid + "&uid=" + uid;
    }

    /** A noble title's name (1 king ... 7 lord); "" for another type. */
    public static String getNobleName(int type) {
        String[] names = {"", "国王", "公爵", "侯爵", "伯爵", "子爵", "男爵", "勋爵"};
        return type > 0 && type < names.length ? names[type] : "";
    }

    public static class UserNobleInfo {
        public static int level;
        public static int actNobleType;
    }

    /** A warning about a noble the user sold (the buyer, and what the server says). */
    public static class SaleNobelCommissionWarn {
        public long buyUid;
        public String content;
        /** The buyer's nick, the title bought and the seller's commission in yuan. */
        public String nick;
        public int uNobleType;
        public long uCommissions;

        @Override
        public String toString() {
            return "SaleNobelCommissionWarn{buyUid=" + buyUid + ", content=" + content + "}";
        }
    }

    /** The user's noble growth (honour level); none known: level 0. */
    public static class NobleGrowthInfo {
        public long honourLevel;
        /** As a queue message: whose honour reached this month's cap, and the title. */
        public int nobelLevel;
        public String nick;
    }

    /** A queue message: a noble came into the channel (showInChn: how the entry is shown). */
    public static class NobleVipEnterChannelInfo {
        public int grade;
        public String nick;
        public int showInChn;
    }

    /** A queue message: someone got a title (type 0 bought, 1 by a task, 2 for diamonds). */
    public static class BuyNobleBcInfo {
        public int type;
        public int level;
        public String nick;
    }

    public static NobleGrowthInfo currentNobleGrowthInfo = new NobleGrowthInfo();

    public static boolean isNobleOverDue() {
        return false;
    }

    /** Whether the server told of a noble title in force: it is not here, so no. */
    public static boolean isEffectiveNoble() {
        return false;
    }
}
