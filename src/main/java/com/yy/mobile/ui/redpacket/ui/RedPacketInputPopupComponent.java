/*
 * Shows a bottom-anchored, full-screen dialog where the user types a red packet's password word to
 * grab it. The word from the "redpacket" argument pre-fills the box. The send button is enabled
 * only for non-blank input. Sending runs network, emptiness, sensitive-word and exact-match
 * checks, then posts a chat message with medal markup, hides the keyboard, posts a loading event
 * and requests the grab. Two keyboard detectors watch the input: the layout's listener and a
 * SoftKeyboardStateHelper. Either one dismisses the dialog when the keyboard closes. Bus events
 * can also hide the keyboard or replace the text once onEventBind has run.
 */
package com.yy.mobile.ui.redpacket.ui;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IRedPacketClient_onClickAreaDetection_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onHideSoftKeyboard_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onLoading_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_onSoftKeyboardVisibie_EventArgs;
import com.duowan.mobile.entlive.events.IRedPacketClient_setRedPacketWords_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.richtext.EmoticonFilter;
import com.yy.mobile.richtext.XmlFilter;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.ui.utils.SoftKeyboardStateHelper;
import com.yy.mobile.ui.widget.listenkeyboard.KeyboardStateListener;
import com.yy.mobile.ui.widget.listenkeyboard.ListenIntoKeyboardShowOrHideRelativeLayout;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channel.PublicChatMessage;
import com.yymobile.core.medal.MedalCenter;
import com.yymobile.core.medal.MedalConfig;
import com.yymobile.core.redpacket.GetPacketInfo;
import com.yymobile.core.redpacket.IRedPackeCore;
import com.yymobile.core.sensitivewords.ISensitiveWordsCore;

import java.util.ArrayList;
import java.util.List;

public class RedPacketInputPopupComponent extends BasePopupComponent implements EventCompat, View.OnClickListener {
    private static final String TAG = "RedPacketInputPopupComponent";
    View root;
    LinearLayout inputLayout;
    EditText inputBox;
    Button btnSend;

    /**
     * Last keyboard state reported by the layout listener. It starts false, so an initial "hidden"
     * report is ignored and only a shown-to-hidden change dismisses the dialog.
     */
    boolean keyboardVisiable = false;
    /**
     * Packet from the arguments. When it is null, nothing is pre-filled and every send ends with
     * the wrong-input toast, because the match check needs it.
     */
    GetPacketInfo packetInfo;
    private SoftKeyboardStateHelper mSoftKeyboardStateHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(1, 16973837);
        // Asks the activity window to resize for the keyboard and to show it; onCreateDialog sets
        // the same modes on the dialog window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Bundle arg = getArguments();
        if (arg != null) {
            packetInfo = arg.getParcelable("redpacket");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.layout_redpacket_input, container, false);

        // Every touch that reaches the root itself is forwarded on the plugin bus as an
        // area-detection event. Returning true consumes it there.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "root onTouch");
                }

                PluginBus.INSTANCE.get().post(new IRedPacketClient_onClickAreaDetection_EventArgs(event));
                return true;
            }
        });

        inputLayout = (LinearLayout) root.findViewById(R.id.input_layout);

        inputBox = (EditText)root.findViewById(R.id.input_box);
        // Returning false keeps the EditText's default long-press handling.
        inputBox.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {

                return false;
            }
        });

        inputBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try{
                    // Guard first, since getResources below needs an attached, valid activity.
                    if (!checkActivityValid()) {
                        return;
                    }
                    String msg = editable.toString().trim();
                    if (btnSend != null) {
                        // The text is trimmed before the check, so input of only spaces, e.g. "
                        // ", leaves the button disabled with the grey style.
                        if (StringUtils.isNullOrEmpty(msg)) {
                            btnSend.setEnabled(false);
                            btnSend.setBackgroundResource(R.drawable.bg_chat_input);
                            btnSend.setTextColor(getResources().getColor(R.color.common_color_9));
                        } else {
                            btnSend.setEnabled(true);
                            btnSend.setBackgroundResource(R.drawable.btn_focus_selector);
                            btnSend.setTextColor(getResources().getColor(R.color.txt_color_unfollow));

                        }
                    }
                }catch(Throwable throwable){
                    MLog.error(TAG, "[afterTextChanged] throwable = " + throwable);
                }
            }
        });

        inputBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "inputBox onTouch");
                }
                // Touching the box reopens the keyboard, for example after it was hidden without
                // dismissing.
                if (checkActivityValid()) {
                    ImeUtil.showIME(getActivity(), inputBox);
                }

                // Returning false lets the EditText still process the touch for focus and cursor
                // placement.
                return false;
            }
        });

        inputBox.setFocusableInTouchMode(true);
        // Focus is requested up front so the visible-keyboard soft input mode brings the keyboard
        // up for this box.
        inputBox.requestFocus();

        btnSend = (Button)root.findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);


        if (packetInfo != null) {
            // A null word becomes an empty string, so the box is never given null here.
            inputBox.setText(packetInfo.getWord() == null ? "" : packetInfo.getWord());
        }

        // Puts the cursor after the pre-filled word; this is skipped for empty text.
        if (inputBox.getText() != null && inputBox.getText().length() > 0) {
            inputBox.setSelection(inputBox.getText().length());
        }

        ((ListenIntoKeyboardShowOrHideRelativeLayout)root).setKeyboardStateListener(new KeyboardStateListener() {
            @Override
            public void stateChange(boolean isKeyboardVisiable) {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "->stateChange isKeyboardVisiable=" + isKeyboardVisiable + ",current keyboardVisiable=" + keyboardVisiable);
                }
                // Repeated reports of the same state are ignored, so the hide, post and dismiss
                // below run once per transition.
                if (keyboardVisiable == isKeyboardVisiable)
                    return;
                keyboardVisiable = isKeyboardVisiable;
                if (!keyboardVisiable) {
                    inputBox.clearFocus();
                    ImeUtil.hideIME(getActivity(),inputBox);
                    PluginBus.INSTANCE.get().post(new IRedPacketClient_onSoftKeyboardVisibie_EventArgs(false));
                    // Dismissal is posted to the handler and runs after this callback returns, not
                    // inside it.
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            dismissAllowingStateLoss();
                        }
                    });

                }
            }
        });


        // Second detector, attached to the window's root view; its callbacks also check the
        // activity before touching views.
        mSoftKeyboardStateHelper = new SoftKeyboardStateHelper(inputLayout.getRootView());
        mSoftKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                if (checkActivityValid()) {
                    RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams)inputLayout.getLayoutParams();

                    // In landscape the input row gets a 10dp bottom margin, converted to pixels;
                    // in portrait the margin is 0.
                    if (isLandScape()) {
                        layoutParam.bottomMargin = DensityUtil.dip2px(getActivity(), 10f);
                    } else {
                        layoutParam.bottomMargin = 0;
                    }
                    inputLayout.setLayoutParams(layoutParam);

                    PluginBus.INSTANCE.get().post(new IRedPacketClient_onSoftKeyboardVisibie_EventArgs(true));

                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "SoftKeyBoard Opened, input container reLayout finished");
                    }
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                if (checkActivityValid()) {
                    PluginBus.INSTANCE.get().post(new IRedPacketClient_onSoftKeyboardVisibie_EventArgs(false));
                    // Closing the keyboard ends the popup, just as the layout listener above does.
                    dismissAllowingStateLoss();
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "SoftKeyBoard Closed, input container reLayout finished");
                    }
                }
            }
        });




        return root;
    }

    @BusEvent(busType = 1,busName = "plugin_pluginunionlive")
    public void onHideSoftKeyboard(IRedPacketClient_onHideSoftKeyboard_EventArgs busEventArgs){
        onHideSoftKeyboard();
    }

    /**
     * Hides the keyboard, dismisses, then reports the keyboard as hidden; the bus event and the
     * send path both reach here.
     */
    public void onHideSoftKeyboard() {
        ImeUtil.hideIME(getActivity(),inputBox);
        dismissAllowingStateLoss();
        PluginBus.INSTANCE.get().post(new IRedPacketClient_onSoftKeyboardVisibie_EventArgs(false));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside closes the dialog, and the dialog has no title bar.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.slide_dialog_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // In landscape the dialog window is made full screen.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {//横屏
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // No dimming behind, bottom gravity and full-size layout, so the popup covers the screen
        // and the input row sits at the bottom.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @BusEvent(busType = 1,busName = "plugin_pluginunionlive")
    public void setRedPacketWords(IRedPacketClient_setRedPacketWords_EventArgs busEventArgs){
        // Replaces the whole input text; the text watcher then updates the send button. Ignored if
        // the view is not created yet.
        String words = busEventArgs.mWords;
        if (inputBox != null) {
            inputBox.setText(words);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnSend) {
            // Sends the raw, untrimmed text.
            sendMessage(inputBox.getText().toString());
        }
    }

    public void sendMessage(String message) {
        try{
            // Checks run in order: network, then empty, then sensitive words, then the password
            // match; the first failure stops the send.
            if (!isNetworkAvailable()) {
                toast(getString(R.string.str_net_error_common));
                return;
            }

            if (StringUtils.isNullOrEmpty(message)) {
                toast("口令为空!");
                return;
            }
            if (isContainSensitiveWords(message)) {
                return;
            }
            // The match is exact and untrimmed: with word "abc", the input "abc " gets the
            // wrong-input toast.
            if (packetInfo != null && message.equals(packetInfo.getWord())) {
                MLog.info(TAG, "check message is commond!");
                // The chat post comes first; the keyboard is then hidden, the loading event
                // posted, and only then is the grab requested by packet id.
                sendChatMsg(inputBox.getText().toString());
                onHideSoftKeyboard();
                PluginBus.INSTANCE.get().post(new IRedPacketClient_onLoading_EventArgs());
                ICoreManagerBase.getCore(IRedPackeCore.class).reqGrabRedPacket(packetInfo.getRedPacketId());
            } else {
                toast("口令输入有误!");
            }
        }catch(Throwable throwable){
            MLog.error(TAG, "[sendMessage] error! throwable=" + throwable);
        }
    }

    private void sendChatMsg(String message) {
        //step 1:构造发送体
        IChatEmotionCore.ChatMsgInfo info = new IChatEmotionCore.ChatMsgInfo();
        info.msgToSend = message;
        // The length is measured on the plain text, before the medal markup below replaces
        // msgToSend.
        info.msgLength = EmoticonFilter.parseSpannableLength(message);




        //in social channel
        boolean isInSocialsChannel = false;
        ChannelInfo info1 = ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo();
        if (info1 != null) {
            // Only FRIEND channels count as social; there the truelove medal is left out of the
            // list.
            if (info1.channelType == ChannelInfo.ChannelType.FRIEND) {
                isInSocialsChannel = true;
            }
        }

        //全部勋章
        String uid = String.valueOf(LoginUtil.getUid());
        List<MedalConfig.MedalType> listAllMedal = new ArrayList<>();
        listAllMedal.add(MedalConfig.MedalType.noble);
        if(!isInSocialsChannel){
            listAllMedal.add(MedalConfig.MedalType.truelove);
        }
        listAllMedal.add(MedalConfig.MedalType.medalwall);
        listAllMedal.add(MedalConfig.MedalType.actmedal);
        listAllMedal.add(MedalConfig.MedalType.taillight);
        // Medal strings for the current uid, built from the requested types in the order they were
        // added.
        List<String> listMedalStr = MedalCenter.getInstance().subscribeChatMedal(uid,listAllMedal);
        String coat = null;

        //rebuild chat message
        XmlFilter.CreateMedalXmlInfo xmlInfo = new XmlFilter.CreateMedalXmlInfo(uid,coat,listMedalStr);

        // The markup-wrapped text is both sent and echoed locally, so the sender sees the same
        // message others receive.
        info.msgToSend = XmlFilter.creatXmlNobleChannelMessage(message,xmlInfo);
        //step 2:调用聊天情感core 里面的发送接口，发送聊天消息
        ICoreManagerBase.getCore(IChatEmotionCore.class).sendMessage(info);
        //step 3: 设置本地消息自己可见
        ICoreManagerBase.getCore(IChatEmotionCore.class).sendOwnMessage(info.msgToSend);
    }

    private boolean isContainSensitiveWords(String message) {
        try{
            // Returns true when sending must stop. Finance-sensitive words are checked first. A
            // police-flagged channel then blocks every message, whatever its content.
            if (ICoreManagerBase.getCore(ISensitiveWordsCore.class).containFinanceSensitiveWord(message)) {
                MLog.info("containFinanceSensitiveWord", message);
                SingleToastUtil.showToast("包含敏感词");
                return true;
            }

            if (ICoreManagerBase.getChannelLinkCore().isChannelPOLICE())
            {
                MLog.info("containFinanceSensitiveWord", message);
                // The toast needs a valid activity, but the send is blocked either way.
                if (checkActivityValid()) {
                    toast(R.string.str_forbid_send_with_userInfo_channelPolice);
                }
                return true;
            }
        }catch(Throwable throwable){
            MLog.error(TAG, "[isContainSensitiveWords] check isContainSensitiveWords error!");
        }
        return false;
    }





    /**
     * Builds a public chat message. sid is the current channel's topSid, and uid is set only while
     * in a channel. The nickname comes from the cached login info when present, else from the
     * account name.
     */
    public ChannelMessage buildChannelMessage(String message) {
        PublicChatMessage publicMsg = new PublicChatMessage();
        publicMsg.sid = ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo().topSid;
        if (ICoreManagerBase.getCore(IChannelLinkCore.class).getChannelState() == ChannelState.In_Channel) {
            publicMsg.uid = LoginUtil.getUid();
        }
        publicMsg.text = message;
        if(ICoreManagerBase.getUserCore().getCacheLoginUserInfo() != null
                && ICoreManagerBase.getUserCore().getCacheLoginUserInfo().nickName != null)
            publicMsg.nickname = ICoreManagerBase.getUserCore().getCacheLoginUserInfo().nickName;
        else
            publicMsg.nickname = LoginUtil.getAccountName();
        return publicMsg;
    }

    /**
     * Returns false when detached; otherwise it reads the current orientation.
     */
    private boolean isLandScape() {
        boolean isLandscape = false;
        if (getActivity() != null) {
            isLandscape = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
        return isLandscape;
    }


    /**
     * Created on first bind and reused for later bind and unbind calls.
     */
    private EventBinder mRedPacketInputPopupComponentSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if(mRedPacketInputPopupComponentSniperEventBinder == null)
            mRedPacketInputPopupComponentSniperEventBinder = new RedPacketInputPopupComponent$$EventBinder();
        // The binder ignores repeated bindEvent calls once bound.
        mRedPacketInputPopupComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(mRedPacketInputPopupComponentSniperEventBinder != null)
            mRedPacketInputPopupComponentSniperEventBinder.unBindEvent();
    }

}
