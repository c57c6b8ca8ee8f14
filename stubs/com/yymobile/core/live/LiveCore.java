// Stand-in for the host's live core: a request to join a channel goes to the host's channel core.
package com.yymobile.core.live;

import android.content.Context;

import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

public class LiveCore {
    public static class JoinChannelIntent {
        private final long mSid;
        private final long mSsid;
        private final String mSrc;

        private JoinChannelIntent(long sid, long ssid, String src) {
            mSid = sid;
            mSsid = ssid;
            mSrc = src;
        }

        public static Builder instance(long sid, long ssid) {
            return new Builder(sid, ssid);
        }

        public void joinChannel(Context context) {
            MLog.info("LiveCore", "joinChannel sid=%d ssid=%d src=%s", mSid, mSsid, mSrc);
            ICoreManagerBase.getChannelLinkCore().joinChannel(mSid, mSsid);
        }

        public static class Builder {
            private final long mSid;
            private final long mSsid;
            private String mSrc;

            Builder(long sid, long ssid) {
                mSid = sid;
                mSsid = ssid;
            }

            /** Where the join comes from (a statistics code). */
            public Builder src(String src) {
                mSrc = src;
                return this;
            }

            public JoinChannelIntent build() {
                return new JoinChannelIntent(mSid, mSsid, mSrc);
            }
        }
    }
}
