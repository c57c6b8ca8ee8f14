// Stand-in for the media SDK's event (on the "Live" bus): the channel's recent chat lines, the
// answer to a history request.
package com.yy.mobile.sdkwrapper.yylive.event;

import java.util.ArrayList;
import java.util.List;

public class ReceiveChannelHistoryMsgEventArgs {
    /** One chat line of the history. */
    public static class MsgTextChat {
        public long uid;
        public long sid;
        public String nickname;
        public String text;

        public MsgTextChat(long uid, long sid, String nickname, String text) {
            this.uid = uid;
            this.sid = sid;
            this.nickname = nickname;
            this.text = text;
        }
    }

    public List<MsgTextChat> historyTexts = new ArrayList<>();

    public ReceiveChannelHistoryMsgEventArgs(List<MsgTextChat> historyTexts) {
        this.historyTexts = historyTexts;
    }
}
