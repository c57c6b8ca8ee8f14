/*
 * Shows the grab button of an ad red packet on top of the inherited template, tightens the logo
 * and title spacing and caps the title length. Optional skin images from a directory replace the
 * default background and button drawables when they load. A click first reports a statistic event,
 * then passes the template's animation, network and login checks before it starts an endless 3D
 * spin of the button and sends the grab request. The template's response and error callbacks stop
 * that spin.
 */
package com.yy.mobile.ui.redpacket.adredpacket.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.widget.Rotate3dAnimation;
import com.yy.mobile.util.FP;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.redpacket.AdSkinConfig;
import com.yymobile.core.redpacket.GrabRedPacketInfo;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * <p> 抢广告红包
 */
public class AdRedPacketRobComponent extends AdRedPacketTemplate implements View.OnClickListener {

    public static final String TAG = "AdRedPacketRobComponent";
    /**
     * The grab button; it is the content view handed to the template and the view that spins while
     * a grab is pending.
     */
    Button mBtnRob;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, RelativeLayout parent, @Nullable Bundle savedInstanceState) {
        root.setBackgroundResource(R.drawable.adredpacket_bg);
        // Inflated with attachToRoot false because the template attaches the returned view itself.
        mBtnRob = (Button) inflater.inflate(R.layout.adredpacket_template_common, parent, false);
        mBtnRob.setOnClickListener(this);
        return mBtnRob;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Margins change only when the parent gives RelativeLayout params; any other params keep
        // their layout values.
        if (ivLogo.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) ivLogo.getLayoutParams()).topMargin = dp(21);
        }
        if (tvTitle.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) tvTitle.getLayoutParams()).topMargin = dp(7);
        }

        // TextView applies its filters to setText as well, so a long entity name set below is cut
        // to 24 characters.
        tvTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});

        // With no entity or an empty name the title keeps its default text.
        if (mAdRedpacketEntity != null && !FP.empty(mAdRedpacketEntity.name)) {
            tvTitle.setText(mAdRedpacketEntity.name);
        }
    }

    @Override
    protected void onLoadSkin(String rootDir, AdSkinConfig skinConfig) {
        // Each skin image is optional: an empty name keeps the default background set in
        // onCreateContentView.
        if (!FP.empty(skinConfig.background1)) {
            // The path is rootDir, the separator and the file name, e.g. "skin" and "bg.png" give
            // "skin/bg.png" on Android; a failed load is ignored, so the default stays.
            ImageLoader.loadBitmap(getActivity(), rootDir + File.separator + skinConfig.background1 ,new ImageLoader.BitmapLoadListener() {
                @Override
                public void onLoadFailed(Exception e) {

                }

                @Override
                public void onResourceReady(Bitmap resource) {
                    ViewUtils.setBackground(root, new BitmapDrawable(root.getResources(), resource));
                }
            });
        }

        // Same scheme for the button image; an empty name or a failed load leaves the layout's own
        // button background.
        if (!FP.empty(skinConfig.button1)) {
            ImageLoader.loadBitmap(getActivity(), rootDir + File.separator + skinConfig.button1, new ImageLoader.BitmapLoadListener() {
                @Override
                public void onLoadFailed(Exception e) {

                }

                @Override
                public void onResourceReady(Bitmap resource) {
                    ViewUtils.setBackground(mBtnRob, new BitmapDrawable(mBtnRob.getResources(),resource));
                }
            });
        }
    }




    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (mBtnRob != null){
            // Stops the endless rotation before the view goes away.
            mBtnRob.clearAnimation();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnRob){
            if (mAdRedpacketEntity != null){
                // The statistic is sent on every click with a loaded entity, even when a check
                // below then rejects the click; key1 carries the packet id.
                Map<String,String> data2=new HashMap<>();
                data2.put("key1",mAdRedpacketEntity.adRPId);
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(),"51040","0002",data2);
            }
            // While the template reports an animation in progress, the click does nothing more.
            if (isInAnim) {
                return;
            }

            if (!checkNetToast()) {
                return;
            }
            if (!checkLogin()) {
                return;
            }

            mRedPacketItem.isNeedReplace = false;
            // The spin starts before the request so it runs while the reply is awaited;
            // onAdRedPacketRsp or onAdRedPacketReqError stops it.
            rotate3d();
            robAdRedPacket();
        }
    }

    @Override
    protected void onAdRedPacketRsp(GrabRedPacketInfo grabRedPacketInfo) {
        super.onAdRedPacketRsp(grabRedPacketInfo);
        // Stops the spin begun in onClick; the null check covers a button that was never created.
        if (mBtnRob != null) {
            mBtnRob.clearAnimation();
        }
    }

    @Override
    protected void onAdRedPacketReqError() {
        super.onAdRedPacketReqError();
        if (mBtnRob != null) {
            mBtnRob.clearAnimation();
        }
    }

    /**
     * 红包3D
     */
    private void rotate3d(){
        // One turn from 0 to 360 degrees around the button centre; integer division means a 201x80
        // button pivots at (100, 40).
        Rotate3dAnimation anim = new Rotate3dAnimation(0, 360.0f, mBtnRob.getWidth()/ 2 , mBtnRob.getHeight()/ 2 , 20,false);
        anim.setDuration(1000);
        // With 1000 ms per turn and Integer.MAX_VALUE repeats, the spin only ends through
        // clearAnimation.
        anim.setRepeatCount(Integer.MAX_VALUE);
        anim.setRepeatMode(-1);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mBtnRob.startAnimation(anim);
    }

}
