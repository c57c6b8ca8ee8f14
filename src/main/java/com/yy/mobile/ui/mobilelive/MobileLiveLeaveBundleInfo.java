/*
 * A mutable holder for the details shown when a mobile live session is left, such as the live
 * statistics, texts, channel ids, replay data and kick-off flags. The constructor sets only the
 * anchor id and every other field keeps its default until a setter or direct assignment changes
 * it. Each setter fills a related group of fields and returns this, so calls chain, e.g. new
 * MobileLiveLeaveBundleInfo(5).setLiveInfo(...).setText(...).setType(...). When serialized with
 * Gson, leaveType is written under the key "LeaveType" and the other fields under their own names.
 */
package com.yy.mobile.ui.mobilelive;

import com.google.gson.annotations.SerializedName;

public class MobileLiveLeaveBundleInfo {

    // 是否是回放
    public boolean isIntentReplay = false;
    // 获得的鱼丸数量
    public long praiseNum = 0;
    // 观看人数
    public long guestNum = 0;
    // 被关注数量
    public long guanzhuNum = 0;
    // 开播时长
    public long timeLength = 0;
    /**
     * Set only by the constructor, because no setter writes it.
     */
    public long anchorId = 0;
    /**
     * The three replay strings start empty and are written together by setReplayInfo, which can
     * replace them with null.
     */
    public String replayId = "";
    public String playurl = "";
    public String bgImgurl = "";
    /**
     * No setter writes this title, so it stays empty unless assigned directly; toString still
     * prints it.
     */
    public String mobileLiveTitle = "";
    //抬头描述
    public String title = "";
    //下面错误的提示语
    public String errorMsg = "";
    //是否是订阅跳转
    public boolean isLiveTurn = false;
    //跳转Type
    @SerializedName("LeaveType")
    public int leaveType;
    //主播Tid
    public long tid = 0L;
    //主播sid
    public long sid = 0L;
    //开播时间
    public long timeStart = 0L;
    //是否是横屏

    public boolean isLandscape = false;

    //分享模块使用
    public long descantTopSid = 0L;
    /**
     * Kept apart from tid and sid, so the share ids and the live channel ids can differ.
     */
    public long descantSubSid = 0L;

    //服务端踢人
    public boolean isKickOff = false;
    //服务端踢人的原因
    public boolean isPricyReason = false;
    //是否显示了知道了的弹框
    public boolean isShowKnowDialog = false;

    /**
     * leaveType has no initializer and stays 0 until setType runs.
     */
    public MobileLiveLeaveBundleInfo(long anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * The two time values land in timeStart and timeLength; the parameter names differ from the
     * field names.
     */
    public MobileLiveLeaveBundleInfo setLiveInfo(long praiseNum, long guestNum, long guanzhuNum, long liveTimeStart, long liveTimeLength) {
        this.praiseNum = praiseNum;
        this.guestNum = guestNum;
        this.guanzhuNum = guanzhuNum;
        this.timeStart = liveTimeStart;
        this.timeLength = liveTimeLength;
        return this;
    }

    public MobileLiveLeaveBundleInfo setText(String title, String errorMsg) {
        this.title = title;
        this.errorMsg = errorMsg;
        return this;
    }

    /**
     * Writes the same pair of ids that toString prints as tid and sid: topSid goes to tid and
     * subSid to sid.
     */
    public MobileLiveLeaveBundleInfo setLiveSid(long topSid, long subSid) {
        this.tid = topSid;
        this.sid = subSid;
        return this;
    }

    public MobileLiveLeaveBundleInfo setType(boolean isLiveTurn, int leaveType) {
        this.isLiveTurn = isLiveTurn;
        this.leaveType = leaveType;
        return this;
    }

    public MobileLiveLeaveBundleInfo setLandscape(boolean landscape) {
        isLandscape = landscape;
        return this;
    }

    /**
     * 分享的sid
     *
     * @param topSid 小频道sid
     * @param subSid 子频道sid
     */
    public MobileLiveLeaveBundleInfo setDescantSid(long topSid, long subSid) {
        this.descantTopSid = topSid;
        this.descantSubSid = subSid;
        return this;
    }

    /**
     * A null argument replaces the empty default, and toString then prints it as 'null'.
     */
    public MobileLiveLeaveBundleInfo setReplayInfo(boolean isIntentReplay, String replayId, String playurl, String bgImgurl) {
        this.isIntentReplay = isIntentReplay;
        this.replayId = replayId;
        this.playurl = playurl;
        this.bgImgurl = bgImgurl;
        return this;
    }

    /**
     * isKickOff and isPricyReason are always set together, so a reason can't outlive a cleared
     * kick-off.
     */
    public MobileLiveLeaveBundleInfo setKickOff(boolean isKickOff, boolean isPricyReason) {
        this.isKickOff = isKickOff;
        this.isPricyReason = isPricyReason;
        return this;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MobileLiveLeaveBundleInfo{");
        sb.append("isIntentReplay=").append(isIntentReplay);
        sb.append(", praiseNum=").append(praiseNum);
        sb.append(", guestNum=").append(guestNum);
        sb.append(", guanzhuNum=").append(guanzhuNum);
        sb.append(", timeLength=").append(timeLength);
        sb.append(", anchorId=").append(anchorId);
        sb.append(", replayId='").append(replayId).append('\'');
        sb.append(", playurl='").append(playurl).append('\'');
        sb.append(", bgImgurl='").append(bgImgurl).append('\'');
        sb.append(", mobileLiveTitle='").append(mobileLiveTitle).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", errorMsg='").append(errorMsg).append('\'');
        sb.append(", isLiveTurn=").append(isLiveTurn);
        // The label "LeaveType" matches the Gson key of the field rather than its Java name.
        sb.append(", LeaveType=").append(leaveType);
        sb.append(", tid=").append(tid);
        sb.append(", sid=").append(sid);
        sb.append(", timeStart=").append(timeStart);
        sb.append(", isLandscape=").append(isLandscape);
        sb.append(", descantTopSid=").append(descantTopSid);
        sb.append(", descantSubSid=").append(descantSubSid);
        sb.append(", isKickOff=").append(isKickOff);
        sb.append(", isPricyReason=").append(isPricyReason);
        sb.append(", isShowKnowDialog=").append(isShowKnowDialog);
        sb.append('}');
        return sb.toString();
    }
}
