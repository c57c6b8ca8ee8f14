// Stand-in for the host's share API type: what is shared (a live room).
package com.yy.mobile.miapi;

public class YYShareInfo {
    public final String title;
    public final String content;
    public final String shareUrl;
    public final String imgUrl;
    public final long topSid;
    public final long subSid;
    public final long anchorUid;

    public YYShareInfo(String title, String content, String shareUrl, String imgUrl, long topSid, long subSid, long anchorUid) {
        this.title = title;
        this.content = content;
        this.shareUrl = shareUrl;
        this.imgUrl = imgUrl;
        this.topSid = topSid;
        this.subSid = subSid;
        this.anchorUid = anchorUid;
    }

    @Override
    public String toString() {
        return title + " | " + content + " | " + shareUrl + " | " + imgUrl + " | " + topSid + "/" + subSid + " anchor " + anchorUid;
    }
}
