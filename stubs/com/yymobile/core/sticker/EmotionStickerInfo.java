// Stand-in for the host's emotion sticker description.
package com.yymobile.core.sticker;

import com.yymobile.core.mobilelive.StickerInfo;

public class EmotionStickerInfo extends StickerInfo {
}
