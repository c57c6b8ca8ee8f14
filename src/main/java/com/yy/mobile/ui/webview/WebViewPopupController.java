/*
 * Keeps a stack of H5 popup components, ordered by opening, and drives it from bus events.
 * openActWindow parses the request JSON, tells the caller whether its actKey is already on the
 * stack, then shows a new popup and pushes it. closeActWindow removes the entry with the given
 * key, or pops the top one, and dismisses it. A component that dismisses itself reports back
 * through mOperationReporter so its entry is dropped. onChatInputSwitch forwards keyboard state to
 * the top popup's web fragment. init must run before any popup is opened, since it supplies the
 * FragmentManager used by show.
 */
package com.yy.mobile.ui.webview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_openActWindow_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.ylink.LiveTemplateActivity;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.media.IMediaCore;
import com.yymobile.event.keyboard.KayBoardStateChangeEventArgs;
import com.yyproto.utils.FP;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责H5弹窗Fragment的生命周期和H5栈控制逻辑
 */
public class WebViewPopupController implements EventCompat {

    private static final String TAG = "WebViewPopupController";

    //// Fragment相关初始化
    private FragmentManager fm;
    /**
     * Kept so closeActWindow can check whether the host is a resumed LiveTemplateActivity.
     */
    private Context mContext;

    //// WebView的相关控制
    private final List<WebViewStruct> mPopupWindowStack = new LinkedList<>();

    //// 辅助窃听器，用来获取WebViewPopupComponent的Fragment状态来维护WebView的栈结构
    private OperationReporter mOperationReporter = new OperationReporter() {
        // Removes the first entry holding this exact component instance, compared by identity. The
        // break right after remove stops the for-each before it advances over the modified list,
        // which would otherwise throw ConcurrentModificationException.
        @Override
        public void dismissedSelf(@NonNull WebViewPopupComponent component) {
            for (WebViewStruct struct : mPopupWindowStack) {
                if (struct.getPopup() == component) {
                    mPopupWindowStack.remove(struct);
                    break;
                }
            }
        }
    };

    /**
     * sniper使用的Listener
     */
    private EventBinder mWebViewPopupControllerSniperEventBinder;

    /**
     * The binder is created lazily and reused on later calls. Its own flag keeps repeated binds
     * from subscribing twice.
     */
    @Override
    public void onEventBind() {
        if (mWebViewPopupControllerSniperEventBinder == null) {
            mWebViewPopupControllerSniperEventBinder = new WebViewPopupController$$EventBinder();
        }
        mWebViewPopupControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mWebViewPopupControllerSniperEventBinder != null) {
            mWebViewPopupControllerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * The context must be a FragmentActivity, or the cast throws ClassCastException.
     */
    public void init (Context context) {
        mContext = context;
        fm = ((FragmentActivity) mContext).getSupportFragmentManager();

        ICoreManagerBase.addClient(this);
    }

    /**
     * Only fm is cleared; mContext stays set.
     */
    public void onDestroy () {
        ICoreManagerBase.removeClient(this);
        fm = null;
    }

    public void onPause () {
    }

    public void onResume () {
    }

    public void onOrientationChange (boolean isLanscape) {
    }

    @BusEvent
    public void openActWindow(IWebViewClient_openActWindow_EventArgs busEventArgs) {
        String json = busEventArgs.getJson();
        JSONObject jsonObject;
        // Malformed JSON ends the call silently, with no callback and no popup.
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            return;
        }

        String popupWindowKey = jsonObject.optString("actKey");
        // The callback gets code 1 if an entry with this actKey already exists, else 0. The popup
        // is shown and pushed in both cases, so the stack can then hold two entries with the same
        // key.
        if (busEventArgs.getCallback() != null) {

            boolean popupWindowExist = false;
            for (WebViewStruct struct : mPopupWindowStack) {
                if (struct.getId().equals(popupWindowKey)) {
                    popupWindowExist = true;
                    break;
                }
            }

            ResultData resultData = new ResultData();
            resultData.code = popupWindowExist ? 1 : 0;//编码：成功0，失败1
            // The serialized ResultData is wrapped in single quotes before it is handed to the
            // callback.
            busEventArgs.getCallback().invokeCallback("'" + JsonParser.toJson(resultData) + "'");

        }

        WebViewPopupComponent component = WebViewPopupComponent.newInstance(jsonObject);
        component.setComponent(mOperationReporter);
        component.show(fm, "WebViewPopupComponent");
        // A missing actKey gives an empty id, because optString returns "".
        mPopupWindowStack.add(new WebViewStruct(jsonObject.optString("actKey"), component));

    }

    @BusEvent
    public void closeActWindow(IWebViewClient_closeActWindow_EventArgs busEventArgs) {
        closeActWindow(busEventArgs.getCallback(), busEventArgs.getParams());
    }

    /**
     * An empty param pops the top popup. A JSON object containing "from" returns at once, with no
     * dismissal, no callback and no voice switch. A parse error also returns early.
     */
    public void closeActWindow(IApiModule.IJSCallback callback,String param) {

        MLog.info(TAG, " closeActWindow -> " + param);

        String popupWindowKey = "";
        if (!FP.empty(param)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(param);
            } catch (JSONException e) {
                MLog.error(TAG, "->closeActWindow error" + e);
                return;
            }
            if (jsonObject.has("from")) {
                return;
            }

            popupWindowKey = jsonObject.optString("actKey");
        }

        // With an empty stack nothing is dismissed and no callback is sent, even when a key was
        // given. The voice switch below still runs.
        if (!mPopupWindowStack.isEmpty()) {

            if (!TextUtils.isEmpty(popupWindowKey)) {

                boolean popupWindowExist = false;
                for (WebViewStruct struct : mPopupWindowStack) {
                    if (struct.getId().equals(popupWindowKey)) {
                        // The entry is removed from the stack before dismissal, and the loop
                        // breaks at once so the for-each never continues over the changed list.
                        mPopupWindowStack.remove(struct);
                        struct.getPopup().dismissAllowingStateLoss();
                        popupWindowExist = true;
                        break;
                    }
                }

                if (callback != null) {
                    ResultData resultData = new ResultData();
                    // Here 0 means a matching popup was found and closed; 1 means no entry had
                    // that key.
                    resultData.code = popupWindowExist? 0 : 1;//编码：成功0，失败1
                    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                }
            } else {
                // Without a key, the most recently added entry is removed and dismissed. For
                // example, after opening keys a then b, b is closed.
                mPopupWindowStack.remove(mPopupWindowStack.size() - 1).getPopup().dismissAllowingStateLoss();
            }

        }

        // Reached by every path that did not return early. switchVoice(true) is called only when
        // the host is a LiveTemplateActivity that reports itself resumed and the media core is
        // available.
        if (mContext != null) {
            if (mContext instanceof LiveTemplateActivity) {
                LiveTemplateActivity aty = (LiveTemplateActivity) mContext;
                if (aty.isResume()) {
                    if (ICoreManagerBase.getCore(IMediaCore.class) != null) {
                        ICoreManagerBase.getCore(IMediaCore.class).switchVoice(true);
                    }
                }
            }
        }
    }

    @BusEvent
    public void onChatInputSwitch(KayBoardStateChangeEventArgs busEventArgs) {
        boolean chatInputSwitch = busEventArgs.getOpenSwitch();
        // Only the most recently opened popup is notified. For example, opening the keyboard loads
        // "javascript:dealKeyboardEvent(true)" into its fragment, if that fragment implements
        // IWebViewFragmentInterface.
        if (!mPopupWindowStack.isEmpty()) {
            //仅考虑栈顶
            BaseLinkFragment mWVFragment = mPopupWindowStack.get(mPopupWindowStack.size() - 1).getPopup().getRootFragment();
            if (mWVFragment != null && mWVFragment instanceof IWebViewFragmentInterface) {
                ((IWebViewFragmentInterface) mWVFragment).loadJavaScript("javascript:dealKeyboardEvent(" + chatInputSwitch + ")");
            }
        }
    }

    /**
     * Pairs a popup's actKey with its component. A null id is stored as "" so the equals checks in
     * the open and close methods never hit null.
     */
    private static class WebViewStruct {
        @NonNull
        private String id;
        @NonNull
        private WebViewPopupComponent popup;

        WebViewStruct(@Nullable String id, @NonNull WebViewPopupComponent popup) {
            this.id = id == null? "" : id;
            this.popup = popup;
        }

        @NonNull
        public String getId() {
            return id;
        }

        @NonNull
        public WebViewPopupComponent getPopup() {
            return popup;
        }
    }

    /**
     * Passed to each component through setComponent, so the component can report a dismissal it
     * started itself.
     */
    public interface OperationReporter {
        void dismissedSelf(@NonNull WebViewPopupComponent component);
    }

}
