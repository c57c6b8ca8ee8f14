// Stand-in for the host's group of emotion stickers.
package com.yymobile.core.sticker;

import java.util.ArrayList;
import java.util.List;

public class EmotionStickerGroup {
    public List<EmotionStickerInfo> emotionStickerList = new ArrayList<>();
}
