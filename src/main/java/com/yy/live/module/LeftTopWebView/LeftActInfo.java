/*
 * Mutable holder for one top-left activity entry: its URL, whether an activity exists, a raw JSON
 * string, a name and a priority. Values are set either through the full constructor or overwritten
 * later by updateInfo.
 */
package com.yy.live.module.LeftTopWebView;

public class LeftActInfo {
    public String newActUrl;
    public boolean hasActivity;
    public String jsonStr;
    public String actName;
    /** 活动的优先级 */
    public long priority;

    public LeftActInfo (String newActUrl, boolean hasActivity, String jsonStr , String actName, long priority) {
        this.newActUrl = newActUrl;
        this.hasActivity = hasActivity;
        this.jsonStr = jsonStr;
        this.actName = actName;
        this.priority = priority;
    }
    /**
     * Overwrites every field in place, so any code holding this same instance sees the new values
     * without a new object being made.
     */
    public void updateInfo(String newActUrl, boolean hasActivity, String jsonStr , String actName, long priority) {
        this.newActUrl = newActUrl;
        this.hasActivity = hasActivity;
        this.jsonStr = jsonStr;
        this.actName = actName;
        this.priority = priority;
    }
    public LeftActInfo() {

    }
}
