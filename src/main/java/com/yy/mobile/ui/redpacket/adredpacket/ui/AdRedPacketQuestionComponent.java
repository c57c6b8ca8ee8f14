/*
 * Shows a multiple-choice question whose correct answer lets the viewer grab an ad red packet.
 * onCreateContentView loads default button images into res and hides the three choice buttons.
 * initViews fills in the question and up to three answers, tagging each button with its answer
 * object. Checking a button runs the network, login and in-progress checks, then checkAnswer. A
 * right answer starts the grab through the template; a wrong one marks the chosen button.
 * onLoadSkin can later replace the images in res from skin files.
 */
package com.yy.mobile.ui.redpacket.adredpacket.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.FP;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.redpacket.AdRedPacketAnswer;
import com.yymobile.core.redpacket.AdRedpacketEntity;
import com.yymobile.core.redpacket.AdSkinConfig;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AdRedPacketQuestionComponent extends AdRedPacketTemplate {
    public static final String TAG = "AdRedPacketQuestionComponent";
    /**
     * Keys into res; only these two keys are ever stored.
     */
    public static final int RES_NORMAL = 0;
    public static final int RES_ERROR = 2;

    RadioGroup rg;
    RadioButton rb1;
    RadioButton rb2;
    RadioButton rb3;

    /**
     * Shared by every button: RES_NORMAL is the resting image and RES_ERROR the wrong-answer
     * image, which also serves as the pressed image in getBackground.
     */
    ArrayMap<Integer, BitmapDrawable> res = new ArrayMap<>();


    @Override
    protected View onCreateContentView(LayoutInflater inflater, RelativeLayout parent, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.adredpacket_template_question, parent, false);

        res.put(RES_NORMAL, ImageLoader.getBitmapDrawableFromResource(R.drawable.adredpacket_btn_normal, ImageConfig.defaultARGBImageConfig()));
        res.put(RES_ERROR, ImageLoader.getBitmapDrawableFromResource(R.drawable.adredpacket_btn_fault, ImageConfig.defaultARGBImageConfig()));


        rg = (RadioGroup) content.findViewById(R.id.rg);
        rb1 = (RadioButton) content.findViewById(R.id.rb1);
        rb2 = (RadioButton) content.findViewById(R.id.rb2);
        rb3 = (RadioButton) content.findViewById(R.id.rb3);

        // Buttons stay hidden unless initViews finds non-null answer text for their slot.
        rb1.setVisibility(View.GONE);
        rb2.setVisibility(View.GONE);
        rb3.setVisibility(View.GONE);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // clearCheck below calls this listener again with NO_ID, and this return stops
                // that second call from re-running the checks.
                if (checkedId == View.NO_ID) {
                    return;
                }
                // The checks run in this order: network, then login, then a grab already in
                // progress. Any failure clears the check but does nothing else.
                if (!checkNetToast()) {
                    group.clearCheck();
                    return;
                }

                if (!checkLogin()) {
                    group.clearCheck();
                    return;
                }

                if (isInAnim) {
                    toast("\u6b63\u5728\u62a2\u7ea2\u5305...");
                    group.clearCheck();
                    return;
                }

                // Routing goes by view id; the answer itself is read from the button's tag in
                // checkAnswer.
                if (checkedId == rb1.getId()) {
                    checkAnswer(rb1);
                } else if (checkedId == rb2.getId()) {
                    checkAnswer(rb2);
                } else if (checkedId == rb3.getId()) {
                    checkAnswer(rb3);
                }

            }
        });

        tvTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        return content;
    }

    private void checkAnswer(RadioButton rb) {
        // Only buttons that initViews tagged carry an AdRedPacketAnswer, so an untagged button is
        // ignored.
        if (mAdRedpacketEntity != null && mAdRedpacketEntity.choiceQuestion != null && rb.getTag() instanceof AdRedPacketAnswer) {

            Map<String, String> ext = new HashMap<>();
            ext.put("key1", mAdRedpacketEntity.adRPId);
            // The event is sent before the answer is compared, so right and wrong choices are both
            // reported with the packet id.
            ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51040", "0002", ext);
            AdRedPacketAnswer answer = (AdRedPacketAnswer) rb.getTag();
            // Answers are matched by id against rightAnswer, not by their text or position.
            if (answer.id == mAdRedpacketEntity.choiceQuestion.rightAnswer) {
                // Clears isNeedReplace before the grab starts, then restores every button to the
                // skinned normal background.
                mRedPacketItem.isNeedReplace = false;
                robAdRedPacket();
                loadNormalBg();
            } else {
                // The wrong button keeps its check, and checking an already checked RadioButton
                // fires no change. Tapping it again therefore does nothing until another button is
                // chosen.
                ViewUtils.setBackground(rb, (Drawable) res.get(RES_ERROR));
                rb.setText("\u4f60\u7684\u9009\u62e9\u4e0d\u5bf9\u54e6");
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (mAdRedpacketEntity != null && mAdRedpacketEntity.choiceQuestion != null) {

            AdRedpacketEntity.ChoiceQuestion choiceQuestion = mAdRedpacketEntity.choiceQuestion;
            if (choiceQuestion.question != null) {
                tvTitle.setText(choiceQuestion.question);
            }
            // Answers map by position: index 0 to rb1, 1 to rb2, 2 to rb3, and entries past the
            // third are not shown. For example, a list of two leaves rb3 hidden.
            if (choiceQuestion.answers != null && choiceQuestion.answers.size() > 0) {
                AdRedPacketAnswer answer = choiceQuestion.answers.get(0);
                if (answer.answer != null) {
                    rb1.setText(answer.answer);
                    rb1.setVisibility(View.VISIBLE);
                    rb1.setTag(answer);
                }
                if (choiceQuestion.answers.size() > 1) {
                    AdRedPacketAnswer answer1 = choiceQuestion.answers.get(1);
                    if (answer1.answer != null) {
                        rb2.setText(answer1.answer);
                        rb2.setVisibility(View.VISIBLE);
                        rb2.setTag(answer1);

                    }
                }
                if (choiceQuestion.answers.size() > 2) {
                    AdRedPacketAnswer answer2 = choiceQuestion.answers.get(2);
                    if (answer2.answer != null) {
                        rb3.setText(answer2.answer);
                        rb3.setVisibility(View.VISIBLE);
                        rb3.setTag(answer2);

                    }
                }
            }
        }
    }

    /**
     * Each button gets its own StateListDrawable because a drawable holds a single current state.
     * The bitmaps inside are still the shared entries in res.
     */
    private void loadNormalBg() {
        ViewUtils.setBackground(rb1, getBackground());
        ViewUtils.setBackground(rb2, getBackground());
        ViewUtils.setBackground(rb3, getBackground());
    }

    private StateListDrawable getBackground() {
        StateListDrawable sd = new StateListDrawable();
        BitmapDrawable press = res.get(RES_ERROR);
        BitmapDrawable normal = res.get(RES_NORMAL);

        // The first matching state wins, and the empty state set matches everything, so the
        // pressed state must be added first.
        sd.addState(new int[]{android.R.attr.state_pressed}, press);
        sd.addState(new int[]{}, normal);
        return sd;
    }

    @Override
    protected void onLoadSkin(String rootDir, AdSkinConfig skinConfig) {
        // A button2 image replaces the normal drawable and is reapplied at once. On a failed load
        // the default stays.
        if (!FP.empty(skinConfig.button2)) {
            ImageLoader.loadBitmap(getActivity(), rootDir + File.separator + skinConfig.button2, new ImageLoader.BitmapLoadListener() {
                @Override
                public void onLoadFailed(Exception e) {

                }

                @Override
                public void onResourceReady(Bitmap bitmap) {
                    res.put(RES_NORMAL, new BitmapDrawable(rb1.getResources(), bitmap));
                    loadNormalBg();
                }
            });
        }

        // A button3 image replaces the error drawable but is only stored. It shows on the next
        // wrong answer or the next loadNormalBg.
        if (!FP.empty(skinConfig.button3)) {
            ImageLoader.loadBitmap(getActivity(), rootDir + File.separator + skinConfig.button3, new ImageLoader.BitmapLoadListener() {
                @Override
                public void onLoadFailed(Exception e) {

                }

                @Override
                public void onResourceReady(Bitmap bitmap) {
                    res.put(RES_ERROR, new BitmapDrawable(rb1.getResources(), bitmap));
                }
            });
        }


        // Alpha 255 makes the skin's button color fully opaque.
        int btnColor = Color.argb(255, skinConfig.btnR, skinConfig.btnG, skinConfig.btnB);
        rb1.setTextColor(btnColor);
        rb2.setTextColor(btnColor);
        rb3.setTextColor(btnColor);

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
        super.onDestroyView();
    }
}
