/*
 * Picks one of four channel info background drawables from a small integer code, given either
 * directly or read as the logo value of the official program info looked up for a channel id; any
 * code outside 1 to 4 falls back to the first background.
 */
package com.yy.mobile.ui.programinfo;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channelofficialInfo.IChannelOfficialInfoCore;
import com.yymobile.core.channelofficialInfo.OfficialInfo;

public class ChannelInfoMobuleUtil {

    /**
     * Type 3 gives background 3, while 0, negative or 5 and above fall through the switch to
     * background 1.
     */
    public static int getTypeToModuleResource(int type) {
        switch (type) {
            case 1:
                return R.drawable.channel_info_bg_1;
            case 2:
                return R.drawable.channel_info_bg_2;
            case 3:
                return R.drawable.channel_info_bg_3;
            case 4:
                return R.drawable.channel_info_bg_4;
        }
        return R.drawable.channel_info_bg_1;
    }

    public static int getSidToModuleResource(long sid){
        // A null lookup result skips the switch and yields background 1; otherwise the logo value
        // maps exactly as in getTypeToModuleResource.
        OfficialInfo officialInfo = ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).getOfficialProgramInfo(sid);
        if (officialInfo != null){
            MLog.info("ChannelInfoMobuleUtil", "getSidToModuleResource officialInfo = " + officialInfo);
            switch (officialInfo.getLogo()) {
                case 1:
                    return R.drawable.channel_info_bg_1;
                case 2:
                    return R.drawable.channel_info_bg_2;
                case 3:
                    return R.drawable.channel_info_bg_3;
                case 4:
                    return R.drawable.channel_info_bg_4;
            }
        }
        return R.drawable.channel_info_bg_1;
    }
}
