// Stand-in for the host's server addresses: set up for a server environment.
package com.yymobile.core;

public class UriProvider {
    /** The VIVO build's live-room config (chat notices among it). */
    public static String LIVE_ROOM_CONFIG_VIVO = "https://config.live.example/vivo/liveRoomConfig";
    /** The Xiaomi build's chat-input tips. */
    public static String PUBLIC_CHAT_CONFIG_XIAOMI = "https://config.live.example/xiaomi/publicChatConfig";
    /** The live treasure chest's pages of the VIVO and Xiaomi builds. */
    public static String TREASURE_CHEST_INIT_VIVO = "https://web.live.example/vivo/treasureChest";
    public static String TREASURE_CHEST_PRE_INIT_VIVO = "https://web.live.example/vivo/treasureChestPre";
    public static String TREASURE_CHEST_INIT_XIAOMI = "https://web.live.example/xiaomi/treasureChest";
    public static String TREASURE_CHEST_PRE_INIT_XIAOMI = "https://web.live.example/xiaomi/treasureChestPre";
    private static EnvUriSetting sSetting;
    /** The privacy policy page. */
    public static String PROCY_URL = "https://web.live.example/privacy";

    /** The common config (of the follow guide, ...). */
    public static String FOLLOW_GUIDE = "https://config.example/common/config";

    public static void init(EnvUriSetting setting) {
        sSetting = setting;
    }
}
