// Stand-in for the host's sticker core's extended interface.
package com.yymobile.core.sticker;

import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yymobile.core.mobilelive.IMobileLiveStickerCore;
import com.yymobile.core.mobilelive.StickerInfo;

import java.util.List;

public interface IMobileLiveStickerCoreEXT extends IMobileLiveStickerCore {
    List<EmotionStickerGroup> getEmotionStickerGroups();

    void applySticker(StickerInfo sticker, ResponseListener listener, ResponseErrorListener errorListener,
                      ProgressListener progressListener);

    void removeCurrentSticker(int type);

    StickerInfo getCurrentSticker(int type);
}
