/*
 * Shows the room's common notices in one of three forms, chosen by the notice type. Type 1 is
 * posted into the public chat as a plain ChannelMessage. Type 2 notices and PK marquee messages
 * queue for the marquee bar. Type 6 downloads a list of frame images and plays them once. Marquees
 * run strictly one at a time: mShowing holds the current one, mMarquees holds the rest, and each
 * ends through mMarqueeDone on the controller's handler, which starts the next. Animations use
 * mAnimating as a single-slot lock from the start of the download until mAnimationDone runs.
 */
package com.yy.live.module.commonfuncnotice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.pk.PkChannelMessage;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.comfunctionnotice.CommonFuncNoticeEventArgs;
import com.yymobile.core.live.LiveCore.JoinChannelIntent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

/**
 * The common notices (通用小黄条) of the room, from the server or a web page:
 * type 1 goes into the public chat, type 2 and the PK marquee message run one after another in the
 * marquee bar (a notice with a channel asks to switch to it when tapped), type 6 plays the frames
 * at its urls, downloaded first.
 * Data: {"text", "duration" (seconds), "sid", "ssid"} for 1 and 2; {"urls": [...], "interval"
 * (milliseconds per frame)} for 6.
 */
public class CommonFuncNoticeController extends AbstractViewController implements EventCompat {
    private static final String TAG = "CommonFuncNoticeController";
    static final int TYPE_PUBLIC_CHAT = 1;
    static final int TYPE_MARQUEE = 2;
    static final int TYPE_ANIMATION = 6;
    /**
     * Default marquee time, used when a notice has no positive duration and always for PK marquee
     * messages.
     */
    static final long MARQUEE_MILLIS = 10000;
    /**
     * Default time per frame when a type 6 notice gives no interval.
     */
    static final int FRAME_MILLIS = 100;

    private final DialogLinkManager mDialogLinkManager;
    /**
     * Marquees waiting behind mShowing, in arrival order.
     */
    private final LinkedList<Marquee> mMarquees = new LinkedList<>();
    private TextView mMarqueeView;
    private ImageView mAnimationView;
    /**
     * The marquee on screen. While it is non-null, showNextMarquee returns at once, so the bar
     * never shows two marquees together.
     */
    private Marquee mShowing;
    /**
     * True from the start of a download until the animation ends or is dropped; while it is set,
     * new animations are ignored.
     */
    private boolean mAnimating;
    /**
     * Set on destroy so that a download finishing afterwards does not show its frames.
     */
    private boolean mDestroyed;
    private EventBinder mEventBinder;

    private static class Marquee {
        final String text;
        final long sid;
        final long ssid;
        final long millis;

        Marquee(String text, long sid, long ssid, long millis) {
            this.text = text;
            this.sid = sid;
            this.ssid = ssid;
            this.millis = millis;
        }
    }

    /**
     * Ends the current marquee and starts the next queued one, so the queue keeps moving without
     * any other trigger.
     */
    private final Runnable mMarqueeDone = new Runnable() {
        @Override
        public void run() {
            mShowing = null;
            mMarqueeView.setVisibility(View.GONE);
            showNextMarquee();
        }
    };

    /**
     * Clearing the drawable drops the view's hold on the frame bitmaps, and resetting mAnimating
     * lets the next type 6 notice play.
     */
    private final Runnable mAnimationDone = new Runnable() {
        @Override
        public void run() {
            mAnimating = false;
            mAnimationView.setImageDrawable(null);
            mAnimationView.setVisibility(View.GONE);
        }
    };

    public CommonFuncNoticeController(DialogLinkManager dialogLinkManager) {
        mDialogLinkManager = dialogLinkManager;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_common_func_notice, container, false);
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        mMarqueeView = (TextView) findViewById(R.id.common_func_notice_marquee);
        mAnimationView = (ImageView) findViewById(R.id.common_func_notice_animation);
        mMarqueeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap offers a switch only when the marquee names a channel (sid > 0) other than
                // the current one. PK marquees have sid 0, so taps on them do nothing.
                if (mShowing != null && mShowing.sid > 0 && !isInChannel(mShowing.sid)) {
                    askToJoin(mShowing.sid, mShowing.ssid);
                }
            }
        });
    }

    @BusEvent(sync = true)
    public void showCommonFuncNotice(CommonFuncNoticeEventArgs args) {
        // A notice without data is read as an empty object, so every opt call falls back to its
        // default: empty text, sid 0, the default duration and interval, and null urls.
        JSONObject data = args.getData() == null ? new JSONObject() : args.getData();
        switch (args.getType()) {
            case TYPE_PUBLIC_CHAT:
                appendToPublicChat(data.optString("text"));
                break;
            case TYPE_MARQUEE:
                // Duration is in seconds, so 5 becomes 5000 ms; a value of 0, a missing value or a
                // negative one uses MARQUEE_MILLIS.
                long seconds = data.optLong("duration");
                addMarquee(new Marquee(data.optString("text"), data.optLong("sid"), data.optLong("ssid"),
                        seconds > 0 ? seconds * 1000 : MARQUEE_MILLIS));
                break;
            case TYPE_ANIMATION:
                // The interval falls back to FRAME_MILLIS only when the key is missing or not a
                // number; an explicit 0 is kept.
                playAnimation(data.optJSONArray("urls"), data.optInt("interval", FRAME_MILLIS));
                break;
            default:
                MLog.info(TAG, "notice %s of type %d is not shown", args.getName(), args.getType());
        }
    }

    @BusEvent
    public void reciveChannelPkMarqueeMsg(PkChannelMessage message) {
        // PK messages join the same queue as type 2 notices, so the two kinds take turns in
        // arrival order.
        addMarquee(new Marquee(message.text, 0, 0, MARQUEE_MILLIS));
    }

    private void appendToPublicChat(String text) {
        // Empty text posts nothing.
        if (StringUtils.isEmpty(text)) {
            return;
        }
        ChannelMessage message = new ChannelMessage();
        message.text = text;
        RxBus.getDefault().post(new AppendChannelMessageEvent(message));
    }

    private void addMarquee(Marquee marquee) {
        // Empty marquees are dropped before queuing, so the bar never shows a blank line.
        if (StringUtils.isEmpty(marquee.text)) {
            return;
        }
        mMarquees.add(marquee);
        showNextMarquee();
    }

    private void showNextMarquee() {
        // Returns while a marquee is showing; mMarqueeDone calls back here when it ends.
        if (mShowing != null || mMarquees.isEmpty()) {
            return;
        }
        mShowing = mMarquees.poll();
        mMarqueeView.setText(mShowing.text);
        mMarqueeView.setVisibility(View.VISIBLE);
        // For example, a 5 s notice hides after 5000 ms, and the next one in the queue appears
        // right away.
        getHandler().postDelayed(mMarqueeDone, mShowing.millis);
    }

    /**
     * Compares only the top sid, so a notice that names the current top channel counts as joined
     * whatever its ssid is.
     */
    private static boolean isInChannel(long sid) {
        ChannelInfo channel = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        return channel != null && channel.topSid == sid;
    }

    private void askToJoin(final long sid, final long ssid) {
        mDialogLinkManager.showDialog(new OkCancelDialog("是否切换频道？", "确定", "取消", true, true,
                new OkCancelDialogListener() {
                    @Override
                    public void onOk() {
                        // Joins with the sid and ssid captured when the dialog was made, not with
                        // whatever marquee is showing when OK is tapped.
                        JoinChannelIntent.instance(sid, ssid).build().joinChannel(getActivity());
                    }

                    @Override
                    public void onCancel() {
                    }
                }));
    }

    /** One animation at a time: one that comes while another plays is dropped. */
    private void playAnimation(JSONArray urls, final int interval) {
        if (urls == null || urls.length() == 0 || mAnimating) {
            return;
        }
        // Frames are kept in url order, so they play in the array's order however the downloads
        // finish.
        final ArrayList<String> frames = new ArrayList<>();
        for (int i = 0; i < urls.length(); i++) {
            frames.add(urls.optString(i));
        }
        // Set before the download starts, so a second notice that arrives during the download is
        // dropped as well.
        mAnimating = true;
        new BatchDownloadManager().downLoadFromUrlList(frames, new BatchDownloadManager.FileDownloadListener() {
            @Override
            public void onDownLoadFinished(final Map<String, String> downloadedFiles) {
                // The result is handed to the handler before any view is touched.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        showFrames(frames, downloadedFiles, interval);
                    }
                });
            }
        });
    }

    private void showFrames(ArrayList<String> frames, Map<String, String> files, int interval) {
        AnimationDrawable animation = new AnimationDrawable();
        animation.setOneShot(true);
        for (String url : frames) {
            // A url missing from the downloaded map, or a file that does not decode, is skipped;
            // the other frames still play at the same interval.
            Bitmap bitmap = files.containsKey(url) ? BitmapFactory.decodeFile(files.get(url)) : null;
            if (bitmap != null) {
                animation.addFrame(new BitmapDrawable(mAnimationView.getResources(), bitmap), interval);
            }
        }
        // With no frames, or after destroy, only the lock is released, so a later animation can
        // still play.
        if (mDestroyed || animation.getNumberOfFrames() == 0) {
            mAnimating = false;
            return;
        }
        mAnimationView.setImageDrawable(animation);
        mAnimationView.setVisibility(View.VISIBLE);
        animation.start();
        // The view hides after every frame has run; for example, 12 frames at 100 ms hide after
        // 1200 ms. The cast to long keeps the product from overflowing int.
        getHandler().postDelayed(mAnimationDone, (long) interval * animation.getNumberOfFrames());
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        // Drops the marquees that are still queued.
        mMarquees.clear();
    }

    @Override
    public void onEventBind() {
        if (mEventBinder == null) {
            mEventBinder = new CommonFuncNoticeController$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
