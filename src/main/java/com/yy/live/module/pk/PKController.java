/*
 * Hosts the PK view area and passes its work to a plugin reached through Small actions. PKModule
 * builds it with a PK type. The binder set up in onEventBind sends the PK start bus event to
 * smallStart and the gift bus event to a PKSendGiftPopupComponent popup. Start, orientation change
 * and destroy each send an Intent with the PK_VIEW_LIVE action. It carries the type in a
 * VIEW_LIFE_FUNCTION_PARAMS bundle plus moduleType, and the last two also name the lifecycle call.
 * rootView and bundle come from init or onCreateView and must be set before the start event,
 * because smallStart passes them on.
 */
package com.yy.live.module.pk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_showPkSendGiftPopWindow_EventArgs;
import com.yy.android.small.Small;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.gift.GiftConfigItemBase;
import com.yymobile.core.gift.GiftConfigParser;

public class PKController extends AbstractViewController implements EventCompat {

    private static final String TAG = "PKController";
    /**
     * The parent view given to Small.startAction when a PK starts. onCreateView replaces it with
     * the inflated pk_layout.
     */
    protected ViewGroup rootView;
    /**
     * Saved state passed to the plugin under SAVED_INSTANCE_STATE, and only when it is not null.
     */
    Bundle bundle;
    protected int moduleType;
    protected int mType = PKConstant.PK_TYPE_LIVE;
    private EventBinder mPKControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is made once and kept. Because bindEvent ignores repeat calls, calling
        // onEventBind again adds no duplicate subscriptions.
        if (mPKControllerSniperEventBinder == null) {
            mPKControllerSniperEventBinder = new PKController$$EventBinder();
        }
        mPKControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mPKControllerSniperEventBinder != null) {
            mPKControllerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * The field's PK_TYPE_LIVE default is always overwritten here. PKModule passes the type from
     * its initial parameter, or PK_TYPE_LIVE when there is none.
     */
    public PKController(int type) {
        mType = type;
    }

    public void init(Activity context, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = viewGroup;
        bundle = savedInstanceState;
    }

    protected View onCreateView(LayoutInflater inflater,
                                @Nullable ViewGroup container,
                                @Nullable Bundle savedInstanceState) {
        // The cast requires pk_layout's root to be a RelativeLayout. Inflating with attach set to
        // false means container only supplies layout params.
        rootView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pk_layout, container, false);
        bundle = savedInstanceState;
        return rootView;
    }

    @BusEvent(sync = true)
    public void onPKStart(IPKClient_onPKStart_EventArgs busEventArgs) {
        if (MLog.isLogLevelAboveDebug())
            MLog.debug(TAG, "[onPKStart] zy onPKStart");
        // The event's arguments are ignored. Each start event sends a new start action with the
        // current rootView, bundle and mType.
        smallStart(PKConstant.ACTION_PK_VIEW, getActivity(), bundle, rootView, mType);
    }

    @BusEvent(sync = true)
    public void showPkSendGiftPopWindow(IPKClient_showPkSendGiftPopWindow_EventArgs busEventArgs) {
        int type = busEventArgs.getType();
        int cfCFNUM = busEventArgs.getCfCFNUM();
        if (MLog.isLogLevelAboveDebug())
            MLog.debug(TAG, "showPkSendGiftPopWindow");
        Bundle bundle = new Bundle();
        String title = "加冕皇冠";

        bundle.putString(PKSendGiftPopupComponent.ARGS_KEY_TITLE, title);
        bundle.putBoolean(PKSendGiftPopupComponent.ARGS_KEY_IS_HOT_GIFT, false);
        // For example, cfCFNUM 66 puts the number 66 into the message. The popup shows this in
        // place of its default tips text.
        String msg = String.format("累计道具%d个,给主播加冕", cfCFNUM);
        bundle.putString(PKSendGiftPopupComponent.ARGS_KEY_MSG, msg);
        // When no gift config exists for the type, ARGS_ITEM is left out. The popup then keeps its
        // default price and icon, and its send button does nothing.
        GiftConfigItemBase itemBase = GiftConfigParser.getInstance().getGiftConfigItemByType(type);
        if(itemBase != null)
            bundle.putSerializable(PKSendGiftPopupComponent.ARGS_ITEM, itemBase);
        ViewUtils.showPopupComponent(getActivity(), getSupportFragmentManager(), bundle, PKSendGiftPopupComponent.class, "pk_send_gift_pop");

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void orientationChanged(boolean isLandscape) {
        // The base class hears of the orientation change first, and then the plugin is told with
        // the landscape flag and the type.
        super.onOrientationChanged(isLandscape);
        smallOnOrientationChanged("PK_VIEW_LIVE", isLandscape, mType);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, and then the plugin gets the destroy call for the same
        // type.
        smallOnDestroy("PK_VIEW_LIVE", mType);
    }


    /**
     * small框架调用
     */
    private void smallStart(String action, Activity activity, Bundle savedInstanceState, ViewGroup parentView, int type) {
        // With no activity, nothing is sent, so a PK start that arrives before the controller is
        // attached is lost.
        if (activity != null) {
            Intent intent = new Intent(action);
            if (savedInstanceState != null) {
                intent.putExtra(PKConstant.SAVED_INSTANCE_STATE, savedInstanceState);
            }
            Bundle bundle = new Bundle();
            bundle.putInt(PKConstant.PK_LIVE_TYPE, type);
            intent.putExtra(PKConstant.VIEW_LIFE_FUNCTION_PARAMS, bundle);
            // moduleType goes with every action under PK_MODULE_TYPE, along with the type in the
            // params bundle.
            intent.putExtra(PKConstant.PK_MODULE_TYPE, moduleType);
            Small.startAction(intent,
                    activity,
                    parentView);
        }
    }

    private void smallOnDestroy(String action, int mType) {
        Intent intent = new Intent(action);
        // Unlike start, the lifecycle calls send no activity or parent view. The plugin tells them
        // apart by this name extra.
        intent.putExtra(PKConstant.VIEW_LIFE_FUNCTION_NAME_KET, "onDestroy");
        Bundle bundle = new Bundle();
        bundle.putInt(PKConstant.PK_LIVE_TYPE, mType);
        intent.putExtra(PKConstant.VIEW_LIFE_FUNCTION_PARAMS, bundle);
        intent.putExtra(PKConstant.PK_MODULE_TYPE, moduleType);
        Small.startAction(intent,
                null);
    }

    private void smallOnOrientationChanged(String action, boolean isLandscape, int mType) {
        Intent intent = new Intent(action);
        intent.putExtra(PKConstant.VIEW_LIFE_FUNCTION_NAME_KET, "onOrientationChanged");
        Bundle bundle = new Bundle();
        // The landscape flag and the type share one params bundle, so the plugin reads both from
        // VIEW_LIFE_FUNCTION_PARAMS.
        bundle.putBoolean(PKConstant.ON_ORIENTATION_CHANGED_PARAMS_BOOLEAN, isLandscape);
        bundle.putInt(PKConstant.PK_LIVE_TYPE, mType);
        intent.putExtra(PKConstant.VIEW_LIFE_FUNCTION_PARAMS, bundle);
        intent.putExtra(PKConstant.PK_MODULE_TYPE, moduleType);
        Small.startAction(intent,
                null);
    }
}
