/*
 * Turns ShowUserCardAction requests from the store into a personal info card for the requested
 * user. init registers a processor with YYStore that records the uid in mWaitingUid and then
 * either uses a cached profile at once or requests one, whose reply comes back through the bus
 * handler. Both paths meet in onRequestProfile(EntUserInfo), which shows the card only when the
 * profile matches the awaited uid, then clears it. onEventBind and onEventUnBind attach and detach
 * the bus binder, and onDispose unregisters the processor.
 */
package com.yy.live.module.reactnativeAction;

import android.support.annotation.Nullable;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder;
import com.yy.mobile.plugin.main.events.IProfileClient_onRequestProfile_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.profile.EntUserInfo;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.rn.ShowUserCardAction;

public class RNActionModule extends ELBasicModule {

    private static final String TAG = "RNActionModule";
    /**
     * Uid whose profile is awaited, with 0 meaning none; the processor sets it and
     * onRequestProfile resets it once the card is shown.
     */
    long mWaitingUid = 0;
    RNActionProcessor    mRNActionProcessor;
    private EventBinder mRNActionModuleSniperEventBinder;

    @Override
    public void init(ELModuleContext moduleContext, String type) {
        super.init(moduleContext, type);
        registerAction();
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {

    }

    private void registerAction(){
        // The null check keeps a repeated init from registering a second processor.
        if (mRNActionProcessor == null) {
            mRNActionProcessor = new RNActionProcessor() {
                @Nullable
                @Override
                public Boolean process(ShowUserCardAction action) {
                    // A zero uid or a missing profile core yields false, reporting the action as
                    // not handled.
                    if(action.getUid()!=0 && ICoreManagerBase.getCore(IProfileCore.class) != null){
                        // A repeated action for the uid already awaited sends no new request but
                        // still returns true; for example, two taps on uid 42 before the reply
                        // produce one request.
                        if(mWaitingUid!=action.getUid()){
                            mWaitingUid = action.getUid();
                            MLog.info(TAG,"registerAction: "+action.getUid());
                            // On a cache hit onRequestProfile runs synchronously, and because
                            // mWaitingUid was just set to this uid its check passes and the card
                            // shows immediately.
                            if(ICoreManagerBase.getCore(IProfileCore.class).getCachedProfileInfo(action.getUid())!=null)
                                onRequestProfile(ICoreManagerBase.getCore(IProfileCore.class).getCachedProfileInfo(action.getUid()));
                            else
                                ICoreManagerBase.getCore(IProfileCore.class).requestProfile(action.getUid());

                        }


                        return true;
                    }else{
                        return false;
                    }

                }
            };
            YYStore.INSTANCE.registerProcessor(mRNActionProcessor);
        }
    }


    @Override
    public void onDispose() {
        super.onDispose();
        if (mRNActionProcessor != null) {
            // Unregistering stops a disposed module from receiving further card actions.
            YYStore.INSTANCE.unregisterProcessor(mRNActionProcessor);
        }
    }

    @BusEvent(sync = true)
    public void onRequestProfile(IProfileClient_onRequestProfile_EventArgs busEventArgs){
        EntUserInfo info = busEventArgs.getInfo();
        onRequestProfile(info);
    }

    public void onRequestProfile(EntUserInfo info){
        // Without a module context no card is shown and mWaitingUid is left unchanged.
        if (null == mContext) {
            return;
        }
        // Replies for other uids, or replies when nothing is awaited, are ignored; while waiting
        // on 42, a reply for 7 leaves mWaitingUid at 42.
        if(info!=null && mWaitingUid >0 && mWaitingUid == info.uid){
            MLog.info(TAG,"registerAction: "+info);
            mWaitingUid =0;

            // userType 1 marks the user as a signed anchor on the card.
            new PersonalInfoCardBuilder(info.uid)
                    .setIsSignAnchor(info.userType == 1)
                    .setHasDimBehind(true)
                    .show();
        }
    }


    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily and reused across bind and unbind cycles.
        if(mRNActionModuleSniperEventBinder == null){
            mRNActionModuleSniperEventBinder = new RNActionModule$$EventBinder();
        }
        mRNActionModuleSniperEventBinder.bindEvent(this);
    }
    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(mRNActionModuleSniperEventBinder != null){
            mRNActionModuleSniperEventBinder.unBindEvent();
        }
    }
}
