/*
 * Routes bus events to the matching handlers of a BigWinnerComponent. bindEvent runs at most once:
 * it flips the inherited invoke flag, stores the target and subscribes five event types on the
 * default RxBus through mProjectConsumer. It adds the seat lottery animation event from the bus
 * named "plugin_pluginunionlive" through mPluginConsumer. projectEventConsume and
 * pluginEventConsume only dispatch while invoke is true, casting each argument to its event type
 * and calling the handler of the same name. Every subscription is collected in
 * mSniperDisposableList.
 */
package com.yy.mobile.ui.turntable.v2.bigwinner;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameActionResult_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnGameStatusChanged_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnUpdateSeatInfo_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnWatchRecordRsp_EventArgs;
import com.yy.mobile.ui.turntable.bigwinner.event.BigWinner_OnWinnerResultNotify_EventArgs;
import com.yy.mobile.ui.turntable.v2.event.BigWinner_OnSeatLotteryAnim_EventArgs;

public class BigWinnerComponent$$EventBinder extends EventProxy<BigWinnerComponent> {
    public void projectEventConsume(Object arg) {
        // While invoke is false, for example before bindEvent has run, every event is dropped
        // without reaching the target.
        if (invoke.get()) {
            // The type checks are separate ifs rather than an else chain, so each check runs on
            // every event.
            if (arg instanceof BigWinner_OnGameStatusChanged_EventArgs) {
                ((BigWinnerComponent) target).onGameStatusChanged(
                    ((BigWinner_OnGameStatusChanged_EventArgs) arg));
            }
            if (arg instanceof BigWinner_OnUpdateSeatInfo_EventArgs) {
                ((BigWinnerComponent) target).onUpdateSeatInfo(
                    ((BigWinner_OnUpdateSeatInfo_EventArgs) arg));
            }
            if (arg instanceof BigWinner_OnGameActionResult_EventArgs) {
                ((BigWinnerComponent) target).onGameActionResult(
                    ((BigWinner_OnGameActionResult_EventArgs) arg));
            }
            if (arg instanceof BigWinner_OnWinnerResultNotify_EventArgs) {
                ((BigWinnerComponent) target).onWinnerResultNotify(
                    ((BigWinner_OnWinnerResultNotify_EventArgs) arg));
            }
            if (arg instanceof BigWinner_OnWatchRecordRsp_EventArgs) {
                ((BigWinnerComponent) target).onWatchRecordRsp(
                    ((BigWinner_OnWatchRecordRsp_EventArgs) arg));
            }
        }
    }

    public void pluginEventConsume(Object arg) {
        if (invoke.get()) {
            // Only the seat lottery animation event arrives on this path, because it is the one
            // type subscribed through mPluginConsumer.
            if (arg instanceof BigWinner_OnSeatLotteryAnim_EventArgs) {
                ((BigWinnerComponent) target).onSeatLotteryAnim(
                    ((BigWinner_OnSeatLotteryAnim_EventArgs) arg));
            }
        }
    }

    public void bindEvent(BigWinnerComponent targetP) {
        // compareAndSet lets only the first call bind; any later call does nothing, so
        // subscriptions are never registered twice.
        if (invoke.compareAndSet(false, true)) {
            // The target is stored before any subscription exists, so a handler call never finds
            // it unset.
            target = targetP;
            // Each Disposable is kept in the shared list so all subscriptions can be released
            // together.
            mSniperDisposableList.add(
                RxBus.getDefault().register(BigWinner_OnGameStatusChanged_EventArgs.class, true)
                        .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                RxBus.getDefault().register(BigWinner_OnUpdateSeatInfo_EventArgs.class, true)
                        .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                RxBus.getDefault().register(BigWinner_OnGameActionResult_EventArgs.class, true)
                        .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                RxBus.getDefault().register(BigWinner_OnWinnerResultNotify_EventArgs.class, true)
                        .subscribe(mProjectConsumer));
            mSniperDisposableList.add(
                RxBus.getDefault().register(BigWinner_OnWatchRecordRsp_EventArgs.class, true)
                        .subscribe(mProjectConsumer));
            // The plugin bus is looked up by name and must be an RxBus; if it is absent or of
            // another type, seat lottery animation events are not subscribed at all, while the
            // five project events still are.
            if (EventApi.getPluginBus("plugin_pluginunionlive") != null
                && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                mSniperDisposableList.add(
                    ((RxBus) EventApi.getPluginBus("plugin_pluginunionlive"))
                            .register(BigWinner_OnSeatLotteryAnim_EventArgs.class, true)
                            .subscribe(mPluginConsumer));
            }
        }
    }
}
