// Stand-in for the host's channel helper: whether the room open now came with a business id
// (template id), as the rooms of the business templates do.
package com.yymobile.core.basechannel;

import android.text.TextUtils;

import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;

public class ChannelInfoSupportUtil {
    public static boolean isSupportBusinessId() {
        IChannelBaseParam param = ViewingRoomProcessor.getInstance().getCurrentParam();
        return param != null && !TextUtils.isEmpty(param.getTemplateId());
    }
}
