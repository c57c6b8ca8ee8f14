// Stand-in for the host's noble SDK: its web pages (placeholder hosts) and their channel
// parameters; the current user's noble identity (from its server, which is not here: none).
package com.yymobile.core.noble;

public class EntIdentity {
    public static final String TASK_FIRSTLOGIN_REWARD_URL = "https://web.example/tasksystem/firstLoginReward.html";
    public static final String TASK_SHOP_URL = "https://web.example/tasksystem/shop.html";

    public enum WebEntry {
        task_list_web("https://web.example/tasksystem/taskList.html"),
        week_task_reward_web("https://web.example/tasksystem/weekReward.html");

        public final String url;

        WebEntry(String url) {
            this.url = url;
        }
    }

    /** The page with the anchor, the channel and the user. */
    public static String appendUrlParams(WebEntry entry, long anchorUid, long topSid, long subSid, long uid) {
        return entry.url + "?anchorUid=" + anchorUid + "&sid=" + topSid + "&ssid=" + subSid + "&uid=" + uid;
    }

    public static class UserNobleInfo {
        public static int level;
        public static int actNobleType;
    }

    /** A warning about a noble the user sold (the buyer, and what the server says). */
    public static class SaleNobelCommissionWarn {
        public long buyUid;
        public String content;

        @Override
        public String toString() {
            return "SaleNobelCommissionWarn{buyUid=" + buyUid + ", content=" + content + "}";
        }
    }

    public static boolean isNobleOverDue() {
        return false;
    }
}
