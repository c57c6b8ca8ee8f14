/*
 * Inflates the marquee layout once, adds it to a parent and keeps its child views. Callers use
 * them to set the text style, the medal and the singer row, and to toggle visibility. Each setter
 * returns early while its view is null, which is the case before getMarqueeView and after
 * onDisponse.
 */
package com.yy.mobile.ui.marquee;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.startask.TaskChannelMessage;

/**
 * The revenue marquee's views: a root placed by the controller, holding the background with the
 * medal and the text, and below it the song-choose seat's singer.
 */
public class MarqueeViewImpl {
    /** Style 1: the text scrolls when it is longer than the marquee; other styles cut it short. */
    public static final int STYLE_SCROLL = 1;

    private View mRoot;
    private View mBg;
    private ImageView mMedal;
    private TextView mText;
    private View mSongInfo;
    private ImageView mSongPortrait;
    private TextView mSongText;

    public View getMarqueeView(Context context, ViewGroup parent) {
        // Only the first call inflates. Later calls return the same root and ignore the parent
        // passed in, so the root is added only once per inflation.
        if (mRoot == null) {
            // Inflated with attachToRoot false so that it takes its layout params from parent,
            // then added explicitly below.
            mRoot = LayoutInflater.from(context).inflate(R.layout.layout_revenue_marquee, parent, false);
            mBg = mRoot.findViewById(R.id.marquee_bg_layout);
            mMedal = mRoot.findViewById(R.id.marquee_medal_icon);
            mText = mRoot.findViewById(R.id.marquee_text);
            mSongInfo = mRoot.findViewById(R.id.marquee_song_info);
            mSongPortrait = mRoot.findViewById(R.id.marquee_song_portrait);
            mSongText = mRoot.findViewById(R.id.marquee_song_text);
            parent.addView(mRoot);
        }
        return mRoot;
    }

    public TextView getmMarqueLayout() {
        return mText;
    }

    public View getmMarqueeBgLayout() {
        return mBg;
    }

    public View getmMarqueeRootLayout() {
        return mRoot;
    }

    public void setStyle(int style) {
        if (mText == null) {
            return;
        }
        mText.setSingleLine(true);
        if (style == STYLE_SCROLL) {
            mText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // -1 repeats the scroll without end, and a TextView marquee only moves while it is
            // selected.
            mText.setMarqueeRepeatLimit(-1);
            mText.setSelected(true);
        } else {
            mText.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /** The medal before the text; 0 hides it. Every message type shows it the same way. */
    public void setMedalIcon(int resId, TaskChannelMessage.MessageType type) {
        setMedalIcon(resId);
    }

    public void setMedalIcon(int resId) {
        if (mMedal == null) {
            return;
        }
        // A resource id of 0 means no icon; GONE also gives the medal's space to the text.
        if (resId == 0) {
            mMedal.setVisibility(View.GONE);
        } else {
            mMedal.setImageResource(resId);
            mMedal.setVisibility(View.VISIBLE);
        }
    }

    /** The singer on the song-choose seat; none when the nick is empty. */
    public void setSongChooseReplyInfo(String imgUrl, String nick, String songName) {
        if (mSongInfo == null) {
            return;
        }
        // mSongPortrait and mSongText are set and cleared together with mSongInfo, so the null
        // check above covers them too.
        if (TextUtils.isEmpty(nick)) {
            mSongInfo.setVisibility(View.GONE);
            return;
        }
        ImageLoader.loadImage(mSongPortrait, imgUrl);
        // Nick A with song B shows A《B》; with an empty song name it shows just A.
        mSongText.setText(TextUtils.isEmpty(songName) ? nick : nick + "《" + songName + "》");
        mSongInfo.setVisibility(View.VISIBLE);
    }

    public void setVisible(boolean visible) {
        if (mRoot != null) {
            // INVISIBLE rather than GONE keeps the root's space in the layout.
            mRoot.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void onDisponse() {
        if (mRoot != null && mRoot.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRoot.getParent()).removeView(mRoot);
        }
        // Cleared even when the root had no parent, so the next getMarqueeView inflates a fresh
        // layout.
        mRoot = null;
        mBg = null;
        mMedal = null;
        mText = null;
        mSongInfo = null;
        mSongPortrait = null;
        mSongText = null;
    }
}
