/*
 * Connects a CommonFuncNoticeController to the bus. bindEvent subscribes once to notice events and
 * PK channel messages. While invoke is set, projectEventConsume passes each event to the matching
 * controller method.
 */
package com.yy.live.module.commonfuncnotice;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.pk.PkChannelMessage;
import com.yymobile.core.comfunctionnotice.CommonFuncNoticeEventArgs;

public class CommonFuncNoticeController$$EventBinder extends EventProxy<CommonFuncNoticeController> {
  public void projectEventConsume(Object event) {
    if(invoke.get()) {
      if(event instanceof CommonFuncNoticeEventArgs) {
        ((CommonFuncNoticeController)target).showCommonFuncNotice((CommonFuncNoticeEventArgs)event);
      }
      if(event instanceof PkChannelMessage) {
        ((CommonFuncNoticeController)target).reciveChannelPkMarqueeMsg((PkChannelMessage)event);
      }
    }
  }

  @Override
  public void bindEvent(CommonFuncNoticeController target) {
    // compareAndSet stops a repeated bind from adding duplicate subscriptions or replacing the
    // target.
    if(invoke.compareAndSet(false, true)) {
      this.target = target;
      mSniperDisposableList.add(RxBus.getDefault().register(CommonFuncNoticeEventArgs.class,true,true).subscribe(mProjectConsumer));
      // PkChannelMessage is registered through the two-argument register overload, unlike the
      // notice event above.
      mSniperDisposableList.add(RxBus.getDefault().register(PkChannelMessage.class,true).subscribe(mProjectConsumer));
    }
  }
}
