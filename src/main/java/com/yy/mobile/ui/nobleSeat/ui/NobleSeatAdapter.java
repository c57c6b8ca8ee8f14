/*
 * Backs a list of up to 20 noble seat entries and binds each row's portrait, noble grade icon and
 * contribution value, with a crown, background and gradient text that depend on rank. setData
 * copies the incoming list into one shared Vector that getCount, getItem and getView read, and
 * getData hands out that same Vector. A one-shot highlight is armed by playAnimation(pos) and used
 * up in the next getView for that position when the logged-in uid matches the item's uid. The
 * highlight runs scale, fade and shine animations and reports start and finish through
 * PlayAnimationListener. removeCacheDrawables evicts the portrait bitmaps that loadPortrait
 * loaded, under the same small image config.
 */
package com.yy.mobile.ui.nobleSeat.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.channel.core.AbsChannelControllerCore;
import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.contribution.ui.AnimationCircleView;
import com.yy.mobile.ui.home.FaceHelperFactory;
import com.yy.mobile.ui.nobleSeat.core.NobleSeatProtocol;
import com.yy.mobile.ui.streamlight.EntIdentityIconSet;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.Vector;

public class NobleSeatAdapter extends BaseAdapter {


    private static final String TAG = "NobleSeatAdapter";

    /**
     * Live backing store that is never reassigned, so it is never null. getData returns this same
     * instance, so callers can see and change what the adapter renders.
     */
    private Vector<NobleSeatProtocol.MobileNobleInfo> mInfoList = new Vector<>();
    private Context mContext;


    public NobleSeatAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Builds each item's head URL from its icon and iconIndex extras via getFriendHeadUrl and
     * removes that bitmap from the cache under smallImageConfig, the config loadPortrait loads
     * with. Null items, items without extend and null URLs are skipped.
     */
    public void removeCacheDrawables() {
        if (mInfoList != null && mInfoList.size() > 0) {
            Map<String, String> extend = null;
            String headPic = null;
            String iconIndex = null;
            String iconHttpUrl = null;
            ImageConfig config = ImageConfig.smallImageConfig();
            for (NobleSeatProtocol.MobileNobleInfo item : mInfoList) {
                if (item == null || item.extend == null) {
                    continue;
                }
                extend = item.extend;
                headPic = extend.get("icon");
                iconIndex = extend.get("iconIndex");
                iconHttpUrl = FaceHelperFactory.getFriendHeadUrl(headPic, StringUtils.safeParseInt(iconIndex));
                if (iconHttpUrl == null) {
                    continue;
                }
                ImageLoader.removeBitmapFromCache(iconHttpUrl, config);
            }

        }
    }

    public Vector<NobleSeatProtocol.MobileNobleInfo> getData() {
        return mInfoList;
    }

    /**
     * Replaces the contents rather than the instance, so references from getData stay valid, and
     * keeps at most the first 20 entries: 25 incoming items leave indices 0 to 19. A null list
     * just clears the adapter, and every call ends with a refresh.
     */
    public void setData(Vector<NobleSeatProtocol.MobileNobleInfo> infoList) {
        mInfoList.clear();
        if (infoList != null) {
            if (infoList.size() > 20) {
                mInfoList.addAll(infoList.subList(0, 20));
            } else {
                mInfoList.addAll(infoList);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Optional; the click handler checks it for null at click time, so it may be set or cleared
     * after rows are bound.
     */
    private OnNobleSeatItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnNobleSeatItemClickListener l) {
        this.mOnItemClickListener = l;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mInfoList.size();
    }

    /**
     * Out-of-range indices fall back to the first item instead of throwing, so index 7 on a 3-item
     * list returns item 0. Only an empty list yields null, which getView binds as a bare row.
     */
    @Override
    public NobleSeatProtocol.MobileNobleInfo getItem(int i) {
        if (mInfoList.size() > 0) {
            if (i < mInfoList.size()) {
                return mInfoList.get(i);
            } else {
                return mInfoList.get(0);
            }
        } else {
            return null;
        }
    }

    /**
     * Always 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    public interface OnNobleSeatItemClickListener {
        void onItemClick(int pos, View view, NobleSeatProtocol.MobileNobleInfo info);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.nobleseat_layout_seat_item, parent, false);
        }

        final NobleSeatProtocol.MobileNobleInfo itemInfo = getItem(position);
        // Set again on every bind so a recycled row reports its current position and item, not the
        // ones from its first binding.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener)
                    mOnItemClickListener.onItemClick(position, v, itemInfo);
            }
        });
        // Returns without binding any child view; the click listener above is still attached and
        // passes a null item.
        if (itemInfo == null) {
            MLog.info(TAG, "itemInfo is null index is " + position);
            return convertView;
        }

        //设置头像
        CircleImageView headView = (CircleImageView) convertView.findViewById(R.id.headView);
        loadPortrait(itemInfo, headView);

        //设置贵族图标
        RecycleImageView nobleIcon = (RecycleImageView) convertView.findViewById(R.id.nobleIcon);
        // A grade of 0 or below hides the icon; positive grades map to a drawable through
        // EntIdentityIconSet.
        if (itemInfo.grade > 0) {
            nobleIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadImageResource(EntIdentityIconSet.getIconResId(itemInfo.grade), nobleIcon, com.yy.mobile.image.ImageConfig.defaultImageConfig());
        } else {
            nobleIcon.setVisibility(View.GONE);
        }

        //设置贡献值和排名
        ImageView ivHuangguan = (ImageView) convertView.findViewById(R.id.icon_ctb_rank);
        TextView tvContributeValue = (TextView) convertView.findViewById(R.id.tv_ctb_value);
        TextView tvContributeInRank = (TextView) convertView.findViewById(R.id.tv_ctb_in_rank);

        // Position doubles as rank, so rows 0, 1 and 2 get the top-three styling. In the game
        // template the crown is hidden after this call, overriding whatever loadContribution set.
        loadContribution(position,itemInfo, tvContributeValue, ivHuangguan);
        if (isGameTemplate()) {
            ivHuangguan.setVisibility(View.GONE);
        }

        //设置动画
        final AnimationCircleView animationCircleView = (AnimationCircleView) convertView.findViewById(R.id.acv_in_rank);
        // The game template never plays the highlight. Otherwise all three conditions must hold,
        // and animationPosition is reset to -1 first so the effect fires once and later rebinds of
        // the same row do not replay it.
        if (isGameTemplate()) {
            //屏蔽上榜播放动画
        }
        else if (animationPosition == position && !animationCircleView.isAnimationPlaying()
                && LoginUtil.getUid() == itemInfo.uid) {
            animationPosition = -1;
            animationCircleView.playAnimation();

            playScaleAnimation(headView);
            playScaleAnimation(animationCircleView);
            playAlphaAnimation(tvContributeInRank);
            playBlingAnimation(tvContributeInRank);
        }

        return convertView;
    }

    /**
     * Unless the channel controller core is present and its intercept check returns true, picks
     * one of two paths. A head picture path containing header/10001.jpg skips the face lookup and
     * gives the loader R.drawable.default_portrait. Anything else, including null or empty, goes
     * through FaceHelperFactory.loadFace with iconIndex parsed by safeParseInt. extend must be
     * non-null here.
     */
    private void loadPortrait(NobleSeatProtocol.MobileNobleInfo itemInfo, final RecycleImageView portraitIv) {


        MLog.info(TAG, "loadPortrait: itemInfo = " + itemInfo);

        Map<String, String> extend = itemInfo.extend;
        String headPic = extend.get("icon");
        String iconIndex = extend.get("iconIndex");

        MLog.info(TAG, "loadPortrait: icon = " + headPic + ", iconIndex = " + iconIndex);

        AbsChannelControllerCore absChannelControllerCore = ICoreManagerBase.getCore(AbsChannelControllerCore.class);
        if (absChannelControllerCore == null || !absChannelControllerCore.isInterceptShowVivoPortrait(headPic, portraitIv)) {
            if (!StringUtils.isEmpty(headPic) && headPic.contains("header/10001.jpg")) {
                ImageLoader.loadImage("", portraitIv, ImageConfig.smallImageConfig(), R.drawable.default_portrait);
            } else {
                FaceHelperFactory.loadFace(headPic, StringUtils.safeParseInt(iconIndex),
                        FaceHelperFactory.FaceType.FriendFace,
                        portraitIv,
                        ImageConfig.smallImageConfig(),
                        R.drawable.default_portrait);
            }
        }
    }

    /**
     * Does nothing if any argument is null. Each call builds a new GradientManager sized from the
     * text view's current width and height, which are those of its last layout.
     */
    private void loadContribution(int rank, NobleSeatProtocol.MobileNobleInfo itemInfo, TextView tvCtb, ImageView ivHuangguan) {
        if (itemInfo == null || tvCtb == null || ivHuangguan == null)
            return;

        final Map<String, String> extend = itemInfo.extend;
        // Without a ctbValue extra, both the value and the crown are hidden. Otherwise rank picks
        // the styling: 0, 1 and 2 each get their own crown, background and gradient, and any other
        // rank hides the crown and uses the normal gradient.
        if (extend.get("ctbValue") != null) {
            tvCtb.setVisibility(View.VISIBLE);
            tvCtb.setTextColor(Color.parseColor("#ffffff"));
            tvCtb.setText(convertToShortString(extend.get("ctbValue")));
            if (rank == 0) {
                ivHuangguan.setVisibility(View.VISIBLE);
                ivHuangguan.setBackgroundResource(R.drawable.liveroom_ctb_1);
                tvCtb.setBackgroundResource(R.drawable.bg_ctb_result_drawable1);
                int mWidth = tvCtb.getWidth();
                int mHeight = tvCtb.getHeight();
                Point size = new Point(mWidth, mHeight);
                GradientManager mGradientManager = new GradientManager(mContext, size);
                tvCtb.getPaint().setShader(mGradientManager.getFirstLinearGradient());
            } else if (rank == 1) {
                ivHuangguan.setVisibility(View.VISIBLE);
                ivHuangguan.setBackgroundResource(R.drawable.liveroom_ctb_2);
                tvCtb.setBackgroundResource(R.drawable.bg_ctb_result_drawable2);
                int mWidth = tvCtb.getWidth();
                int mHeight = tvCtb.getHeight();
                Point size = new Point(mWidth, mHeight);
                GradientManager mGradientManager = new GradientManager(mContext, size);
                tvCtb.getPaint().setShader(mGradientManager.getSecondLinearGradient());
            } else if (rank == 2) {
                ivHuangguan.setVisibility(View.VISIBLE);
                ivHuangguan.setBackgroundResource(R.drawable.liveroom_ctb_3);
                tvCtb.setBackgroundResource(R.drawable.bg_ctb_result_drawable3);
                int mWidth = tvCtb.getWidth();
                int mHeight = tvCtb.getHeight();
                Point size = new Point(mWidth, mHeight);
                GradientManager mGradientManager = new GradientManager(mContext, size);
                tvCtb.getPaint().setShader(mGradientManager.getThirdLinearGradient());
            } else {
                ivHuangguan.setVisibility(View.GONE);
                tvCtb.setBackgroundResource(R.drawable.bg_ctb_value);
                int mWidth = tvCtb.getWidth();
                int mHeight = tvCtb.getHeight();
                Point size = new Point(mWidth, mHeight);
                GradientManager mGradientManager = new GradientManager(mContext, size);
                tvCtb.getPaint().setShader(mGradientManager.getNormalLinearGradient());
            }
        } else {
            tvCtb.setVisibility(View.GONE);
            ivHuangguan.setVisibility(View.GONE);
        }


    }

    /**
     * Position armed for the one-shot highlight; -1 means none. playAnimation sets it and getView
     * clears it when it starts playing.
     */
    private int animationPosition = -1;

    /**
     * Only records the position; nothing plays until getView binds that row.
     */
    public void playAnimation(int pos) {
        animationPosition = pos;
    }


    private void playScaleAnimation(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Five evenly spaced keyframes over 2000 ms give 500 ms steps. The view holds at 1 until
        // 500 ms, grows to 1.1 by 1000 ms, holds until 1500 ms and returns to 1 at 2000 ms, with X
        // and Y in step.
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 1, 1, 1.1f, 1.1f, 1);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 1, 1, 1.1f, 1.1f, 1);

        animatorSet.setDuration(2000);
        animatorSet.play(scaleAnimatorX).with(scaleAnimatorY);

        animatorSet.start();
    }

    private void playAlphaAnimation(final View view) {
        // Eight keyframes over 3500 ms make seven 500 ms steps: the view fades in during the first
        // 500 ms, stays opaque for 2500 ms and fades out in the last 500 ms.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1.0f, 1.0f, 1, 1.0f, 1.0f, 1.0f, 0);
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view is shown when the animation starts and hidden when it ends. A cancel
                // notifies the listener but leaves visibility unchanged.
                view.setVisibility(View.VISIBLE);
                // Start calls onAnimStart. End and cancel call onAnimFinished.
                if (mPlayAnimationListener != null) {
                    mPlayAnimationListener.onAnimStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                if (mPlayAnimationListener != null) {
                    mPlayAnimationListener.onAnimFinished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (mPlayAnimationListener != null) {
                    mPlayAnimationListener.onAnimFinished();
                }
            }
        });
        alphaAnimator.setDuration(3500);
        alphaAnimator.start();
    }

    /**
     * Sweeps a white-to-black mirrored gradient across the text paint for 1000 ms, shifting it
     * right by up to one text width. With a width of 60 px, at 500 ms the gradient runs from 30 to
     * 90. A width of 0, as before layout, falls back to 28 dp.
     */
    private void playBlingAnimation(final TextView tv) {
        //闪光效果
        float width = tv.getWidth();
        if (width == 0) {
            width = ResolutionUtils.convertDpToPixel(28, mContext);
        }
        final Paint paint = tv.getPaint();
        ValueAnimator animator = ValueAnimator.ofFloat(0, width);
        final float finalWidth = width;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                LinearGradient lg = new LinearGradient(0 + value, 0, finalWidth + value, 0, Color.parseColor("#ffffff"), Color.parseColor("#000000"), Shader.TileMode.MIRROR);
                paint.setShader(lg);
                tv.postInvalidate();//重新绘制效果
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Both gradient stops are black, so the paint ends with a solid black shader in
                // place of the sweep.
                LinearGradient lg = new LinearGradient(0, 0, finalWidth, 0, Color.parseColor("#000000"), Color.parseColor("#000000"), Shader.TileMode.CLAMP);
                paint.setShader(lg);
                tv.postInvalidate();//重新绘制效果
            }
        });
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * onAnimStart is reported from the fade animation's start, and onAnimFinished from its end or
     * cancel.
     */
    public interface PlayAnimationListener {
        void onAnimStart();

        void onAnimFinished();
    }

    PlayAnimationListener mPlayAnimationListener;

    public void setPlayAnimationListener(PlayAnimationListener playAnimationListener) {
        this.mPlayAnimationListener = playAnimationListener;
    }

    /**
     * Shortens a numeric string. Values of 100,000,000 and up are divided by that, kept to one
     * decimal rounded down and suffixed 亿, so 123456789 gives 1.2亿. Values of 10,000 and up become
     * whole ten-thousands suffixed 万, so 56789 gives 5万. Smaller values return the input text
     * unchanged. A non-numeric string makes Double.valueOf throw NumberFormatException.
     */
    private String convertToShortString(String value) {
        double doubleValue = Double.valueOf(value);
        if (doubleValue >= 100000000) {
            DecimalFormat format = new DecimalFormat("0.0");
            format.setRoundingMode(RoundingMode.DOWN);
            return format.format(doubleValue / 100000000) + "亿";
        } else if (doubleValue >= 10000) {
            return ((int) (doubleValue / 10000)) + "万";
        } else {
            return value;
        }
    }

    /**
     * Returns false when no channel link core is registered; the core is looked up twice.
     */
    private boolean isGameTemplate() {
        if (ICoreManagerBase.getCore(IChannelLinkCore.class)!=null) {
            return ICoreManagerBase.getCore(IChannelLinkCore.class).isGameTeplate();
        }
        return false;
    }
}
