// Stand-in for the host's sticker core: the sticker groups come from the server, which is not
// here, so there are none; a sticker applied becomes the current one of its kind (4 = face).
package com.yymobile.core.sticker;

import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yymobile.core.mobilelive.StickerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileLiveStickerCoreImpl implements IMobileLiveStickerCoreEXT {
    private static final int FACE = 4;
    private final List<EmotionStickerGroup> mGroups = new ArrayList<>();
    private final Map<Integer, StickerInfo> mCurrent = new HashMap<>();

    @Override
    public List<EmotionStickerGroup> getEmotionStickerGroups() {
        return mGroups;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void applySticker(StickerInfo sticker, ResponseListener listener, ResponseErrorListener errorListener,
                             ProgressListener progressListener) {
        mCurrent.put(FACE, sticker);
        listener.onResponse(sticker);
    }

    @Override
    public void removeCurrentSticker(int type) {
        mCurrent.remove(type);
    }

    @Override
    public StickerInfo getCurrentSticker(int type) {
        return mCurrent.get(type);
    }
}
