/*
 * Builds and drives one chair of the swivel-chair betting view. It inflates the chair layout,
 * places and styles the multiple badge by chairPos, and shows the chair's multiple and diamond
 * bet. startChairAnimation steps through chairFrameImgIds on a main-looper handler every 30 ms
 * and, after the last frame, loads the anchor avatar from mIconUrl. onTouch checks the static
 * SwivelChairGamePannel.canBetRank and needUp flags, plays the press animations and reports
 * chairPos to a weakly held click callback. onDestroy removes pending frame callbacks from the
 * handler.
 */
package com.yy.mobile.ui.swivelChair;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.widget.CustomStrokeTextView;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;

import java.lang.ref.WeakReference;

public class SCGameChair implements View.OnTouchListener {
    private static final String TAG = "SCGameChair";

    private Context mContext;
    private View view;
    private RecycleImageView mChairImg;
    private LinearLayout mChairContairLayout;
    private RelativeLayout mAnchorInfoLayout;
    private LinearLayout mBettingMoneyLayout;
    private LinearLayout mTxtMultipleLayout;
    private RelativeLayout mMultipleLayout;
    //上面栏边框宽度
    private int strokeWidth = 8;
    private int fontSize = 18;
    private RecycleImageView mMultipleBgIcon;
    private CustomStrokeTextView mBettingMoneyTxt;
    private TextView mAnchorNameText;
    private CircleImageView mAnchorHeadCiv;
    private RecycleImageView mChairRivSelected;
    /**
     * Set after the selected image is first loaded, so later setSelectedState(true) calls only
     * change visibility.
     */
    private boolean isloadSelected = false;
    /**
     * Weak, so the chair does not keep the panel's callback alive.
     */
    private WeakReference<SwivelChairGamePannel.OnChairItemClickEvent> onChairItemClickEventWeakRef;
    //主播头像图片url
    private String mIconUrl = "";
    //椅子帧动画是否在运行
    private boolean animationRun = false;
    //是否有人下注
    private boolean isBetting = false;
    //每一帧的间隔
    private int frameTime = 30;
    //当前帧动画的Index
    private int frameIndex = 0;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Chooses the badge alignment and background and is passed back to the click callback.
     */
    private int chairPos;

    //椅子帧动画资源图片数组
    private int[] chairFrameImgIds = {
            R.drawable.swivelchair_bm_1,
            R.drawable.swivelchair_bm_2,
            R.drawable.swivelchair_bm_3,
            R.drawable.swivelchair_bm_4,
            R.drawable.swivelchair_bm_5,
            R.drawable.swivelchair_bm_6,
            R.drawable.swivelchair_bm_7,
            R.drawable.swivelchair_bm_10,
            R.drawable.swivelchair_bm_10,
            R.drawable.swivelchair_bm_10,
    };

    //倍数资源图片数组
    private int[] multNumber = {R.drawable.sc_0, R.drawable.sc_1, R.drawable.sc_2, R.drawable.sc_3, R.drawable.sc_4, R.drawable.sc_5,
            R.drawable.sc_6, R.drawable.sc_7, R.drawable.sc_8, R.drawable.sc_9};

    /**
     * Posts to the main looper, so each animation frame updates views on the UI thread.
     */
    private SafeDispatchHandler handler = new SafeDispatchHandler(Looper.getMainLooper());
    private Animation animDwon;
    private Animation animUp;
    /**
     * True from an accepted ACTION_DOWN until its ACTION_UP, so the release animation plays only
     * after the press animation.
     */
    private boolean needUp = false;
    private int multiple;

    public SCGameChair(Context context, int chairPos) {
        this.mContext = context;
        this.chairPos = chairPos;
        view = LayoutInflater.from(context).inflate(R.layout.item_swivelchair_chair, null);
        animDwon = AnimationUtils.loadAnimation(mContext, R.anim.swivelchair_click_down);
        animUp = AnimationUtils.loadAnimation(mContext, R.anim.swivelchair_click_up);
        mBettingMoneyTxt = (CustomStrokeTextView) view.findViewById(R.id.betting_money_tx);
        mBettingMoneyTxt.setStorekeColor(fontSize, strokeWidth, 151, 72, 33);
        mBettingMoneyTxt.setTextColor(Color.rgb(255, 249, 223));
        mAnchorNameText = (TextView) view.findViewById(R.id.anchor_name_tx);
        mMultipleBgIcon = (RecycleImageView) view.findViewById(R.id.multiple_bg_icon);
        //胜利方标识
        mChairRivSelected = (RecycleImageView) view.findViewById(R.id.chair_riv_selected);
        mAnchorHeadCiv = (CircleImageView) view.findViewById(R.id.anchor_head_civ);
        mTxtMultipleLayout = (LinearLayout) view.findViewById(R.id.txt_multiple_ll);
        mMultipleLayout = (RelativeLayout) view.findViewById(R.id.multiple_rl);
        mChairImg = (RecycleImageView) view.findViewById(R.id.chair_riv);
        mChairContairLayout = (LinearLayout) view.findViewById(R.id.chair_contair_ll);
        mChairContairLayout.setOnTouchListener(this);
        ImageLoader.loadImageBackgroundResource(R.drawable.swivelchair_yz_bm, mChairImg, ImageConfig.defaultImageConfig());
        mAnchorInfoLayout = (RelativeLayout) view.findViewById(R.id.anchor_info_rl);
        mBettingMoneyLayout = (LinearLayout) view.findViewById(R.id.betting_money_ll);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Positions 0, 1 and 3 align the badge to the parent's right, 2 and anything above 3 align
        // left, and negative values get no rule: chairPos 2 fails the outer test and falls to the
        // left branch.
        if (chairPos <= 3 && chairPos != 2) {
            if (chairPos == 1 || chairPos == 3 || chairPos == 0) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        mMultipleLayout.setLayoutParams(layoutParams);
        if (mMultipleBgIcon != null) {
            // Above 3 uses reward_icon_1, 2 and 3 use reward_icon_2, 0 and 1 use reward_icon_3;
            // negative positions load no background.
            if (chairPos > 3) {
                ImageLoader.loadImageBackgroundResource(R.drawable.reward_icon_1, mMultipleBgIcon, ImageConfig.defaultImageConfig());
            } else if (chairPos == 2 || chairPos == 3) {
                ImageLoader.loadImageBackgroundResource(R.drawable.reward_icon_2, mMultipleBgIcon, ImageConfig.defaultImageConfig());
            } else if (chairPos == 0 || chairPos == 1) {
                ImageLoader.loadImageBackgroundResource(R.drawable.reward_icon_3, mMultipleBgIcon, ImageConfig.defaultImageConfig());
            }
        }
        // Name, bet, badge and winner marker start hidden until data is set.
        resetChairState();

    }

    public View getChairView() {
        return view;
    }

    public void onDestroy() {
        // Drops every pending frame so the runnable stops posting to this chair's views.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置倍数,并逐位转化为图片显示
     */
    public void setData(int multiple) {
        // Kept for getMultiple; the display below is built from the same value.
        this.multiple = multiple;
        String multipleNumString = String.valueOf(multiple);

        char[] charArr = multipleNumString.toCharArray();
        // Cleared first so a new value replaces the old digits: 12 gives images for 1 and 2, then
        // sc_mult.
        mTxtMultipleLayout.removeAllViews();
        for (int i = 0; i < charArr.length; i++) {
            RecycleImageView numIv = new RecycleImageView(mContext);
            ImageLoader.loadImageBackgroundResource(multNumber[Integer.parseInt(charArr[i] + "")], numIv, ImageConfig.defaultImageConfig());
            mTxtMultipleLayout.addView(numIv);
        }
        RecycleImageView txtIv = new RecycleImageView(mContext);
        ImageLoader.loadImageBackgroundResource(R.drawable.sc_mult, txtIv, ImageConfig.defaultImageConfig());
        mTxtMultipleLayout.addView(txtIv);
        // Setting a multiple also hides the winner marker shown by setSelectedState(true).
        if (mMultipleLayout.getVisibility() != View.VISIBLE) {
            mMultipleLayout.setVisibility(View.VISIBLE);
        }
        if (mChairRivSelected != null && mChairRivSelected.getVisibility() == View.VISIBLE) {
            mChairRivSelected.setVisibility(View.INVISIBLE);
        }
    }

    public void setOnChairItemClickEventWeakRef(SwivelChairGamePannel.OnChairItemClickEvent onChairItemClickEvent) {
        // Only the first callback is kept; later calls change nothing.
        if (onChairItemClickEventWeakRef == null) {
            onChairItemClickEventWeakRef = new WeakReference<SwivelChairGamePannel.OnChairItemClickEvent>(onChairItemClickEvent);
        }
    }

    /**
     * 设置下注钻石数据
     */
    public void setBettingDiamondData(int baseBetting) {
        // Zero or negative amounts leave the current text, visibility and isBetting unchanged.
        if (baseBetting <= 0) return;
        mBettingMoneyTxt.setText(Integer.toString(baseBetting));
        if (mBettingMoneyLayout.getVisibility() == View.INVISIBLE) {
            mBettingMoneyLayout.setVisibility(View.VISIBLE);
        }
        // Stays true until setBetting(false); clearBettingDiamondData and the reset methods do not
        // clear it.
        isBetting = true;
    }


    /**
     * 我的下注
     *
     * @return 该椅子显示的下注钻石数
     */
    public int getBetDiamond() {
        // Reads the amount back from the displayed text, so after clearBettingDiamondData empties
        // it this returns 0.
        String bettingMoney = mBettingMoneyTxt.getText().toString();
        if (mBettingMoneyTxt != null) {
            return !StringUtils.isEmpty(bettingMoney) ? StringUtils.safeParseInt(bettingMoney) : 0;
        }
        return 0;
    }


    /**
     * 清除该椅子下所有的下注钻石数据
     */
    public void clearBettingDiamondData() {
        String bettingMoney = mBettingMoneyTxt.getText().toString();
        // An empty text means nothing is shown, so the layout's visibility is left alone.
        if (StringUtils.isEmpty(bettingMoney)) return;
        mBettingMoneyTxt.setText("");
        mBettingMoneyLayout.setVisibility(View.INVISIBLE);
    }


    /**
     * 设置主播名
     *
     * @param anchorName 主播名
     */
    public void setAnchorName(String anchorName) {
        mAnchorNameText.setText(anchorName);
        // Setting a name also reveals the anchor info block that resetChairState hides.
        mAnchorInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 重置座椅下部分状态为隐藏
     */
    public void resetResultChairState() {
        // Beyond resetChairState, this removes the avatar and restores the static chair image used
        // before the frame animation.
        mAnchorHeadCiv.setImageDrawable(null);
        ImageLoader.loadImageBackgroundResource(R.drawable.swivelchair_yz_bm, mChairImg, ImageConfig.defaultImageConfig());
        resetChairState();
    }

    /**
     * 重置座椅下部分状态为隐藏
     */
    public void resetChairState() {
        // Each view is touched only when it is visible; already hidden views are left as they are.
        if (mAnchorInfoLayout != null && mAnchorInfoLayout.getVisibility() == View.VISIBLE) {
            mAnchorInfoLayout.setVisibility(View.INVISIBLE);
        }
        if (mBettingMoneyLayout != null && mBettingMoneyLayout.getVisibility() == View.VISIBLE) {
            mBettingMoneyLayout.setVisibility(View.INVISIBLE);
        }
        if (mMultipleLayout != null && mMultipleLayout.getVisibility() == View.VISIBLE) {
            mMultipleLayout.setVisibility(View.INVISIBLE);
        }
        if (mChairRivSelected != null && mChairRivSelected.getVisibility() == View.VISIBLE) {
            mChairRivSelected.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置该椅子选中情况
     */
    public void setSelectedState(boolean state) {
        if (state) {
            // Loads the marker image only on the first selection; later calls just toggle
            // visibility.
            if (!isloadSelected) {
                isloadSelected = true;
                ImageLoader.loadImageBackgroundResource(R.drawable.swivelchair_selected, mChairRivSelected, ImageConfig.defaultImageConfig());
            }
            mChairRivSelected.setVisibility(View.VISIBLE);
        } else {
            mChairRivSelected.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * 开始播放椅子GIF动画
     */
    public void startChairAnimation() {
        animationRun = true;
        // Removing the pending runnable first keeps a single frame chain when this is called again
        // mid-animation; the first frame shows after frameTime (30 ms).
        handler.removeCallbacks(frameAnimRunnable);
        handler.postDelayed(frameAnimRunnable, frameTime);
    }

    /**
     * 停止播放椅子GIF动画
     */
    public void stopChairAnimation() {
        animationRun = false;
        handler.removeCallbacks(frameAnimRunnable);
        // Reset so the next start begins at the first frame; the chair image keeps the last frame
        // drawn.
        frameIndex = 0;
    }

    public boolean isBetting() {
        return isBetting;
    }

    public void setBetting(boolean betting) {
        isBetting = betting;
    }

    public void setmIconUrl(String mIconUrl) {
        this.mIconUrl = mIconUrl;
    }

    //帧动画,用handle实现
    private Runnable frameAnimRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run draws the current frame and then either ends the cycle or posts the next
            // run.
            ImageLoader.loadImageBackgroundResource(chairFrameImgIds[frameIndex], mChairImg, ImageConfig.defaultImageConfig());
            // With 10 entries the tenth run makes frameIndex 10, resets it and ends, about 300 ms
            // after start. The last three entries are the same image, so the final pose holds for
            // two extra frames before the avatar loads.
            if (++frameIndex == chairFrameImgIds.length) {
                frameIndex = 0;
                animationRun = false;
                //播放完成后显示主播头像
                if (mIconUrl != null && !mIconUrl.equals("")) {
                    // The avatar is loaded only when a non-empty URL was set, with
                    // default_portrait as the fallback.
                    ImageLoader.loadImage(mIconUrl, mAnchorHeadCiv, ImageConfig.defaultImageConfig(), R.drawable.default_portrait);
                }

            } else if (animationRun) {
                // Once stopChairAnimation clears animationRun, a run already in progress posts no
                // further frame.
                handler.postDelayed(this, frameTime);
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The cast holds because this listener is registered only on mChairContairLayout in the
        // constructor.
        LinearLayout imgView = (LinearLayout) v;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press is swallowed with no animation and no callback while
                // SwivelChairGamePannel.canBetRank is false or its static needUp is true.
                if (!SwivelChairGamePannel.canBetRank || SwivelChairGamePannel.needUp) {
                    return true;
                }
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "wwd swivelchair actionDown SwivelChairGamePannel.needUp=" + SwivelChairGamePannel.needUp + "|SwivelChairGamePannel.canBetRank=" + SwivelChairGamePannel.canBetRank, new Object[0]);
                }
                imgView.startAnimation(animDwon);
                // Keeps the layout in the press animation's end state until animUp runs.
                animDwon.setFillAfter(true);
                needUp = true;

                SwivelChairGamePannel.OnChairItemClickEvent event2 = onChairItemClickEventWeakRef != null ? onChairItemClickEventWeakRef.get() : null;
                if (event2 != null) {
                    // Reports this chair's position on press, not on release.
                    event2.clickEvent(chairPos);
                }


                break;

            case MotionEvent.ACTION_UP:
                if (needUp) {
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "wwd swivelchair actionUp needUp=" + needUp + "  SwivelChairGamePannel.needUp=" + SwivelChairGamePannel.needUp, new Object[0]);
                    }
                    needUp = false;
                    // Clears both the chair's flag and the panel's static flag, so the check on
                    // ACTION_DOWN lets the next press on any chair through.
                    SwivelChairGamePannel.needUp = false;
                    imgView.startAnimation(animUp);
                    animUp.setFillAfter(true);
                }
                break;

            default:
                break;
        }
        // Returns true for every event, including swallowed presses, so this view keeps receiving
        // the gesture through ACTION_UP.
        return true;
    }

    public int getMultiple() {
        return multiple;
    }

}
