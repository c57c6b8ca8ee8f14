package com.yy.live.module.giftdanmu.model.listener;

/**
 * Told by the tail medal models of a danmaku line (their images load later).
 */
public interface IAppendDanMuListener {
}
