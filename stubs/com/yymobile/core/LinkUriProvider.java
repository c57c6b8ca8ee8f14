// Stand-in for the host's addresses of the live pages and their servers.
package com.yymobile.core;

public class LinkUriProvider {
    /** The compete bench (a web page). */
    public static String LINK_COMPETE_BENCH_GAME_URL = "https://web.example/bench/index.html";
    /** The share descriptions of live rooms. */
    public static String SHARE_INFO_URL = "https://share.example/live/info";
}
