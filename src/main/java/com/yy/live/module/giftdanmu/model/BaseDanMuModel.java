/*
 * Base for the medal models used in chat bullet comments; its listener setter does nothing unless
 * a subclass overrides it.
 */
package com.yy.live.module.giftdanmu.model;

import com.yy.live.module.giftdanmu.model.listener.IAppendDanMuListener;
import com.yymobile.core.medal.BaseMedalModel;

/**
 * desc: 当有新增弹幕数据结构时可从此类继承添加新的类
 */
public abstract class BaseDanMuModel extends BaseMedalModel {

    public void setAppendDanMuListener(IAppendDanMuListener action) {
    }
}
