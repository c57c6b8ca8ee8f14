// Stand-in for the host's live core: a request to join a channel goes to the host's channel core;
// its extras (template, source, token, ...) are logged.
package com.yymobile.core.live;

import android.content.Context;

import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

public class LiveCore {
    public static class JoinChannelIntent {
        private final long mSid;
        private final long mSsid;
        private final String mExtras;

        private JoinChannelIntent(long sid, long ssid, String extras) {
            mSid = sid;
            mSsid = ssid;
            mExtras = extras;
        }

        public static Builder instance(long sid, long ssid) {
            return new Builder(sid, ssid);
        }

        public void joinChannel(Context context) {
            MLog.info("LiveCore", "joinChannel sid=%d ssid=%d%s", mSid, mSsid, mExtras);
            ICoreManagerBase.getChannelLinkCore().joinChannel(mSid, mSsid);
        }

        public static class Builder {
            private final long mSid;
            private final long mSsid;
            private final StringBuilder mExtras = new StringBuilder();

            Builder(long sid, long ssid) {
                mSid = sid;
                mSsid = ssid;
            }

            private Builder extra(String key, Object value) {
                if (value != null) {
                    mExtras.append(' ').append(key).append('=').append(value);
                }
                return this;
            }

            public Builder templateId(String templateId) {
                return extra("tpl", templateId);
            }

            public Builder src(String src) {
                return extra("src", src);
            }

            public Builder token(String token) {
                return extra("token", token);
            }

            public Builder biz(String biz) {
                return extra("biz", biz);
            }

            public Builder category(String category) {
                return extra("category", category);
            }

            public Builder anchorUid(long uid) {
                return extra("anchor", uid);
            }

            public JoinChannelIntent build() {
                return new JoinChannelIntent(mSid, mSsid, mExtras.toString());
            }
        }
    }
}
