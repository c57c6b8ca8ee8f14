/*
 * Process-wide singleton that maps a business id to a template id, picks the template handler for
 * the current business, and carries two flags between callers: whether work should be delayed in
 * the activity and whether an activity start is pending.
 */
package com.yy.mobile.ui.ylink;

import com.duowan.mobile.basemedia.watchlive.template.SceneFacade;
import com.duowan.mobile.basemedia.watchlive.template.adapter.IContainerAdapter;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.util.log.MLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class TemplateSelector {


    public static final String TAG = "TemplateSelector";

    private static TemplateSelector instance = null;

    private boolean mNeedDelayInActivity = false;

    /**
     * Creates the instance lazily, re-checking under a lock on the class.
     */
    public static TemplateSelector getInstance() {
        if (instance == null) {
            synchronized (TemplateSelector.class) {
                if (instance == null) {
                    instance = new TemplateSelector();
                }
            }
        }
        return instance;
    }


    private TemplateSelector() {

    }

    /**
     * 需要特殊处理的模板 Id
     * entertainment  娱乐直播
     * social  语音直播
     */
    public Set<String> unionSupportTemplate = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("entertainment", "social")));


    /**
     * sid and ssid are ignored; the two listed ids map to "social" and every other value, null
     * included, falls back to "entertainment".
     */
    public String getRealBusinessId(String bussinessId, long sid, long ssid) {
        if ("268435460".equals(bussinessId) || "33554516".equals(bussinessId)) {
            return "social";
        }

        return "entertainment";
    }

    public boolean isNeedDelayInActivity() {
        return mNeedDelayInActivity;
    }

    public void setNeedDelayInActivity(boolean needDelayInActivity) {
        this.mNeedDelayInActivity = needDelayInActivity;
    }

    /**
     * Only the business id "entertainment" selects the entertainment scene; "social" and anything
     * else get "general".
     */
    public IContainerAdapter getTemplateHandler() {
        String type = Temp.getCurrentBussinessId();
        String sceneId = "general";
        if ("entertainment".equals(type)) {
            sceneId = "entertainment";
        }
        return SceneFacade.getTemplateHandler(sceneId);
    }

    private boolean mIsStartActivityPending = false;

    public boolean isStartActivityPending() {
        return mIsStartActivityPending;
    }

    public void setIsStartActivityPending(boolean startActivityPending) {
        // Each change is logged, unlike the delay flag.
        MLog.info(TAG, "setIsStartActivityPending called with: startActivityPending = [" + startActivityPending + "]");
        mIsStartActivityPending = startActivityPending;
    }
}
