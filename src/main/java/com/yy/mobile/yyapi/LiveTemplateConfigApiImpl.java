/*
 * Keeps the last swipe-to-next callback given to setSwipToNextMsg in a public field for other code
 * to read.
 */
package com.yy.mobile.yyapi;

import com.yy.mobile.liveapi.LiveTemplateConfigApi;

public class LiveTemplateConfigApiImpl extends LiveTemplateConfigApi {

    public SwipNextMsg mMsg;

    /**
     * 设置滑动回调
     */
    @Override
    public void setSwipToNextMsg(LiveTemplateConfigApi.SwipNextMsg msg) {
        this.mMsg = msg;
    }

}
