// Stand-in for the host's manager of a replay's chat messages (only its type is used here).
package com.yymobile.core.mobilelive;

public class MobileLiveChatReplayManager {
}
