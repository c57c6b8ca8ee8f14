// Stand-in for the host's core interface ITaskCore (consume and combo tasks, medal images; a core the
// host registers).
package com.yymobile.core.cavalier;

import android.content.Context;

import com.yymobile.core.noble.NNobleEnterBroadCastEntity;

public interface ITaskCore {
    /** The user's own entry with a consume-task medal that the server announced; null if none. */
    NNobleEnterBroadCastEntity getComsumeTaskEnterEntity();

    void setComsumeTaskEnterReadState(boolean read);

    void quereyComsumeTaskInfo(long uid, long topSid, long subSid);

    void queryMedalUpdateInfo(long uid);

    void setComboTaskWebViewState(long uid, boolean show);

    void setComsumeTaskWebViewState(long uid, boolean show);

    /** Shows the tail-light reward dialog when the server has granted one. */
    void showTailDialog(Context context);

    void setCommonMarqueeIsShow(boolean show);

    UserMedalInfo getCurrentUserMedalInfo();

    /** The image url of a medal-wall medal, or null when the config has none. */
    String getMedalIdUrl(int medalId, TaskProtocol.MEDAL_TYPE type);

    /** The image url of a tail light, or null when the config has none. */
    String getTailLightIdUrl(int medalId, TaskProtocol.MEDAL_TYPE type);
}
