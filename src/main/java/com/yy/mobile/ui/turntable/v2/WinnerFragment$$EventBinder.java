/*
 * Connects a WinnerFragment to the shared RxBus so that BigWinner_OnGameActionResult_EventArgs
 * events reach its onGameActionResult. Delivery happens only once bindEvent has set the invoke
 * flag and stored the fragment as target.
 */
package com.yy.mobile.ui.turntable.v2;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameActionResult_EventArgs;

public class WinnerFragment$$EventBinder extends EventProxy<WinnerFragment>
{
  public void projectEventConsume(Object event)
  {
    if ((this.invoke.get()) && ((event instanceof BigWinner_OnGameActionResult_EventArgs))) {
      ((WinnerFragment)this.target).onGameActionResult((BigWinner_OnGameActionResult_EventArgs)event);
    }
  }
  
  @Override
  public void bindEvent(WinnerFragment target)
  {
    // Only a bind made while invoke is false subscribes.
    if (this.invoke.compareAndSet(false, true))
    {
      this.target = target;
      this.mSniperDisposableList.add(RxBus.getDefault().register(BigWinner_OnGameActionResult_EventArgs.class, true).subscribe(this.mProjectConsumer));
    }
  }
}
