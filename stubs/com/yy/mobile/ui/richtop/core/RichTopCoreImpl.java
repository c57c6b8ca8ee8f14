// Stand-in for the host's rich-top core: its server is not here; requests are logged, and the
// channel's gifts of the last answer (IRichTopClient_onQueryRichTopLiveGift on the plug-in's bus)
// are kept.
package com.yy.mobile.ui.richtop.core;

import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopLiveGift_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.mobile.RxBus;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class RichTopCoreImpl implements IRichTopCore {
    private static final String TAG = "RichTopCore";
    private volatile List<RichTopLiveGiftInfo> mGifts = new ArrayList<>();

    public RichTopCoreImpl() {
        Object bus = EventApi.getPluginBus("plugin_pluginunionlive");
        if (bus instanceof RxBus) {
            ((RxBus) bus).register(IRichTopClient_onQueryRichTopLiveGift_EventArgs.class).subscribe(answer ->
                    mGifts = answer.mRichTopGiftInfoList == null ? new ArrayList<>() : new ArrayList<>(answer.mRichTopGiftInfoList));
        }
    }

    @Override
    public void queryLiveGift(int offset, int count) {
        MLog.info(TAG, "queryLiveGift offset=%d count=%d", offset, count);
    }

    @Override
    public List<RichTopLiveGiftInfo> getRichTopLiveGiftInfoList() {
        return new ArrayList<>(mGifts);
    }

    @Override
    public void queryRichTop(long anchorUid, String mobileType) {
        MLog.info(TAG, "queryRichTop anchor=%d type=%s", anchorUid, mobileType);
    }
}
