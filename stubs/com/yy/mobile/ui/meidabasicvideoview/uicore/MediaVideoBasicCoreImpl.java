// Stand-in for the host's video view core (the media player is not here): keeps the mic card.
package com.yy.mobile.ui.meidabasicvideoview.uicore;

import android.widget.ImageView;

import com.yy.mobile.util.log.MLog;

public class MediaVideoBasicCoreImpl implements IMediaVideoBasicCore {
    private String mMicCardUrl;

    @Override
    public void setMicCardUrl(String url, String landscapeUrl, ImageView.ScaleType scaleType) {
        MLog.info("MediaVideoBasicCore", "setMicCardUrl %s", url);
        mMicCardUrl = url;
    }
}
