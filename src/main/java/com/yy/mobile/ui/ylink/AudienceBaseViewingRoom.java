/*
 * Builds the room's parameters from the bundle once, at construction. onCreate asks the strategy
 * for a template, logs it, shows it with the same bundle and only afterwards joins the channel;
 * onDestroy leaves the channel. The chosen template is kept so getCurrentScene can answer, and
 * that answer is null before onCreate.
 */
package com.yy.mobile.ui.ylink;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom;
import com.duowan.mobile.basemedia.watchlive.template.ComponentRoot;
import com.duowan.mobile.basemedia.watchlive.template.FindSceneStrategy;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.Scene;
import com.duowan.mobile.basemedia.watchlive.template.adapter.IContainerAdapter;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

/**
 * The audience's viewing room: reads the channel parameters from the room's bundle, shows the
 * template that its FindSceneStrategy picks and joins the channel; leaving it leaves the channel.
 */
public class AudienceBaseViewingRoom implements IViewingRoom<IChannelBaseParam> {
    private static final String TAG = "AudienceBaseViewingRoom";
    public static final String KEY_SID = "channel_sid";
    public static final String KEY_SSID = "channel_ssid";
    public static final String KEY_TEMPLATE_ID = "channel_templateId";

    private final ComponentRoot mRoot;
    private final Bundle mBundle;
    private final FindSceneStrategy mStrategy;
    private final IChannelBaseParam mParam;
    private IContainerAdapter mTemplate;

    public AudienceBaseViewingRoom(ComponentRoot root, Bundle bundle, FindSceneStrategy strategy) {
        mRoot = root;
        mBundle = bundle;
        mStrategy = strategy;
        // Missing keys read as 0 for the two ids and null for the template id, as Bundle returns
        // them.
        mParam = new ChannelParam(bundle.getLong(KEY_SID), bundle.getLong(KEY_SSID), bundle.getString(KEY_TEMPLATE_ID));
    }

    @Override
    public void onCreate() {
        // The strategy must return a template, because the log line and showScene use it without a
        // null check.
        mTemplate = mStrategy.findScene(mParam);
        MLog.info(TAG, "enter sid=%d ssid=%d template=%s scene=%s", mParam.getSid(), mParam.getSsid(),
                mParam.getTemplateId(), mTemplate.getSceneId());
        mRoot.showScene(mTemplate, mBundle);
        ICoreManagerBase.getChannelLinkCore().joinChannel(mParam.getSid(), mParam.getSsid());
    }

    @Override
    public void onDestroy() {
        // Only the channel is left; the scene shown in onCreate is not removed here.
        ICoreManagerBase.getChannelLinkCore().leaveChannel();
    }

    @Override
    public IChannelBaseParam getParam() {
        return mParam;
    }

    @Override
    public Scene getCurrentScene() {
        return mTemplate == null ? null : mTemplate.getScene();
    }

    /**
     * An immutable holder of the three values read from the bundle.
     */
    private static class ChannelParam implements IChannelBaseParam {
        private final long mSid;
        private final long mSsid;
        private final String mTemplateId;

        ChannelParam(long sid, long ssid, String templateId) {
            mSid = sid;
            mSsid = ssid;
            mTemplateId = templateId;
        }

        @Override
        public long getSid() {
            return mSid;
        }

        @Override
        public long getSsid() {
            return mSsid;
        }

        @Override
        public String getTemplateId() {
            return mTemplateId;
        }
    }
}
