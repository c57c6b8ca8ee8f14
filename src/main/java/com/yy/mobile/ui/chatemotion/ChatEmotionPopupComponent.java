/*
 * Runs the live-room chat input as a bottom dialog: a text box with a send button, a one-row strip
 * of quick-phrase labels, and emoticon, noble-emoticon and hot-words panels that take the soft
 * keyboard's place. Two flags record whether the keyboard was closed on purpose to show the
 * emoticon or hot-words panel. The soft-keyboard listener dismisses the dialog when the keyboard
 * closes with neither flag set. A shouting check box switches sending into a 16-character mode
 * that first goes through the noble core. Bus events let other modules insert text, swap panels
 * and supply quick-phrase lists, and onPause and the outside-tap listener hand unsent text to the
 * chat emotion core so the next show can restore it.
 */
package com.yy.mobile.ui.chatemotion;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.basemedia.watchlive.template.Scene;
import com.duowan.mobile.entlive.events.IChatEmotionClient_onGetSpeechList_EventArgs;
import com.duowan.mobile.entlive.events.IChatEmotionClient_onSetNormalEmoIconCheckedChangeListener_EventArgs;
import com.duowan.mobile.entlive.events.INNobleClient_onNobleShoutingTimesChange_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.module.nobleemotion.NobleEmotionFragment;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.chatemotion.data.ChatFastSpeech;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onAppendTextToInput_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onDeleteInputMsg_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onSetNobleIconEntranceCallBack_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onSetNobleIconPanelCallBack_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onSetTextToInput_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onTypeCViolationNotice_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_setEmotionShownLayoutFragment_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.basicchanneltemplate.component.IPopupComponent;
import com.yy.mobile.ui.utils.SoftKeyboardStateHelper;
import com.yy.mobile.ui.widget.emoticons.EmoticonsView;
import com.yy.mobile.ui.widget.labelView.Label;
import com.yy.mobile.ui.widget.labelView.LabelView;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.noble.INNobleCore;
import com.yymobile.core.noble.bean.NobleInfoBean;
import com.yymobile.core.noble.event.NobleEvent;
import com.yymobile.core.sensitivewords.ISensitiveWordsCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 默认发言组件（也用于切换表情面板）。
 * </p>
 */
public class ChatEmotionPopupComponent extends BasePopupComponent implements EventCompat, IPopupComponent, View.OnClickListener {
    private static final String TAG = "ChatEmotionPopupComponent";
    /** noble_icon_popup_component_tag */
    private static final String NOBLE_ICON_POPUP_COMPONENT_TAG = "noble_icon_popup_component_tag";
    /** chat_emotion_content_cache */
    private static final String CHAT_EMOTION_CONTENT_CACHE = "chat_emotion_content_cache";
    /**
     * Argument key under which newInstance(CharSequence) stores the preset input text that
     * onCreate reads back into mDefaultText.
     */
    private static final String CHAT_EMOTION_DEFAULT_INPUT_TEXT = "CHAT_EMOTION_DEFAULT_INPUT_TEXT";

    /**
     * Both cores are fetched once in onCreate; the listeners and bus handlers below call
     * chatEmotionCore without a null check, so they rely on that lookup having succeeded.
     */
    private IChannelLinkCore linkChannelCore;
    private IChatEmotionCore chatEmotionCore;

    private View rootView;
    private RelativeLayout rootContainer;
    private LinearLayout imEmotionContainer;
    private LinearLayout hotWordsSummaryContainer;
    private LabelView hotWordsSummary; // 热词Labels
    private Button btnEmotion; // 切换到表情键盘Btn
    private Button btnKeyBorad;
    private YYTextView btnHotWords;
    private CheckBox chkHanHua;

    private EmotionChatEditText editInputContent;
    private Button btnSend;
    private FrameLayout frameEmotionLayout;
    private FrameLayout frameHotWordsLayout;
    private View emotionIconLayout;
    private RelativeLayout emotionSelectLayout; //表情部分
    private RelativeLayout customEmotionSelectLayout; //贵族开关部分
    private RelativeLayout rlInputContainer;
    private CheckBox chkNormalIcon;
    private EmoticonsView emoticonsView; // momo表情View
    private ChatHotWordsView hotWordsView; //常用语View


    private Context mContext;
    private SoftKeyboardStateHelper mSoftKeyboardStateHelper;
    /**
     * Set when the keyboard is hidden to show the emoticon panel; while true, a keyboard-closed
     * callback does not dismiss the dialog.
     */
    private boolean isEmotionForceKeyBoardClose = false;
    /**
     * Same role as the flag above, for the hot-words panel; it also drives btnHotWords' selected
     * state, which onHotWordsBtnClick reads to decide whether to open or close the panel.
     */
    private boolean isHotWordsForceKeyBoardClose = false;
    /**
     * Set only by the onSetNormalEmotionIconChecked bus event just before it changes
     * chkNormalIcon; updateChkNormalEmoIconChecked honours an unchecked state only while this is
     * true, then clears it.
     */
    private boolean isCustomChangeState = false;
    /**
     * Remembered choice between the normal emoticon grid (true) and the noble emoticon frame
     * (false); hideImeInfo reapplies it each time the emoticon panel opens.
     */
    private boolean isNormalEmotionIconChecked = true;

    private RelativeLayout characterValuesLayout;

    /**
     * Preset input text; when not empty it wins over the text cached in the core (see
     * initDefaultInputContent).
     */
    private CharSequence mDefaultText;
    private SendChatPresenter mSendPresenter;
    /** 人品值气泡 */
    private CharacterValuesTipController          mCharacterValuesTipController;
    /**
     * True while shouting mode is on; it routes send paths to the noble core, enforces the
     * 16-character limit and keeps the counter in nobleShoutingCal up to date.
     */
    private boolean isNobleShouting = false;
    private TextView nobleShoutingCal;

    /**
     * 默认弹出对话框方式。
     */
    public static ChatEmotionPopupComponent newInstance() {
        // Created without arguments, so onCreate falls back to an empty mDefaultText and
        // initDefaultInputContent may restore text cached in the core.
        ChatEmotionPopupComponent dialog = new ChatEmotionPopupComponent();
        return dialog;
    }

    /**
     * 默认弹出对话框方式，设置默认值。
     *
     * @param defaultInputText
     */
    public static ChatEmotionPopupComponent newInstance(CharSequence defaultInputText) {
        ChatEmotionPopupComponent dialog = new ChatEmotionPopupComponent();
        Bundle argments = new Bundle();
        argments.putCharSequence(CHAT_EMOTION_DEFAULT_INPUT_TEXT, defaultInputText);
        dialog.setArguments(argments);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info(TAG, "ChatEmotionComponent onCreate");
        setStyle(DialogFragment.STYLE_NO_TITLE, 16973837);
        // The activity doubles as the context for resources and fragment instantiation; it is null
        // if the fragment is not yet attached, which showNobleEmotionFragment checks.
        mContext = getActivity();
        if (getArguments() != null) {
            mDefaultText = getArguments().getCharSequence(CHAT_EMOTION_DEFAULT_INPUT_TEXT);
        } else {
            mDefaultText = "";
        }
        linkChannelCore = ICoreManagerBase.getChannelLinkCore();
        chatEmotionCore = ICoreManagerBase.getCore(IChatEmotionCore.class);
        // The presenter does the actual sending for onPreSendMessege and is handed the input box
        // so it can act on it.
        mSendPresenter = new SendChatPresenter(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        MLog.info(TAG, "ChatEmotionComponent onCreateView");
        rootView = inflater.inflate(R.layout.fragment_chat_emotion_popup_component, container, false);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
        }
        rootContainer = (RelativeLayout) rootView.findViewById(R.id.ime_root_container);
        // The root container fills the whole window (see setLayout in onCreateDialog), so a tap on
        // the area outside the input controls reaches this listener and closes the dialog.
        rootContainer.setOnClickListener(onClickDismissListener);
        imEmotionContainer = (LinearLayout) rootContainer.findViewById(R.id.ll_im_emotion_container);

        hotWordsSummaryContainer = (LinearLayout) imEmotionContainer.findViewById(R.id.hot_words_summary_container);
        hotWordsSummary = (LabelView) rootView.findViewById(R.id.hot_words_summary);
        // The summary strip shows a single row of labels; the full list is reachable through the
        // hot-words panel.
        hotWordsSummary.setLimitRows(1);
        hotWordsSummary.setOnLabelClickListener(new LabelView.OnLabelClickListener() {
            @Override
            public void onLabelClick(Label label, int i) {
                // If the core consumes the label itself, nothing is sent and no statistic is
                // reported.
                if (chatEmotionCore.chooseChatFastSpeech(label)) {
                    return;
                }
                // Label and hot-word sends pass type "1"; the send button and emoticon send pass
                // "0".
                onPreSendMessege(label.text, "1");

                // 发言框关键字点击上报
                Property p = new Property();
                // The statistic carries the label's class id, its 1-based position (index 0
                // reports "1") and its URL-encoded text.
                p.putString("key1", String.valueOf(label.classId));
                p.putString("key2", String.valueOf(i + 1));
                p.putString("key3", URLEncoder.encode(label.text));
                CoreFactory.getCore(IHiidoStatisticCore.class)
                        .sendEventStatistic(LoginUtil.getUid(), "51037", "0001", p);
            }
        });

        btnEmotion = (Button) imEmotionContainer.findViewById(R.id.btn_emoticon);
        btnKeyBorad = (Button) imEmotionContainer.findViewById(R.id.btn_keyboard);
        chkHanHua = (CheckBox)imEmotionContainer.findViewById(R.id.chk_hanhua);
        // The shouting check box is offered only in the entertainment scene; elsewhere it is
        // removed from layout.
        if (ViewingRoomProcessor.getInstance().getCurrentScene() != Scene.ENTERTAINMENT) {
            chkHanHua.setVisibility(View.GONE);
        }

        btnSend = (Button) imEmotionContainer.findViewById(R.id.btn_send);
        editInputContent = (EmotionChatEditText) imEmotionContainer.findViewById(R.id.input_box);
        // Returning false leaves the long click unconsumed, so the text box keeps its default
        // long-press handling.
        editInputContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        editInputContent.setOnSendEnableListener(new EmotionChatEditText.OnSendEnableListener() {
            @Override
            public void onSendEnable(boolean enable) {
                // Send button look follows whether the box has sendable content: enabled state,
                // highlighted background and text colour, or the plain input background with muted
                // text.
                int shouldDrawable = enable ? R.drawable.btn_yellow_selector_corner_90 : R.drawable.bg_chat_input;
                int shouldTextColor = enable ? mContext.getResources().getColor(R.color.txt_color_unfollow) :
                        mContext.getResources().getColor(R.color.common_color_9);
                btnSend.setEnabled(enable);
                btnSend.setBackgroundResource(shouldDrawable);
                btnSend.setTextColor(shouldTextColor);

                // In shouting mode the counter shows the current length against the 16-character
                // cap, for example five characters give "5/16"; the cap itself is enforced on
                // send.
                if (isNobleShouting) {
                    int length = 0;
                    if (editInputContent.getText() != null) {
                        length = editInputContent.getText().toString().length();
                    }
                    nobleShoutingCal.setText(length + "/16");
                }
            }
        });
        editInputContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the box means the user wants the keyboard: both force-close flags
                // clear, so a later keyboard close dismisses again, and the emoticon and hot-words
                // panels are hidden.
                isEmotionForceKeyBoardClose = false;
                isHotWordsForceKeyBoardClose = false;
                btnHotWords.setSelected(isHotWordsForceKeyBoardClose);
                if (emoticonsView != null && emoticonsView.getVisibility() != View.GONE) {
                    emoticonsView.setVisibility(View.GONE);
                }
                if (hotWordsView != null && hotWordsView.getVisibility() != View.GONE) {
                    hotWordsView.setVisibility(View.GONE);
                }
                if (btnEmotion != null && btnEmotion.getVisibility() != View.VISIBLE) {
                    btnEmotion.setVisibility(View.VISIBLE);
                }
                if (btnKeyBorad != null && btnKeyBorad.getVisibility() != View.GONE) {
                    btnKeyBorad.setVisibility(View.GONE);
                }
                if (emotionSelectLayout != null && emotionSelectLayout.getVisibility() != View.GONE) {
                    emotionSelectLayout.setVisibility(View.GONE);
                }
                if (frameHotWordsLayout != null && frameHotWordsLayout.getVisibility() != View.GONE) {
                    frameHotWordsLayout.setVisibility(View.GONE);
                }
                ImeUtil.showIME(getActivity(), editInputContent);
                // Returning false lets the text box still handle the touch itself, for cursor
                // placement and focus.
                return false;
            }
        });
        frameEmotionLayout = (FrameLayout) imEmotionContainer.findViewById(R.id.emotion_frame);
        frameHotWordsLayout = (FrameLayout) rootView.findViewById(R.id.hot_words_frame);
        emotionIconLayout = imEmotionContainer.findViewById(R.id.emoticon_layout);
        rlInputContainer = (RelativeLayout) imEmotionContainer.findViewById(R.id.rl_input_container);
        emotionSelectLayout = (RelativeLayout) imEmotionContainer.findViewById(R.id.emotion_layout);
        // The emoticon panel starts hidden; only hideImeInfo opens it.
        emotionSelectLayout.setVisibility(View.GONE);
        customEmotionSelectLayout = (RelativeLayout) imEmotionContainer.findViewById(R.id.rl_emotion_select_layout);
        chkNormalIcon = (CheckBox) imEmotionContainer.findViewById(R.id.normal_emoticon);

        btnEmotion.setOnClickListener(this);
        btnKeyBorad.setOnClickListener(this);

        nobleShoutingCal = (TextView)rootView.findViewById(R.id.noble_shouting_cal);
        // Shouting is allowed only for a noble whose type lies in 1..5 and who is not an expired
        // old noble; any other state unchecks the box, posts a NobleEvent on the bus and closes
        // the dialog.
        chkHanHua.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                NobleInfoBean nobleInfoBean = ICoreManagerBase.getCore(INNobleCore.class).getNobleInfoBean();
                boolean oldNobleExpired = false;
                if(nobleInfoBean!=null && nobleInfoBean.isOldNoble == 1 && nobleInfoBean.isOldNobleExpired==1){
                    oldNobleExpired = true;
                }

                if(nobleInfoBean == null || nobleInfoBean.type >= 6|| nobleInfoBean.type <= 0 || oldNobleExpired){
                    chkHanHua.setChecked(false);
                    MLog.debug(TAG, "devb hanhua---->not open!");

                    Integer type = new Integer(3905);
                    NobleEvent event = new NobleEvent(type, 244);
                    RxBus.getDefault().post(event);
                    dismissComponent();
                    return;
                }

                // Every toggle that passes the gate clears the box, so text typed in one mode
                // never carries into the other.
                editInputContent.setText("");
                if(isCheck){
                    // Turning shouting on returns to the keyboard, shows the counter and puts the
                    // remaining daily shouting count in the hint.
                    onKeyBoardBtnClick();
                    nobleShoutingCal.setVisibility(View.VISIBLE);
                    isNobleShouting = true;
                    int times = ICoreManagerBase.getCore(INNobleCore.class).getNobleShoutingTimes();
                    String timesStr = String.format("今日剩余喊话次数:%d次", times);
                    editInputContent.setHint(timesStr);
                }else{
                    nobleShoutingCal.setText("0/16");
                    nobleShoutingCal.setVisibility(View.GONE);
                    isNobleShouting = false;
                    editInputContent.setHint("请输入内容");
                }
            }
        });
        btnSend.setOnClickListener(this);
        // Default listener; onSetNormalEmoIconCheckedChangeListener may replace it with one bound
        // to a callback passed by event instead of read from the core.
        chkNormalIcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateChkNormalEmoIconChecked(isChecked);
                if (chatEmotionCore.getNormalEmoIconCheckedCallBack() != null) {
                    MLog.info(TAG, "ChatEmotionComponent: onEntertaimentTemplateInit set custom listener for normal icon check box");
                    chatEmotionCore.getNormalEmoIconCheckedCallBack().getNormalEmoIconCheckedChangedListener()
                            .onCheckedChanged(buttonView, isChecked);
                }
            }
        });

        // The helper watches the dialog window's root view and reports keyboard open and close
        // with the keyboard height.
        mSoftKeyboardStateHelper = new SoftKeyboardStateHelper(imEmotionContainer.getRootView());
        mSoftKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // The core is told the keyboard height here and reset to 0 on close and in
                // onDestroy.
                chatEmotionCore.setIMEHeight(keyboardHeightInPx);

                if (checkActivityValid()) {
                    MLog.info(TAG, "ChatEmotionComponent: SoftKeyBoard Opened");
                    if (editInputContent != null) {
                        editInputContent.setFocusableInTouchMode(true);
                        editInputContent.requestFocus();
                    }
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "ChatEmotionComponent: SoftKeyBoard Opened, input container reLayout finished");
                    }
                }
            }

            @Override
            public void onSoftKeyboardClosed() {
                chatEmotionCore.setIMEHeight(0);

                if (checkActivityValid()) {
                    MLog.info(TAG, "ChatEmotionComponent: SoftKeyBoard Closed");
                    // A keyboard close that was not caused by opening the emoticon or hot-words
                    // panel means the user left the input, so the dialog is closed.
                    if (!isEmotionForceKeyBoardClose && !isHotWordsForceKeyBoardClose) {
                        dismissComponent();
                    }
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "ChatEmotionComponent: SoftKeyBoard Closed, input container reLayout finished");
                    }
                }
            }
        });

        btnHotWords = (YYTextView) rootView.findViewById(R.id.btn_hot_words);
        btnHotWords.setSelected(false);
        btnHotWords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Panel toggling happens first; the statistic then reports the current channel's
                // top sid and top mic id.
                onHotWordsBtnClick();
                Property p = new Property();
                p.putString("key1", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid));
                p.putString("key3", String.valueOf(ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()));
                CoreFactory.getCore(IHiidoStatisticCore.class)
                        .sendEventStatistic(LoginUtil.getUid(), "51012", "0001", p);
            }
        });

        // The noble emoticon entrance and tip are filled in from callbacks registered on the core;
        // the same entrance setup runs again when onSetNobleIconEntranceCallBack arrives.
        initCustomEmotionEntrace();
        initNobleIconTipInfo();

        characterValuesLayout = (RelativeLayout) rootView.findViewById(R.id.rl_character_values_layout);
        // The tip controller is bound to the activity and the values layout and can itself ask the
        // dialog to close through the listener set below.
        mCharacterValuesTipController = new CharacterValuesTipController(getActivity(), characterValuesLayout);
        mCharacterValuesTipController.attach(getActivity());
        mCharacterValuesTipController.create(null, characterValuesLayout);
        mCharacterValuesTipController.setOnMakeChatComponentDismissListener(new CharacterValuesTipController.OnMakeChatComponentDismissListener() {
            @Override
            public void onMakeChatComponentDismiss() {
                dismissComponent();
            }
        });

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "ChatEmotionComponent onCreateDialog");
        }
        // Window set-up: bottom-anchored, transparent background, no dimming, full screen in
        // landscape, and a slide animation.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.slide_dialog_animation);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        if (ActivityUtilKt.isLandScape(getActivity())) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard on show, and ADJUST_RESIZE shrinks the
        // window so the input row stays above it.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "ChatEmotionComponent onResume");
        }
        // Runs on every resume, not only the first show, so returning from another screen reopens
        // the keyboard and restores the cached input.
        showInput();

        //重新获取聊天常用语数据
        if (ICoreManagerBase.getCore(IChatEmotionCore.class) != null) {
            ICoreManagerBase.getCore(IChatEmotionCore.class).getQuickSpeech();
        }
    }

    private void showInput() {
        if (editInputContent != null) {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "onResume showInput");
            }
            if (mCharacterValuesTipController != null) {
                mCharacterValuesTipController.onToastMoralQualityStateNotice();
            }
            // Any pending show task is removed before it is reposted, so repeated resumes leave
            // one delayed keyboard request rather than several; after onDestroy the task is null
            // and nothing is posted.
            if (mResumeShowIMETask != null) {
                getHandler().removeCallbacks(mResumeShowIMETask);
                getHandler().postDelayed(mResumeShowIMETask, 30);
            }
            initDefaultInputContent();
            // Tells listeners on the bus that the chat input is now active; dismissComponent posts
            // the matching false.
            notifyChatInputSwitch(true);
        }
    }

    private void initDefaultInputContent() {
        // A preset text always wins; with none, the core's cached text is restored only while its
        // send state is 0 or -1. For example, after an outside tap stored "hello" with state -1,
        // the next show puts "hello" back in the box.
        if (TextUtils.isEmpty(mDefaultText)) {
            if (chatEmotionCore != null) {
                if (!StringUtils.isEmpty(chatEmotionCore.getTextFromInput())) {
                    if (chatEmotionCore.getMsgSendState() == 0 || chatEmotionCore.getMsgSendState() == -1) {
                        editInputContent.setText(chatEmotionCore.getTextFromInput());
                    }
                }
            }
        } else {
            editInputContent.setText(mDefaultText);
        }
    }

    /**
     * 子组件是否有在操控聊天
     */
    private void notifyChatInputSwitch(boolean isOn) {
        MLog.debug(TAG, "notifyChatInputSwitch = %b", isOn);
        // Posted on the shared bus so other components can react while this dialog holds the chat
        // input.
        RxBus.getDefault().post(new IChatEmotionClient_onChatInputSwitch_EventArgs(isOn));
    }


    public void initCustomEmotionEntrace() {
        if (chatEmotionCore != null) {
            IChatEmotionCore.NobleIconEntraceCallBack callBack = chatEmotionCore.getNobleIconEntraceCallBack();
            if (callBack != null) {
                MLog.info(TAG, "[initCustomEmotionEntrace] callBack = " + callBack);
                View entraceView = callBack.getNobleIconEntraceCallBack();
                if (entraceView != null && customEmotionSelectLayout != null) {
                    // A view can have only one parent, so the entrance view is detached from any
                    // earlier container before it is added here; otherwise addView would throw.
                    if (entraceView.getParent() != null) {
                        ((ViewGroup) entraceView.getParent()).removeView(entraceView);
                    }
                    customEmotionSelectLayout.removeAllViews();
                    // -1 is MATCH_PARENT in both directions, so the entrance fills the selection
                    // area.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1,
                            -1);
                    customEmotionSelectLayout.addView(entraceView, lp);
                }
            }
        }
        // The noble emoticon fragment is refreshed whether or not an entrance callback was found.
        updateNobleIconFragment();
    }

    /**
     * Registering a new noble panel callback on the core refreshes the fragment shown in the
     * emoticon frame.
     */
    @BusEvent(sync = true)
    public void onSetNobleIconPanelCallBack(IChatEmotionClient_onSetNobleIconPanelCallBack_EventArgs eventArgs) {
        updateNobleIconFragment();
    }

    private void updateNobleIconFragment() {
        showNobleEmotionFragment();
    }

    /**
     * The tip fragment from the core replaces whatever is in the tip slot; commitAllowingStateLoss
     * avoids an exception if state was already saved.
     */
    public void initNobleIconTipInfo() {
        if (chatEmotionCore.getNobleIconTipCallBack() != null) {
            Fragment tipFragment = chatEmotionCore.getNobleIconTipCallBack().getNobleIconTipFragment();
            if (tipFragment != null) {
                this.getChildFragmentManager().beginTransaction().
                        replace(R.id.fl_noble_tip,
                                tipFragment,
                                "emotion_frame_noble_icon_tip_fragment")
                        .commitAllowingStateLoss();
            }
        }
    }


    @Override
    public void onClick(View v) {
        if (v == btnEmotion) {
            // Opening emoticons ends shouting mode: counter hidden and reset, box cleared, hint
            // restored, and the check box unchecked, which fires its listener as well.
            if(chkHanHua.isChecked()) {
                isNobleShouting = false;
                nobleShoutingCal.setText("0/16");
                nobleShoutingCal.setVisibility(View.GONE);
                editInputContent.setText("");
                editInputContent.setHint("请输入内容");
                chkHanHua.setChecked(false);
            }
            onEmotionBtnClick();
        } else if (v == btnKeyBorad) {
            onKeyBoardBtnClick();
        } else if (v == btnSend) {

            // Shouting sends are checked in order: remaining times above 0, at most 16 characters,
            // and no finance-sensitive word; each failure shows a toast and stops the send.
            if(isNobleShouting){
                if(ICoreManagerBase.getCore(INNobleCore.class).getNobleShoutingTimes() <= 0){
                    toast("喊话次数已使用完");
                    return;
                }
            }

            String inputMsg = editInputContent.getText().toString();

            if(isNobleShouting && inputMsg.length() > 16){
                toast("已超出规定字数");
                return;
            }

            if(isNobleShouting && ICoreManagerBase.getCore(ISensitiveWordsCore.class).containFinanceSensitiveWord(inputMsg)){
                toast("您发言包含敏感字符");
                return;
            }

            boolean sendSuccess = true;
            // In shouting mode the message goes to the noble core first; if the core then reports
            // a break, the send counts as failed, the dialog closes and the presenter is not
            // called.
            if(isNobleShouting && ICoreManagerBase.getCore(INNobleCore.class).getNobleShoutingTimes() > 0){
                ICoreManagerBase.getCore(INNobleCore.class).sendNobleChatMsg(inputMsg);
                sendSuccess = !ICoreManagerBase.getCore(INNobleCore.class).nobleShoutingBreak();
                if(!sendSuccess){
                    dismissComponent();
                }
            }

            if(sendSuccess) {
                onPreSendMessege(inputMsg, "0");
            }
            // The send-button statistic is reported whenever the button passes the checks above,
            // whether or not sending succeeded.
            CoreFactory.getCore(IHiidoStatisticCore.class)
                    .sendEventStatistic_Channel_5_2(LoginUtil.getUid(), "51001", "0015");
        }
    }

    public void onEmotionBtnClick() {
        MLog.info(TAG, "onEmotionBtnClick");
        // The input row's bottom margin is reset to 0 before the panel takes the keyboard's place.
        if(rlInputContainer != null && checkActivityValid()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlInputContainer
                    .getLayoutParams();
            layoutParams.bottomMargin = DimenConverter.dip2px(mContext, 0);
            rlInputContainer.setLayoutParams(layoutParams);
        }

        ImeUtil.hideIME(getActivity(), editInputContent);
        // The flag must be true when the keyboard-closed callback runs, or that callback dismisses
        // the dialog instead of showing the emoticon panel.
        isEmotionForceKeyBoardClose = true;
        isHotWordsForceKeyBoardClose = false;

        hideImeInfo();
    }

    private void hideImeInfo() {
        if (isEmotionForceKeyBoardClose) {
            if (btnKeyBorad != null && btnKeyBorad.getVisibility() != View.VISIBLE) {
                btnKeyBorad.setVisibility(View.VISIBLE);
            }
            if (btnEmotion != null && btnEmotion.getVisibility() != View.GONE) {
                btnEmotion.setVisibility(View.GONE);
            }

            // The emoticon grid is built lazily on the first opening of the emoticon panel.
            if (emoticonsView == null) {
                initEmoticonsView();
            }
            // Reapplying the saved choice may fire the check box listener; either way the matching
            // normal or noble view is then shown explicitly.
            if (chkNormalIcon != null) {
                chkNormalIcon.setChecked(isNormalEmotionIconChecked);
                if (isNormalEmotionIconChecked) {
                    onChooseNormalEmoIcon();
                } else {
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "hideImeInfo");
                    }
                    onChooseCustomEmoIcon();
                }
            }
        }
        // The hot-words view is also built lazily, on the first time its panel opens.
        if (isHotWordsForceKeyBoardClose && hotWordsView == null) {
            initHotWordsView();
        }
        if (emoticonsView != null) {
            // Exactly one of the two emoticon views is visible while the emoticon panel is open:
            // the grid when normal is chosen, the noble frame otherwise.
            emoticonsView.setVisibility((isEmotionForceKeyBoardClose && isNormalEmotionIconChecked) ? View.VISIBLE : View
                    .GONE);
        }
        if (frameEmotionLayout != null) {
            frameEmotionLayout.setVisibility((isEmotionForceKeyBoardClose && !isNormalEmotionIconChecked) ? View
                    .VISIBLE : View.GONE);
        }
        if (emotionSelectLayout != null) {
            emotionSelectLayout.setVisibility(isEmotionForceKeyBoardClose ? View.VISIBLE : View.GONE);
        }
        if (frameHotWordsLayout != null) {
            frameHotWordsLayout.setVisibility(isEmotionForceKeyBoardClose ? View.VISIBLE : View.GONE);
        }
        if (hotWordsView != null) {
            hotWordsView.setVisibility(isHotWordsForceKeyBoardClose ? View.VISIBLE : View.GONE);
        }
        // This second assignment runs after the emotion-based one above, so the hot-words flag
        // decides the frame's final visibility.
        if (frameHotWordsLayout != null) {
            frameHotWordsLayout.setVisibility(isHotWordsForceKeyBoardClose ? View.VISIBLE : View.GONE);
        }
        btnHotWords.setSelected(isHotWordsForceKeyBoardClose);
        if (editInputContent != null) {
            editInputContent.setFocusableInTouchMode(true);
            editInputContent.requestFocus();
        }
    }

    private void initEmoticonsView() {
        if (!checkActivityValid()) {
            return;
        }
        // Sending from the emoticon grid sends the whole current input text; the caption passed in
        // is only logged.
        emoticonsView = new EmoticonsView(getActivity(), rootView.findViewById(R.id.emoticon_layout),
                new EmoticonsView.IEmoticonsMessageListener() {
                    @Override
                    public void sendMessageFromEmoticon(String caption) {
                        if (editInputContent != null) {
                            String inputMsg = editInputContent.getText().toString();
                            onPreSendMessege(inputMsg, "0");
                            MLog.info(TAG, "[sendMessageFromEmoticon]" + caption);
                        }
                    }
                }, editInputContent);
        emoticonsView.setIMomoEmotionListener(new EmoticonsView.IMomoEmotionListener() {
            @Override
            public void onIMomoEmotionClick(String s) {
            }
        });
    }

    private void initHotWordsView() {
        if (!checkActivityValid()) {
            return;
        }
        // Any earlier hot-words view is destroyed before a new one takes over the same frame.
        if (hotWordsView != null) {
            hotWordsView.destroyView();
        }
        hotWordsView = new ChatHotWordsView(getActivity(), frameHotWordsLayout,
                new ChatHotWordsView.IHotWordsMessageListener() {
                    @Override
                    public void sendMessageFromHotWords(String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            onPreSendMessege(msg, "1");
                        }
                    }
                }, editInputContent);
        hotWordsView.setLineMargin(12);
        hotWordsView.setLabelMargin(15);
        // Passes the number of labels currently in the one-row summary strip to the hot-words
        // view.
        hotWordsView.setSkipCount(hotWordsSummary.getChildCount());

        //获取聊天常用语数据
        if (ICoreManagerBase.getCore(IChatEmotionCore.class) != null) {
            ICoreManagerBase.getCore(IChatEmotionCore.class).getQuickSpeech();
        }
    }

    /**
     * Clearing both flags before the keyboard is shown means its next close dismisses the dialog
     * again.
     */
    public void onKeyBoardBtnClick() {
        MLog.info(TAG, "onKeyBoardBtnClick");
        ImeUtil.showIME(getActivity(), editInputContent);
        isEmotionForceKeyBoardClose = false;
        isHotWordsForceKeyBoardClose = false;
        hideEmotionInputInfo();
        hideHotWordsInfo();
    }

    private void hideEmotionInputInfo() {
        if (btnKeyBorad != null && btnKeyBorad.getVisibility() != View.GONE) {
            btnKeyBorad.setVisibility(View.GONE);
        }
        if (btnEmotion != null && btnEmotion.getVisibility() != View.VISIBLE) {
            btnEmotion.setVisibility(View.VISIBLE);
        }
        if (emoticonsView != null && emoticonsView.getVisibility() != View.GONE) {
            emoticonsView.setVisibility(View.GONE);
        }
        if (emotionSelectLayout != null && emotionSelectLayout.getVisibility() != View.GONE) {
            emotionSelectLayout.setVisibility(View.GONE);
        }
        if (editInputContent != null) {
            editInputContent.setFocusableInTouchMode(true);
            editInputContent.requestFocus();
        }
    }

    /**
     * The panel toggles on btnHotWords' selected state: when unselected, it opens the hot-words
     * panel and hides the keyboard; when selected, it returns to the emoticon panel if the
     * keyboard button is showing, or else to the keyboard if the emoticon button is showing.
     */
    public void onHotWordsBtnClick() {
        if(checkActivityValid()) {
            try {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlInputContainer.getLayoutParams();
                layoutParams.bottomMargin = DimenConverter.dip2px(mContext, 0);
                rlInputContainer.setLayoutParams(layoutParams);
            } catch (Exception e) {
                // A layout-params failure here is only logged, so the panel toggle still proceeds.
                Log.e("ChatEmotionPopupCmpnt", "Empty Catch on onHotWordsBtnClick", e);
            }
        }
        isHotWordsForceKeyBoardClose = !btnHotWords.isSelected();
        if (isHotWordsForceKeyBoardClose) {
            isEmotionForceKeyBoardClose = false;
            ImeUtil.hideIME(getActivity(), editInputContent);
        } else if (btnKeyBorad != null && btnKeyBorad.getVisibility() == View.VISIBLE) {
            onEmotionBtnClick();
            return;
        } else if (btnEmotion != null && btnEmotion.getVisibility() == View.VISIBLE) {
            onKeyBoardBtnClick();
            return;
        }
        hideImeInfo();
    }

    private void hideHotWordsInfo() {
        btnHotWords.setSelected(isHotWordsForceKeyBoardClose);

        if (frameEmotionLayout != null && frameEmotionLayout.getVisibility() != View.GONE) {
            frameEmotionLayout.setVisibility(View.GONE);
        }
        if (hotWordsView != null && hotWordsView.getVisibility() != View.GONE) {
            hotWordsView.setVisibility(View.GONE);
        }
        if (editInputContent != null) {
            editInputContent.setFocusableInTouchMode(true);
            editInputContent.requestFocus();
        }
    }

    /**
     * In shouting mode the presenter's sendMessage is used and the dialog stays open; otherwise
     * the dialog closes only when onPreSendMessage reports success.
     */
    public void onPreSendMessege(String msg, String type) {
        if(isNobleShouting){
            mSendPresenter.sendMessage(msg, editInputContent, new boolean[]{true}, type);
        }else {
            boolean isSuccess = mSendPresenter.onPreSendMessage(msg, editInputContent, new boolean[]{true}, type);
            if (isSuccess) {
                dismissComponent();
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean checkActivityValid() {
        // The activity is usable only when attached, not finishing, and, on API 17 and later where
        // isDestroyed exists, not destroyed.
        if (getActivity() == null) {
            return false;
        }

        if (getActivity().isFinishing()) {
            return false;
        }
        return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && getActivity().isDestroyed());

    }

    @Override
    public void onPause() {
        // On pause the typed text goes to the core's cache; non-empty text that differs from the
        // core's text marks the send state -1, which initDefaultInputContent accepts for
        // restoring. The box is then cleared and the dialog closed.
        if (editInputContent != null) {
            if (chatEmotionCore != null && editInputContent.getText() != null) {
                String textFromCore = chatEmotionCore.getTextFromInput();
                String inputContent = editInputContent.getText().toString();
                chatEmotionCore.setInputMsgCache(inputContent);
                if (!StringUtils.isEmpty(inputContent)) {
                    if (!StringUtils.equal(textFromCore, inputContent)) {
                        chatEmotionCore.setMsgSendState(-1);
                    }
                }

            }
            editInputContent.setText("");
            dismissComponent();
        }
        // This line reads chatEmotionCore without a null check even though the block above checks
        // it.
        MLog.info(TAG, "[devuser] onPause send msg state = " + chatEmotionCore.getMsgSendState());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        MLog.info(TAG, "onDestroy 发送发言组件消失的广播");
        // The dismiss broadcast is posted again on destroy, so listeners hear it even when the
        // dialog goes away without dismissComponent.
        RxBus.getDefault().post(new IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs());
        if (getHandler() != null) {
            // Removing all callbacks drops a pending keyboard task, and nulling the task stops
            // showInput from posting it again.
            getHandler().removeCallbacksAndMessages(null);
        }
        mResumeShowIMETask = null;
        if (chatEmotionCore != null) {
            chatEmotionCore.setIMEHeight(0);
        }
        if (mCharacterValuesTipController != null) {
            mCharacterValuesTipController.dismiss();
            mCharacterValuesTipController = null;
        }
        if (hotWordsView != null) {
            hotWordsView.destroyView();
        }
        super.onDestroy();
    }

    /**
     * The keyboard is hidden and the input-switch-off and dismiss events are posted before the
     * dialog itself is dismissed; dismissAllowingStateLoss lets this run after state is saved,
     * such as from onPause.
     */
    public void dismissComponent() {
        MLog.info(TAG, "dismissComponent send broadcast onChatEmotionComponentDismiss, msg send state = " + chatEmotionCore.getMsgSendState()
                        + " | cache input msg = " + chatEmotionCore.getTextFromInput());
        ImeUtil.hideIME(getActivity(), editInputContent);
        notifyChatInputSwitch(false);
        RxBus.getDefault().post(new IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs());
        this.dismissAllowingStateLoss();
    }

    @SuppressWarnings("unused")
    @BusEvent(sync = true)
    public void onSetNormalEmoIconCheckedChangeListener(IChatEmotionClient_onSetNormalEmoIconCheckedChangeListener_EventArgs eventArgs) {
        // A callback passed by event replaces the default check box listener, so later changes go
        // to that callback instead of the one read from the core.
        final IChatEmotionCore.NormalEmoIconCheckedCallBack normalEmoIconCheckedCallBack =
                eventArgs.getNormalEmoIconCheckedCallBack();
        MLog.info(TAG, "ChatEmotionComponent: onSetNormalEmoIconCheckedChangeListener");
        if (normalEmoIconCheckedCallBack != null &&
                chkNormalIcon != null) {
            chkNormalIcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateChkNormalEmoIconChecked(isChecked);
                    normalEmoIconCheckedCallBack.getNormalEmoIconCheckedChangedListener().onCheckedChanged(buttonView, isChecked);
                }
            });
        }
    }

    /**
     * Only a change announced through onSetNormalEmotionIconChecked may select the noble
     * emoticons. A user unchecking the box is undone: setChecked(true) fires this method again,
     * which shows the normal grid. The custom flag is cleared only when a change callback actually
     * runs.
     */
    private void updateChkNormalEmoIconChecked(boolean isChecked) {
        MLog.info(TAG, "ChatEmotionComponent: updateChkNormalEmoIconChecked " + isChecked + "   /isCustomChangeState = " + isCustomChangeState);
        if (isCustomChangeState) {
            if (isChecked) {
                onChooseNormalEmoIcon();
            } else {
                onChooseCustomEmoIcon();
            }
            isNormalEmotionIconChecked = isChecked;
        } else {
            if (isChecked) {
                onChooseNormalEmoIcon();
            } else {
                chkNormalIcon.setChecked(true);
            }
            isNormalEmotionIconChecked = true;
        }
        isCustomChangeState = false;
    }

    /**
     * Normal choice: emoticon grid visible and noble frame hidden, with focus kept on the input
     * box.
     */
    public void onChooseNormalEmoIcon() {
        if (emoticonsView != null && emoticonsView.getVisibility() != View.VISIBLE) {
            emoticonsView.setVisibility(View.VISIBLE);
        }
        if (frameEmotionLayout != null && frameEmotionLayout.getVisibility() != View.GONE) {
            frameEmotionLayout.setVisibility(View.GONE);
        }
        if (editInputContent != null) {
            editInputContent.setFocusableInTouchMode(true);
            editInputContent.requestFocus();
        }
    }

    /**
     * Noble choice: grid hidden, frame shown, and the noble fragment refreshed or added so the
     * frame has content.
     */
    public void onChooseCustomEmoIcon() {
        MLog.info(TAG, "[devuser] custom emoicon fragment test");
        if (emoticonsView != null && emoticonsView.getVisibility() != View.GONE) {
            emoticonsView.setVisibility(View.GONE);
        }
        if (frameEmotionLayout != null) {
            frameEmotionLayout.setVisibility(View.VISIBLE);
            updateNobleIconFragment();
        }
        if (editInputContent != null) {
            editInputContent.setFocusableInTouchMode(true);
            editInputContent.requestFocus();
        }
    }

    @BusEvent(sync = true)
    public void onSetNormalEmotionIconChecked(IChatEmotionClient_onSetNormalEmotionIconChecked_EventArgs eventArgs) {
        boolean isChecked = eventArgs.getIsChecked();
        MLog.info(TAG, "onSetNormalEmotionIconChecked " + isChecked);
        // The flag must be set before setChecked so the listener accepts an unchecked state; if
        // the box already holds the value, no callback fires and the flag stays set.
        isCustomChangeState = true;
        if (chkNormalIcon != null) {
            chkNormalIcon.setChecked(isChecked);
        }
    }

    @BusEvent(sync = true)
    public void onSetNobleIconEntranceCallBack(IChatEmotionClient_onSetNobleIconEntranceCallBack_EventArgs eventArgs) {
        MLog.info(TAG, "[onSetNobleIconEntranceCallBack]");
        initCustomEmotionEntrace();
    }

    @BusEvent(sync = true)
    public void setEmotionShownLayoutFragment(IChatEmotionClient_setEmotionShownLayoutFragment_EventArgs eventArgs) {
        // The passed fragment is only logged; the noble emoticon fragment is refreshed regardless.
        Fragment fragment = eventArgs.getEmotionIconShowFragment();
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "setEmotionShownLayoutFragment emotionIconShowFragment is null  = " + (fragment == null));
        }
        updateNobleIconFragment();
    }

    @BusEvent(sync = true)
    public void onAppendTextToInput(IChatEmotionClient_onAppendTextToInput_EventArgs eventArgs) {
        String msg = eventArgs.getMsg();
        MLog.info(TAG, "ChatEmotionComponent: 业务方添加内容");
        // Appends to the existing text instead of replacing it.
        if (editInputContent != null) {
            editInputContent.append(msg);
        }
    }

    @BusEvent(sync = true)
    public void onSetTextToInput(IChatEmotionClient_onSetTextToInput_EventArgs eventArgs) {
        String msg = eventArgs.getMsg();
        // Replacing the input text from outside happens only in landscape.
        if (checkActivityValid() && ActivityUtilKt.isLandScape(getActivity())) {
            if (editInputContent != null) {
                editInputContent.setText(msg);
            }
        }
    }

    @BusEvent(sync = true)
    public void onDeleteInputMsg(IChatEmotionClient_onDeleteInputMsg_EventArgs eventArgs) {
        if (editInputContent != null) {
            // Simulates a delete key press so the box removes text the same way a keyboard delete
            // would.
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            editInputContent.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
        }
    }

    @BusEvent(sync = true)
    public void onTypeCViolationNotice(IChatEmotionClient_onTypeCViolationNotice_EventArgs eventArgs) {
        String noticeInfo = eventArgs.getNoticeInfo();
        onTypeCViolationNotice(noticeInfo);
    }

    public void onTypeCViolationNotice(String noticeInfo) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "[onMoralQualityNotice] noticeInfo=" + noticeInfo);
        }
        // Violation notices are shown only in landscape, and only when the core says the notice
        // may be shown now.
        if (!checkActivityValid() || !ActivityUtilKt.isLandScape(getActivity())) {
            return;
        }

        if (mCharacterValuesTipController != null) {
            if (ICoreManagerBase.getCore(IChatEmotionCore.class).shouldShowMoralQualityToastTime()) {
                mCharacterValuesTipController.onTypeCViolationNotice(noticeInfo);
            }

        }
    }

    /**
     * Unlike the other handlers, this one is not marked sync.
     */
    @BusEvent
    public void onGetSpeechList(IChatEmotionClient_onGetSpeechList_EventArgs eventArgs) {
        List<ChatFastSpeech> res = eventArgs.getSpeechList();
        if (hotWordsSummary == null) {
            return;
        }
        // An empty or missing list returns early, keeping the labels already shown.
        if (FP.empty(res)) {
            return;
        }

        hotWordsSummary.clearAllLabels();
        List<Label> labels = new ArrayList<>();
        // Labels supplied through the core come first, then every word of every speech group in
        // order, each tagged with its group's class id.
        List<Label> externalSpeech = chatEmotionCore.getExternalChatFastSpeech();
        if (externalSpeech != null && externalSpeech.size() > 0) {
            labels.addAll(externalSpeech);
        }

        for (ChatFastSpeech speech : res) {
            for (int i = 0; i < speech.words.size(); i++) {
                Label label = new Label(speech.words.get(i));
                label.classId = speech.classId;
                label.tagTextColor = getResources().getColor(R.color.live_common_color_1);
                labels.add(label);
            }
        }

        if (!labels.isEmpty()) {
            // The strip width is the screen width minus 71dp.
            hotWordsSummary.setLayoutWidth(ResolutionUtils.getScreenWidth(getContext()) - (int)ResolutionUtils.
                    convertDpToPixel(71, getContext()));
            hotWordsSummary.addAll(labels);
            hotWordsSummary.invalidate();
        }
    }

    //更新剩余喊话次数提示，失败时提示错误
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onNobleShoutingTimesChange(INNobleClient_onNobleShoutingTimesChange_EventArgs eventArgs) {
        // Result 0 means the update succeeded and the hint shows the new remaining count; any
        // other result shows the error tip as a toast.
        int times = eventArgs.mTimes;
        int result = eventArgs.mResult;
        String tip = eventArgs.mErrorTip;
        if(result == 0){
            if (editInputContent != null) {
                String timesStr = String.format("今日剩余喊话次数:%d次", times);
                editInputContent.setHint(timesStr);
            }
        }else{
            toast(tip);
        }
    }


    /**
     * Adds the noble emoticon fragment to the emotion frame the first time and refreshes it
     * afterwards; the child fragment manager ties it to this dialog's lifecycle.
     */
    private void showNobleEmotionFragment() {
        if (mContext == null || !checkActivityValid()) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        NobleEmotionFragment fragment = (NobleEmotionFragment) fragmentManager.
                findFragmentByTag(NOBLE_ICON_POPUP_COMPONENT_TAG);
        if (fragment == null) {
            fragment = (NobleEmotionFragment) NobleEmotionFragment.instantiate
                    (mContext, NobleEmotionFragment.class.getCanonicalName());
            try {
                MLog.info(TAG, "[devuser] custom emoicon fragment is not null");
                // A freshly instantiated fragment is neither detached nor added, so the add branch
                // is the one that runs here.
                if (fragment.isDetached()) {
                    fragmentTransaction.attach(fragment);
                } else if (!fragment.isAdded()) {
                    fragmentTransaction.add(R.id.emotion_frame, fragment, NOBLE_ICON_POPUP_COMPONENT_TAG);
                } else if (fragment.isHidden()) {
                    fragmentTransaction.show(fragment);
                }
            } catch (Throwable e) {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "updateNobleIconFragment error! " + e);
                }
            }
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            // An existing fragment is refreshed in place rather than replaced.
            fragment.refreshNotNobleView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The hot-words view is released with the views and nulled so the next view creation
        // builds it again.
        if (hotWordsView != null) {
            hotWordsView.destroyView();
            hotWordsView = null;
        }
    }

    /**
     * Posted 30 ms after each resume; it clears both force-close flags and reopens the keyboard on
     * the input box.
     */
    private Runnable mResumeShowIMETask = new Runnable() {
        @Override
        public void run() {
            isEmotionForceKeyBoardClose = false;
            isHotWordsForceKeyBoardClose = false;
            if (editInputContent != null) {
                editInputContent.setFocusableInTouchMode(true);
                editInputContent.requestFocus();
                editInputContent.setFocusable(true);
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "mResumeShowIMETask showInput");
                }
                ImeUtil.showIME(getActivity(), editInputContent);
            }
        }
    };

    /**
     * Created lazily on first bind and reused for each later bind and unbind cycle.
     */
    private EventBinder mChatEmotionPopupComponentSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mChatEmotionPopupComponentSniperEventBinder == null) {
            mChatEmotionPopupComponentSniperEventBinder = new ChatEmotionPopupComponent$$EventBinder();
        }
        mChatEmotionPopupComponentSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mChatEmotionPopupComponentSniperEventBinder != null) {
            mChatEmotionPopupComponentSniperEventBinder.unBindEvent();
        }
    }

    /**
     * An outside tap saves the current text to the core with send state -1, so
     * initDefaultInputContent restores it on the next show, then clears the hot-words selection
     * and closes the dialog.
     */
    private View.OnClickListener onClickDismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            chatEmotionCore.setTextToInput(editInputContent.getText().toString());
            chatEmotionCore.setMsgSendState(-1);
            btnHotWords.setSelected(false);
            dismissComponent();
        }
    };
}
