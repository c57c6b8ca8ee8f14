// Stand-in for the media SDK: told when the stream's lines and qualities change.
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;

import java.util.List;
import java.util.Map;

public interface IAudienceVideoQualityChangeListener {
    void onUpdateAvaliableVideoQualities(List<AudienceVideoQuality> videoQualities);

    void onUpdateStreamLineInfo(Map<Integer, List<AudienceVideoQuality>> lineQuality);

    void onUpdateCurStreamLine(Integer curLine, AudienceVideoQuality curVideoQuality);
}
