/*
 * List row for one anchor. After inflation it caches its child views and wires the follow button.
 * bindData fills the name, description, time or live label, avatar and button state from an
 * AnchorInfo, and button taps reach the listener with the bound position and uid. Its private
 * setters write to a view only when the value differs, so rebinding a recycled row with the same
 * data causes no redundant updates.
 */
package com.yy.mobile.ui.channelofficialInfo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.image.CircleImageView;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.ui.utils.NoRepeatClickListener;
import com.yy.mobile.ui.widget.DrawableCenterTextView;
import com.yy.mobile.util.StringUtils;

/**
 * 主播列表item
 */
public class AnchorListItem extends LinearLayout {

    private TextView mTimeTitle;
    private CircleImageView mCircleImageView;
    private ImageView mAnchorLiveImg;
    private DrawableCenterTextView mFocusTextView;
    private TextView mNameTextView;
    private TextView mDecTextView;

    /**
     * Last color applied to the time title, so setTextColor runs only when the color changes.
     */
    private int mTimeColor = -1;

    private int mPosition;
    private AnchorInfo mAnchorInfo;
    protected OnSubscribeListener mOnSubscribeListener;

    public AnchorListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mAnchorLiveImg = (ImageView) findViewById(R.id.anchor_live_img);
        mCircleImageView = (CircleImageView) findViewById(R.id.anchor_img);
        mFocusTextView = (DrawableCenterTextView) findViewById(R.id.anchor_focus);
        mTimeTitle = (TextView) findViewById(R.id.time_title);
        mNameTextView = (TextView) findViewById(R.id.tv_anchor_name);
        mDecTextView = (TextView) findViewById(R.id.tv_anchor_dec);

        mFocusTextView.setOnClickListener(new NoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View view) {
                // Taps before bindData, or with no listener set, are ignored.
                if (mAnchorInfo != null && mOnSubscribeListener != null) {
                    // The action follows the bound flag: a subscribed anchor triggers unsubscribe,
                    // otherwise subscribe.
                    if (mAnchorInfo.isSubscribe) {
                        mOnSubscribeListener.onUnSubscribeListener(mPosition, mAnchorInfo.uid);
                    } else {
                         mOnSubscribeListener.onSubscribeListener(mPosition, mAnchorInfo.uid);
                    }
                }
            }
        });
    }

    public void bindData(int position, AnchorInfo anchorInfo) {
        // A null anchor leaves the row showing its previous data and binding.
        if (anchorInfo != null) {

            mAnchorInfo = anchorInfo;
            mPosition = position;

            // An empty name or description hides its view and clears the text, so a recycled row
            // keeps nothing stale.
            if (!TextUtils.isEmpty(anchorInfo.name)) {
                setVisibility(mNameTextView, VISIBLE);
                setText(mNameTextView, anchorInfo.name);
            } else {
                setVisibility(mNameTextView, GONE);
                setText(mNameTextView, "");
            }
            if (!TextUtils.isEmpty(anchorInfo.desc)) {
                setVisibility(mDecTextView, VISIBLE);
                setText(mDecTextView, anchorInfo.desc);
            } else {
                setVisibility(mDecTextView, GONE);
                setText(mDecTextView, "");
            }

            // The current anchor shows the live label in the highlight color, hides the follow
            // button and shows the live icon; any other anchor shows its converted start time and
            // the follow button.
            if (anchorInfo.isCurrent) {
                mTimeTitle.setText(getResources().getString(R.string.str_anchor_living));
                int timeColor = getResources().getColor(R.color.bg_high_light);
                if (mTimeColor != timeColor) {
                    mTimeColor = timeColor;
                    mTimeTitle.setTextColor(timeColor);
                }
                setVisibility(mFocusTextView, GONE);
                setVisibility(mAnchorLiveImg, VISIBLE);
            } else {
                setText(mTimeTitle, DateUtils.convertTime(anchorInfo.startTime));
                int timeColor = getResources().getColor(R.color.shenqu_black);
                if (mTimeColor != timeColor) {
                    mTimeColor = timeColor;
                    mTimeTitle.setTextColor(timeColor);
                }
                setVisibility(mFocusTextView, VISIBLE);
                setVisibility(mAnchorLiveImg, GONE);
            }
            ImageLoader.loadImage(anchorInfo.avatar,
                    mCircleImageView, ImageConfig.bigImageConfig(), R.drawable.default_portrait);

            setFocusTextViewState(anchorInfo.isSubscribe);
        }
    }


    private void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility)
            view.setVisibility(visibility);
    }

    private void setText(TextView textView, String text) {
        // Writes only when the current text is null or its string differs from the new text.
        if (textView != null && (textView.getText() == null || textView.getText() != null && !StringUtils.equal(textView.getText().toString(), text))) {
            textView.setText(text);
        }
    }

    public void setFocusTextViewState(boolean isHasSubscribe) {
        // Compares the button's label with the label the new state needs and restyles only on a
        // mismatch, so the label serves as the record of the applied state.
        if (mFocusTextView.getText() == null || !StringUtils.equal(mFocusTextView.getText().toString(),
                isHasSubscribe ? getResources().getString(R.string.str_unsubscribe) : getResources().getString(R.string.str_subscribe))) {
            if (isHasSubscribe) {
                mFocusTextView.setText(getResources().getString(R.string.str_unsubscribe));
                mFocusTextView.setTextColor(getResources().getColor(R.color.txt_color_follow));
                mFocusTextView.setGravity(Gravity.CENTER);
                mFocusTextView.setBackgroundResource(R.drawable.bg_lian_mai_apply_diable);           //设置已关注背景色
                mFocusTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);      //去掉图片
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.living_icon_follow_new);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mFocusTextView.setCompoundDrawables(drawable, null, null, null);                    //设置left加号图标
                mFocusTextView.setBackgroundResource(R.drawable.bg_lian_mai_apply_text);            //设置未关注背景色
                mFocusTextView.setTextColor(getResources().getColor(R.color.txt_color_unfollow));
                mFocusTextView.setText(getResources().getString(R.string.str_subscribe));
                mFocusTextView.setGravity(Gravity.CENTER_VERTICAL);
            }
        }
    }

    /**
     * Implemented by the hosting screen; both calls carry the row position and the anchor uid.
     */
    public interface OnSubscribeListener {
        void onSubscribeListener(int position, long uid);
        void onUnSubscribeListener(int position, long uid);
    }

    public void setSubscribeListener(OnSubscribeListener onSubscribeListener) {
        mOnSubscribeListener = onSubscribeListener;
    }
}
