/*
 * A red-packet screen where the user must type the packet's exact word to claim it. The send
 * button logs a statistic, checks network and login, and then runs sendMessage. sendMessage
 * rejects empty, sensitive or mismatching text, then posts the word to chat decorated with the
 * user's noble, knight, fan and medal tags, and calls robAdRedPacket. onLoadSkin recolours and
 * reskins the button, and the event binder is bound in onViewCreated and unbound in onDestroyView
 * so bus clicks can hide the keyboard.
 */
package com.yy.mobile.ui.redpacket.adredpacket.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IRedPacketClient_componentOnClick_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.richtext.EmoticonFilter;
import com.yy.mobile.richtext.XmlFilter;
import com.yy.mobile.ui.actmedal.core.ActMedalInfo;
import com.yy.mobile.ui.actmedal.core.IActMedalCore;
import com.yy.mobile.ui.truelove.TreasureMedal;
import com.yy.mobile.ui.utils.DateUtils;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.cavalier.CavalierInfo;
import com.yymobile.core.cavalier.ICavalierCore;
import com.yymobile.core.cavalier.ITaskCore;
import com.yymobile.core.cavalier.UserMedalInfo;
import com.yymobile.core.noble.EntIdentity;
import com.yymobile.core.redpacket.AdSkinConfig;
import com.yymobile.core.sensitivewords.ISensitiveWordsCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AdRedPacketWordComponent extends AdRedPacketTemplate {
    public static final String TAG = "AdRedPacketWordComponent";
    private EditText inputBox;
    private Button btnSend;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, RelativeLayout redPackViewGroup, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated view is only returned here and not added to
        // redPackViewGroup.
        View contentView = inflater.inflate(R.layout.adredpacket_template_word, redPackViewGroup, false);
        inputBox = contentView.findViewById(R.id.input_box);
        btnSend = contentView.findViewById(R.id.btn_send);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The statistic is sent before the network and login checks, so every tap is
                // counted, including taps that go no further.
                if (mAdRedpacketEntity != null) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("key1", mAdRedpacketEntity.adRPId);
                    ((IHiidoStatisticCore) ICoreManagerBase
                            .getCore(IHiidoStatisticCore.class)).sendEventStatistic(LoginUtil.getUid(), "51040", "0002", map);
                }

                // When either check returns false the tap ends here and sendMessage is not
                // reached.
                if (!checkNetToast()) {
                    return;
                }

                if (!checkLogin()) {
                    return;
                }
                sendMessage(inputBox.getText().toString());

            }
        });
        // Prefilling the box with the expected word means an unedited box passes the equality
        // check in sendMessage.
        if (mAdRedpacketEntity != null && !FP.empty(mAdRedpacketEntity.word)) {
            inputBox.setText(mAdRedpacketEntity.word);
        }
        if (mAdRedpacketEntity != null && !FP.empty(mAdRedpacketEntity.name)) {
            tvTitle.setText(mAdRedpacketEntity.name);
        }
        // The length filter affects text set after this line, not the name already set above.
        tvTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        return contentView;
    }

    /**
     * Checks run in a fixed order (empty, sensitive, mismatch, busy) and the first failure ends
     * the call. Any Throwable is logged and swallowed, so callers never see an exception.
     */
    public void sendMessage(String msg) {
        try {
            if (StringUtils.isNullOrEmpty(msg)) {
                toast("口令为空!");
                return;
            }
            if (isContainSensitiveWords(msg)) {
                return;
            }
            // The match is exact and case-sensitive: with word "abc", input "abc " or "ABC" is
            // rejected.
            if (mAdRedpacketEntity == null || !msg.equals(mAdRedpacketEntity.word)) {
                toast("口令输入有误!");
                return;
            }
            // While isInAnim is true a new rob is refused, so repeated taps during the animation
            // do not start a second rob.
            if (!isInAnim) {
                MLog.info(TAG, "check message is commond!");
                // From the click path this re-read of the box gives the same string as msg.
                sendChatMsg(inputBox.getText().toString());
                // isNeedReplace is cleared before robAdRedPacket runs, so the rob sees it as
                // false.
                mRedPacketItem.isNeedReplace = false;
                robAdRedPacket();
                ImeUtil.hideIME(getActivity());
            } else {
                toast("正在抢红包...");
            }
        } catch (Throwable throwable) {
            MLog.error(TAG, "[sendMessage] error! throwable=" + throwable);
        }
    }



    private void sendChatMsg(String msg) {
        IChatEmotionCore.ChatMsgInfo info = new IChatEmotionCore.ChatMsgInfo();
        info.msgToSend = msg;
        // The length is taken from the plain text, before msgToSend is replaced by the XML-wrapped
        // form below.
        info.msgLength = EmoticonFilter.parseSpannableLength(msg);

        String uid = String.valueOf(LoginUtil.getUid());
        String fansLevel = "";
        String medalName = "";
        boolean iscba = false;
        // With no true-love info, medal name and fans level stay empty and iscba stays false.
        if (TreasureMedal.getTrueLoveInfo() != null) {
            medalName = TreasureMedal.getTrueLoveInfo().actualMedal;
            fansLevel = TreasureMedal.getTrueLoveInfo().actualFansLevel;
            iscba = TreasureMedal.getTrueLoveInfo().isCBA;
        }

        int knightGrade = 0;
        CavalierInfo cavalierInfo = ((ICavalierCore) ICoreManagerBase.getCore(
                ICavalierCore.class)).getCavalierInfoByUid(LoginUtil.getUid());
        if (cavalierInfo != null) {
            long timeSub = DateUtils.timeSub(DateUtils.getNow(),
                    cavalierInfo.dueTime);
            // A non-negative timeSub sends grade 0; only a negative one sends the cavalier's
            // medalLevel.
            if (timeSub >= 0) {
                knightGrade = 0;
            } else {
                knightGrade = cavalierInfo.medalLevel;
            }
        }
        int nobleLevel = 0;
        // level wins over actNobleType. For example, level 0 with actNobleType 3 gives 3, and an
        // overdue noble always gives 0.
        if (!EntIdentity.isNobleOverDue()) {
            if (EntIdentity.UserNobleInfo.level > 0) {
                nobleLevel = EntIdentity.UserNobleInfo.level;
            } else if (EntIdentity.UserNobleInfo.actNobleType > 0) {
                nobleLevel = EntIdentity.UserNobleInfo.actNobleType;
            }
        }

        String matchId = null;
        IActMedalCore actMedalCore = ICoreManagerBase
                .getCore(IActMedalCore.class);
        ActMedalInfo medalInfo = actMedalCore.getActMedalInfoByUid(LoginUtil
                .getUid());
        // An empty placeholder keeps the reads of level and url below from failing when the user
        // has no act medal.
        if (medalInfo == null) {
            medalInfo = new ActMedalInfo("", "");
        }
        XmlFilter.CreateMedalXmlInfo creatXmlCommonBean = new XmlFilter.CreateMedalXmlInfo(
                nobleLevel, uid, fansLevel, medalName, knightGrade, matchId, medalInfo.level, medalInfo.url, iscba);
        /**
         * 设置用户勋章
         */
        UserMedalInfo userMedalInfo = ICoreManagerBase.getCore(ITaskCore.class).getCurrentUserMedalInfo();
        // The medal-wall entry is added to the tail map only for a positive medal id.
        if (userMedalInfo != null && userMedalInfo.maxPriorityMedalId > 0) {
            creatXmlCommonBean.tailMap.put("UserMedalWallKey", userMedalInfo.maxPriorityMedalId.toString());
        }

        info.msgToSend = XmlFilter.creatXmlNobleChannelMessage(msg,
                creatXmlCommonBean);
        // The channel send is followed by a local echo of the same XML text, so the sender sees
        // their own line.
        ICoreManagerBase.getCore(IChatEmotionCore.class).sendMessage(info);

        ICoreManagerBase.getCore(IChatEmotionCore.class).sendOwnMessage(info.msgToSend);

    }

    /**
     * This returns true for a finance-sensitive word and also for any text in a police-flagged
     * channel. If the lookup throws, it returns false and sending continues.
     */
    private boolean isContainSensitiveWords(String msg) {
        try {
            boolean isContainSensitiveWord = ICoreManagerBase.getCore(ISensitiveWordsCore.class).containFinanceSensitiveWord(msg);

            if (isContainSensitiveWord) {
                MLog.info("containHighSensitiveWord", msg);
                SingleToastUtil.showToast("包含敏感词");
                return true;
            }

            if (ICoreManagerBase.getChannelLinkCore().isChannelPOLICE()) {
                MLog.info("containHighSensitiveWord", msg);
                // The toast is shown only while the activity is valid, but the message is blocked
                // either way.
                if (checkActivityValid()) {
                    toast(R.string.str_forbid_send_with_userInfo_channelPolice);
                }
                return true;

            }

            return false;
        } catch (Throwable throwable) {
            MLog.error(TAG, "[isContainSensitiveWords] check isContainSensitiveWords error!");
        }


        return false;
    }

    @Override
    protected void onLoadSkin(String skinDir, AdSkinConfig skinConfig) {
        // Alpha is fixed at 255, so the skin's RGB values always give an opaque text colour.
        int btnColor = Color.argb(255, skinConfig.btnR, skinConfig.btnG, skinConfig.btnB);
        btnSend.setTextColor(btnColor);

        // The background is loaded asynchronously and only when button2 is set. A failed load
        // leaves the current background.
        if (!FP.empty(skinConfig.button2)) {
            ImageLoader.loadBitmap(getActivity(), skinDir + File.separator + skinConfig.button2, new ImageLoader.BitmapLoadListener() {
                @Override
                public void onResourceReady(Bitmap bitmap) {
                    ViewUtils.setBackground(btnSend, new BitmapDrawable(btnSend.getResources(), bitmap));
                }

                @Override
                public void onLoadFailed(Exception e) {
                }
            });
        }
    }


    /**
     * The bus delivers this click event synchronously, and handling it only hides the keyboard.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void componentOnClick(IRedPacketClient_componentOnClick_EventArgs event) {
        ImeUtil.hideIME(getActivity());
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

        ImeUtil.hideIME(getActivity());

         // This unbinds the binder that onViewCreated bound, so a destroyed view stops receiving
         // bus events.
         if (mAdRedPacketWordComponentSniperEventBinder != null) mAdRedPacketWordComponentSniperEventBinder.unBindEvent();
    }

    private EventBinder mAdRedPacketWordComponentSniperEventBinder;

    @Override
    public void onViewCreated(View view,Bundle savedInstanceState){
        // The binder is created once and reused when the view is recreated.
        if(mAdRedPacketWordComponentSniperEventBinder==null) mAdRedPacketWordComponentSniperEventBinder = new AdRedPacketWordComponent$$EventBinder();
        mAdRedPacketWordComponentSniperEventBinder.bindEvent(this);
        // Events are bound before super.onViewCreated runs, so they are in place before the
        // template's own setup.
        super.onViewCreated(view,savedInstanceState);
    }
}
