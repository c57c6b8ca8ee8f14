/*
 * A java.util.Timer thread ticks every 1000 ms and sends an empty message to a handler on the main
 * looper, which posts the heartbeat event on PluginBus, so the event leaves the main thread even
 * though the timer runs on its own thread. The constructor starts ticking at once; cancel stops
 * the timer, clears the task and drops queued ticks, after which start can build a fresh timer.
 */
package com.yy.mobile.ui.swivelChair;

import android.os.Looper;
import android.os.Message;

import com.duowan.mobile.entlive.events.ITurnChairClient_onSwivelChairHeartBeat_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Posts a swivel chair heartbeat event on the main thread once per second.
 */
public class TimeHeartBeatManager {
    private static final String TAG = "TimeHeartBeatManager";
    private Timer timer = null;
    /**
     * Set when a task is scheduled and cleared by cancel; start returns early while it is true, so
     * repeated calls never schedule a second task.
     */
    private boolean isRunTimerTask = false;
    private TimerTask timerTask = null;
    private SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PluginBus.INSTANCE.get().post(new ITurnChairClient_onSwivelChairHeartBeat_EventArgs());
        }
    };

    public TimeHeartBeatManager(){
        start();
    }

    public void start(){
        if(MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG, "wwd SwivelChairLogic start()");
        }
        if(isRunTimerTask){
            if(MLog.isLogLevelAboveDebug()){
                MLog.debug(TAG, "wwd  SwivelChairLogic isRunTimerTask is true!");
            }
            return;
        }
        if(MLog.isLogLevelAboveDebug()){
            MLog.debug(TAG, "wwd SwivelChairLogic start() timer onEntertaimentTemplateInit");
        }
        // A cancelled Timer cannot schedule again, which is why cancel nulls both timer and task
        // and start creates new ones here.
        if(timer == null){
            timer = new Timer();
        }
        if(timerTask == null){
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            };
        }
        if(timer != null && timerTask != null){
            isRunTimerTask = true;
            // The first tick runs with no delay, so one heartbeat is posted right away and then
            // roughly every second; schedule uses fixed delay, so a late tick pushes back the ones
            // after it.
            timer.schedule(timerTask, 0, 1000);
        }
    }

    public void cancel(){
        isRunTimerTask = false;
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if(timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
        // Removes ticks already sent to the main thread but not yet handled, so they do not post a
        // heartbeat after cancelling.
        handler.removeMessages(0);
    }

    public boolean isRunTimerTask() {
        return isRunTimerTask;
    }
}
