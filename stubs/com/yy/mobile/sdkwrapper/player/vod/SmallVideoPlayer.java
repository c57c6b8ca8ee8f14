// Stand-in for the media SDK's small-video player (see BaseSmallVideoPlayer: no decoder, draws nothing).
package com.yy.mobile.sdkwrapper.player.vod;

import android.content.Context;

public class SmallVideoPlayer extends BaseSmallVideoPlayer {
    public SmallVideoPlayer(Context context) {
        super(context);
    }
}
