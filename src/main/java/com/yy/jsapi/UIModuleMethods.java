/*
 * Exposes a set of JavaScript-callable methods. Each method is an anonymous IApiMethod held in a
 * field and registered by getMethods under the name it reports. Most of them parse the JSON string
 * param, turn it into an event object and post it on an event bus. setWebViewHidden uses LiveRxBus
 * and the others use RxBus.getDefault(). They report a ResultData with code 0 on success, or -1
 * when parsing or posting throws; enableSendChannelDanmaku first refuses when the current user is
 * live on mobile. The result is returned as JSON and, when a callback is supplied, also passed to
 * it in single quotes; no state is kept between calls.
 */
package com.yy.jsapi;

import android.content.Context;

import com.duowan.mobile.entlive.events.WebOpenDanmuInputLayoutEventArgs;
import com.duowan.mobile.entlive.events.WebOpenGiftComponentEventArgs;
import com.yy.live.module.pullperson.AnswerCardEventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.javascript.ResultData;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.json.JsonParser;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.LiveRxBus;
import com.yymobile.core.comfunctionnotice.CommonFuncNoticeEventArgs;
import com.yymobile.core.mobilelive.IMobileLiveCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UIModuleMethods {
    /**
     * Builds a new HashMap on every call, keyed by each method's methodName(). The values are the
     * same field instances each time, so every caller shares them. The seven names are distinct,
     * so no entry overwrites another.
     */
    public Map<String, IApiModule.IApiMethod> getMethods() {
        Map<String, IApiModule.IApiMethod> map = new HashMap<>();
        map.put(setWebViewHidden.methodName(), setWebViewHidden);
        map.put(showAssistNewerShareView.methodName(), showAssistNewerShareView);
        map.put(playCommonAnimation.methodName(), playCommonAnimation);
        map.put(sendToPublicMarque.methodName(), sendToPublicMarque);
        map.put(sendToPublicChat.methodName(), sendToPublicChat);
        map.put(webOpenGiftComponent.methodName(), webOpenGiftComponent);
        map.put(enableSendChannelDanmaku.methodName(), enableSendChannelDanmaku);

        return map;
    }


    /**
     * Reads hidden, animated and duration from the JSON param, using false, false and 250 when a
     * key is absent. It posts them as an AnswerCardEventArgs on LiveRxBus, unlike the other
     * methods here, which post on RxBus.getDefault().
     */
    private IApiModule.IApiMethod setWebViewHidden = new IApiModule.IApiMethod() {

        @Override
        public String methodName() {
            return "setWebViewHidden";
        }

        @Override
        public String invoke(String param, IApiModule.IJSCallback callback, Context context) {

            ResultData resultData = new ResultData();

            try {
                MLog.info("UIModuleMethods", "->invoke setWebViewHidden params=%s", param);
                // A param that is not valid JSON throws here, which skips the post and goes to the
                // catch with code -1.
                JSONObject pramObj = new JSONObject(param);

                boolean hidden = pramObj.optBoolean("hidden",false);
                boolean animated = pramObj.optBoolean("animated",false);
                long duration = pramObj.optLong("duration",250);

                // The command code depends on hidden alone: {"hidden":true} gives 2, and
                // {"hidden":false} or a missing key gives 0. The three flags are still copied onto
                // the event in both cases.
                int command = hidden ? 2 : 0;
                AnswerCardEventArgs answerCardEventArgs = new AnswerCardEventArgs(command);
                answerCardEventArgs.hidden = hidden;
                answerCardEventArgs.animated = animated;
                answerCardEventArgs.duration = duration;

                LiveRxBus.getInstance().post(answerCardEventArgs);

                resultData.code = 0;
                resultData.msg = "ok";

                if(callback != null) {
                    // The callback gets the same JSON as the return value, but wrapped in single
                    // quotes.
                    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                }
                return JsonParser.toJson(resultData);
            } catch (Exception e) {
                MLog.error("ly",
                        "[WebInterface].[UiModule].[setWebViewHidden] error=" + (e == null ? "null" : e.getMessage()));
                resultData.code = -1;
                resultData.msg = "error = " + (e == null ? "null" : e.getMessage());
                if(callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                }
                return JsonParser.toJson(resultData);
            }
        }
    };

    private IApiModule.IApiMethod showAssistNewerShareView = new IApiModule.IApiMethod() {
        @Override
        public String methodName() {
            return "showAssistNewerShareView";
        }

        @Override
        public String invoke(String param, IApiModule.IJSCallback callback, Context context) {
           return "";
        }
    };

    /**
     * Posts the whole parsed param as a CommonFuncNoticeEventArgs with type code 6. No field is
     * read here, so the payload's shape is left to the subscriber.
     */
    private IApiModule.IApiMethod playCommonAnimation = new IApiModule.IApiMethod() {
        @Override
        public String methodName() {
            return "playCommonAnimation";
        }

        @Override
        public String invoke(String param, IApiModule.IJSCallback callback, Context context) {
            ResultData resultData = new ResultData();
            try {
                MLog.info("UIModuleMethods", "->invoke playCommonAnimation params=%s", param);
                // The JSONObject is built before the event, so malformed JSON throws and nothing
                // is posted.
                RxBus.getDefault().post(new CommonFuncNoticeEventArgs("通用动画",6,new JSONObject(param)));
                resultData.code = 0;
                resultData.msg = "ok";
                if(callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                }
                return JsonParser.toJson(resultData);
            } catch (Exception e) {
                MLog.error("ly",
                        "[WebInterface].[UiModule].[playCommonAnimation] error=" + (e == null ? "null" : e.getMessage()));
                resultData.code = -1;
                resultData.msg = "error = " + (e == null ? "null" : e.getMessage());
                if(callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                }
                return JsonParser.toJson(resultData);
            }
        }
    };

    /**
     * Same flow as playCommonAnimation, with type code 2.
     */
    private IApiModule.IApiMethod sendToPublicMarque = new IApiModule.IApiMethod() {
        @Override
        public String methodName() {
            return "sendToPublicMarque";
        }

        @Override
        public String invoke(String param, IApiModule.IJSCallback callback, Context context) {
            ResultData resultData = new ResultData();
            try {
                MLog.info("UIModuleMethods", "->invoke sendToPublicMarque params=%s", param);
                RxBus.getDefault().post(new CommonFuncNoticeEventArgs("通用跑马灯",2,new JSONObject(param)));
                resultData.code = 0;
                resultData.msg = "ok";
                if(callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                }
                return JsonParser.toJson(resultData);
            } catch (Exception e) {
                MLog.error("ly",
                        "[WebInterface].[UiModule].[sendToPublicMarque] error=" + (e == null ? "null" : e.getMessage()));
                resultData.code = -1;
                resultData.msg = "error = " + (e == null ? "null" : e.getMessage());
                if(callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                }
                return JsonParser.toJson(resultData);
            }
        }
    };

    /**
     * Same flow as playCommonAnimation, with type code 1.
     */
    private IApiModule.IApiMethod sendToPublicChat = new IApiModule.IApiMethod() {
        @Override
        public String methodName() {
            return "sendToPublicChat";
        }

        @Override
        public String invoke(String param, IApiModule.IJSCallback callback, Context context) {
            ResultData resultData = new ResultData();
            try {
                MLog.info("UIModuleMethods", "->invoke sendToPublicChat params=%s", param);
                RxBus.getDefault().post(new CommonFuncNoticeEventArgs("通用公屏",1,new JSONObject(param)));
                resultData.code = 0;
                resultData.msg = "ok";
                if(callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                }
                return JsonParser.toJson(resultData);
            } catch (Exception e) {
                MLog.error("ly",
                        "[WebInterface].[UiModule].[sendToPublicChat] error=" + (e == null ? "null" : e.getMessage()));
                resultData.code = -1;
                resultData.msg = "error = " + (e == null ? "null" : e.getMessage());
                if(callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                }
                return JsonParser.toJson(resultData);
            }
        }
    };

    /**
     * Turns giftType and sourcetype into a WebOpenGiftComponentEventArgs posted on
     * RxBus.getDefault().
     */
    private IApiModule.IApiMethod webOpenGiftComponent = new IApiModule.IApiMethod() {
        @Override
        public String methodName() {
            return "webOpenGiftComponent";
        }

        @Override
        public String invoke(String param, IApiModule.IJSCallback callback, Context context) {
            ResultData resultData = new ResultData();
            try {
                MLog.info("UIModuleMethods", "->invoke webOpenGiftComponent params=%s", param);
                JSONObject pramObj = new JSONObject(param);
                // The key "sourcetype" is all lower case, unlike "giftType"; both default to 0
                // when absent.
                int giftType = pramObj.optInt("giftType",0);
                int sourceType = pramObj.optInt("sourcetype",0);

                WebOpenGiftComponentEventArgs webOpenGiftComponentEventArgs = new WebOpenGiftComponentEventArgs(giftType);

                // Only 0 and the Turntabel value are mapped; for any other sourcetype,
                // setSourceType is not called and the event keeps the source type its constructor
                // gave it. Example: {"giftType":3} gives giftType 3 and sourcetype 0, so the event
                // is marked Genaral.
                if (sourceType==0) {
                    webOpenGiftComponentEventArgs.setSourceType(WebOpenGiftComponentEventArgs.SourceType.Genaral);
                } else if (sourceType==WebOpenGiftComponentEventArgs.SourceType.Turntabel.toValue()){
                    webOpenGiftComponentEventArgs.setSourceType(WebOpenGiftComponentEventArgs.SourceType.Turntabel);
                }
                RxBus.getDefault().post(webOpenGiftComponentEventArgs);

                resultData.code = 0;
                resultData.msg = "ok";
                if(callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                }
                return JsonParser.toJson(resultData);
            } catch (Exception e) {
                MLog.error("ly",
                        "[WebInterface].[UiModule].[webOpenGiftComponent] error=" + (e == null ? "null" : e.getMessage()));
                resultData.code = -1;
                resultData.msg = "error = " + (e == null ? "null" : e.getMessage());
                if(callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                }
                return JsonParser.toJson(resultData);
            }
        }
    };

    private IApiModule.IApiMethod enableSendChannelDanmaku = new IApiModule.IApiMethod() {
        @Override
        public String methodName() {
            return "enableSendChannelDanmaku";
        }

        @Override
        public String invoke(String param, IApiModule.IJSCallback callback, Context context) {
            ResultData resultData = new ResultData();
            // When the live core exists and reports the logged-in user as live on mobile, the
            // request is refused. A toast is shown and code 0 is returned at once; no event is
            // posted and the callback is not invoked on this path.
            if (ICoreManagerBase.getCore(IMobileLiveCore.class) != null
                    && ICoreManagerBase.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
                // The toast is handed to the main thread through YYTaskExecutor, whichever thread
                // invoke runs on.
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(BasicConfig.getInstance().getAppContext(), "不支持主播发布无敌弹幕", 0).show();
                    }
                });
                resultData.code = 0;
                return JsonParser.toJson(resultData);
            }
            try {
                MLog.info("UIModuleMethods", "->invoke enableSendChannelDanmaku params=%s", param);
                JSONObject pramObj = new JSONObject(param);
                // Missing keys fall back to 0, empty string, 0 and 0. For example,
                // {"enable":1,"cooltime":5} posts enable 1, an empty placeholder, countdown 0 and
                // cooltime 5.
                int enable = pramObj.optInt("enable",0);
                String placeholder = pramObj.optString("placeholder","");
                int countdown = pramObj.optInt("countdown",0);
                int cooltime = pramObj.optInt("cooltime",0);

                WebOpenDanmuInputLayoutEventArgs webOpenDanmuInputLayoutEventArgs = new WebOpenDanmuInputLayoutEventArgs(enable,placeholder,countdown,cooltime);

                RxBus.getDefault().post(webOpenDanmuInputLayoutEventArgs);

                // msg is not set on success or on failure here, so the result carries only the
                // code.
                resultData.code = 0;

                if(callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                }
                return JsonParser.toJson(resultData);
            } catch (Exception e) {
                MLog.error("ly",
                        "[WebInterface].[UiModule].[sendToPublicChat] error=" + (e == null ? "null" : e.getMessage()));
                resultData.code = -1;
                if(callback != null) {
                    callback.invokeCallback("'" + JsonParser.toJson(resultData) + "'");
                }
                return JsonParser.toJson(resultData);
            }
        }
    };
}
