// Stand-in for the host's plug-in operator helpers: setting the operators goes to the server
// through the service stand-in; mic users become candidates in the core's user infos.
package com.yymobile.core.plugincenter;

import android.graphics.drawable.Drawable;

import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.micinfo.MicTopInfo;
import com.yymobile.core.ent.EntService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AuthorityUtil {
    public static void requestSetOwUserList(List<Long> uids) {
        PluginCenterProtocol.SetOwUsersReq request = new PluginCenterProtocol.SetOwUsersReq();
        request.uids.addAll(uids);
        EntService.send(request);
    }

    /** The uids of the mic users, each kept as a selectable candidate unless already an operator. */
    public static List<Long> parseMicInfo(List<MicTopInfo> micList) {
        IPluginCenterCore core = ICoreManagerBase.getCore(IPluginCenterCore.class);
        Map<Long, PluginInfo.AuthorityInfo> infos = core.getUserInfos();
        List<Long> uids = new ArrayList<>();
        for (MicTopInfo mic : micList) {
            PluginInfo.AuthorityInfo info = new PluginInfo.AuthorityInfo();
            info.uid = mic.uid;
            info.nick = mic.nick;
            info.iconUrl = mic.iconUrl;
            info.iconIndex = mic.iconIndex;
            info.role = mic.role;
            info.gender = mic.isMan ? 1 : 0;
            info.select = core.getOwUserIds().contains(mic.uid) ? -1 : 0;
            infos.put(mic.uid, info);
            uids.add(mic.uid);
        }
        return uids;
    }

    /** The badge of a channel role; the role badges are the host's art, not here. */
    public static Drawable getRoleDrawable(int role, boolean isMan) {
        return null;
    }
}
