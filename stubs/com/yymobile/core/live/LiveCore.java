// Stand-in for the host's live core: a request to join a channel goes to the host's channel core.
package com.yymobile.core.live;

import android.content.Context;

import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

public class LiveCore {
    public static class JoinChannelIntent {
        private final long mSid;
        private final long mSsid;

        private JoinChannelIntent(long sid, long ssid) {
            mSid = sid;
            mSsid = ssid;
        }

        public static Builder instance(long sid, long ssid) {
            return new Builder(sid, ssid);
        }

        public void joinChannel(Context context) {
            MLog.info("LiveCore", "joinChannel sid=%d ssid=%d", mSid, mSsid);
            ICoreManagerBase.getChannelLinkCore().joinChannel(mSid, mSsid);
        }

        public static class Builder {
            private final long mSid;
            private final long mSsid;

            Builder(long sid, long ssid) {
                mSid = sid;
                mSsid = ssid;
            }

            public JoinChannelIntent build() {
                return new JoinChannelIntent(mSid, mSsid);
            }
        }
    }
}
