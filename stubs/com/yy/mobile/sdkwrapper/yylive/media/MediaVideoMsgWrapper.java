// Stand-in for the media SDK's message keys.
package com.yy.mobile.sdkwrapper.yylive.media;

public class MediaVideoMsgWrapper {
    /** Keys of the loss notice's statistics. */
    public static class ViewerLossNotifyKeyWrapper {
        /** 1: the anchor's side loses packets; 2: the viewer's side does. */
        public static final int LNK_VIEWER_LOSS_NOTIFY = 1;
    }
}
