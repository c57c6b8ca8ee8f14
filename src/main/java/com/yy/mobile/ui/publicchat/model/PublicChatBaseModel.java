/*
 * Data layer for the public chat. It creates a parser and a parse manager through overridable
 * hooks, registers itself as the manager's parse listener, and forwards parsed lists to an
 * IPublicChatFlushDataListener. initModel must run before messages are parsed and deInitModel when
 * finished. Between them, channel join and leave bus events reset the parse manager, clear the
 * view and call subclass hooks. Subclasses filter or rewrite messages through
 * onInterceptBeforeParse and onProcessBeforeParse. requestNotice fetches room rule notices and
 * posts each one as an AppendChannelMessageEvent.
 */
package com.yy.mobile.ui.publicchat.model;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.unionyy.mobile.spdt.Spdt;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.richtext.NewChannelAirTicketFilter;
import com.yy.mobile.ui.publicchat.EnterRuleNoticeMessage;
import com.yy.mobile.ui.publicchat.model.event.AppendChannelMessageEvent;
import com.yy.mobile.ui.publicchat.model.parser.PublicChatBaseParser;
import com.yy.mobile.ui.publicchat.model.parser.PublicChatParseManager;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channel.NoticeMessage;
import com.yymobile.core.gift.GiftChannelMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

/**
 * 公共聊天组件的数据层，处理和业务相关的聊天记录等数据，并向View层提供展示数据
 */
public class PublicChatBaseModel implements EventCompat, PublicChatParseManager.ParseListener {

    private static final String TAG = "PublicChatBaseModel";

    /**
     * Model的类型
     */
    public enum ModelType {
        LIVE(0),
        REPLAY(1);

        public int type = 0;

        ModelType(int type) {
            this.type = type;
        }

        /**
         * Looks the type up by its numeric code, so of(1) gives REPLAY, and any code without a
         * constant, such as 2, throws NoSuchElementException.
         */
        public static ModelType of(int type) {
            for (ModelType eventType : values()) {
                if (eventType.type == type) {
                    return eventType;
                }
            }
            throw new NoSuchElementException("No this type " + type + ".");
        }
    }

    protected Context mContext;

    public static final int PLAN_B_TEMPLATE_NOTICE_TEXT_SIZE = 11;

    /**
     * 房间公告默认内容
     */
    protected static final String DEFAULT_NOTICE = "平台正对直播内容进行24小时巡查，任何传播违法、违规、低俗、色情、暴力等不良信息将会被封停账号；请勿轻信他人，谨防上当受骗。";

    /**
     * 解析等操作
     */
    protected final PublicChatParseManager parseManager;

    protected final PublicChatBaseParser parser;

    public PublicChatBaseModel() {

        // By default the history type is 0 and the chat filter type is 1.
        this(0, 1);
    }

    public PublicChatBaseModel(int historyType, int type) {
        // Both hooks are virtual calls made during construction, so subclass overrides run before
        // the subclass's own fields are initialised.
        parseManager = onCreateParserManager();
        parser = onCreateParser();
        parser.mChatFilterType = type;
        parser.mHistoryType = historyType;
    }

    @NotNull
    protected PublicChatBaseParser onCreateParser() {
        return new PublicChatBaseParser();
    }

    protected PublicChatParseManager onCreateParserManager() {
        return new PublicChatParseManager();
    }

    public void initModel(Context context) {
        mContext = context;

        MLog.info(TAG, "Model onCreate" + this);
        parser.initModel(context);
        parseManager.addParseListener(this, parser);
        IChannelLinkCore core = ICoreManagerBase.getChannelLinkCore();
        // When the model is created while already in a channel, only the protected hook runs. The
        // bus handler's parse manager reset and view clearing are skipped.
        if (core != null && core.getCurrentChannelInfo() != null) {
            if (core.getChannelState() == ChannelState.In_Channel) {
                onJoinChannelSuccess();
            }
        }
        // Binding is last, so a join event cannot arrive before the parser and listener are set
        // up.
        onEventBind();
    }

    public void deInitModel() {
        MLog.info(TAG, "Model onDestroy" + this);
        onEventUnBind();
        parseManager.removeParseListener(this);
    }

    protected IPublicChatFlushDataListener flushDataListener;

    /**
     * 设置回调出口
     */
    public void setFlushDataListener(IPublicChatFlushDataListener flushDataListener) {
        this.flushDataListener = flushDataListener;
    }

    /**
     * Parser拦截器，接口子类是否需要拦截自身需要处理的消息
     * @param src 准备Parser的原始消息
     * @return true：拒绝解析该条信息; false: 所有消息都放行
     */
    @Override
    public boolean onInterceptBeforeParse(@NotNull ChannelMessage src) {
        // Preprocessing runs here, so a subclass that returns true before calling super also skips
        // it.
        onProcessBeforeParse(src);
        return false;
    }

    /**
     * Parser前的消息预处理，通知子类预处理每条消息
     */
    protected void onProcessBeforeParse(@NotNull ChannelMessage src) {
        //装饰昵称
        parser.decorateNickNameBeforeParse(src);
    }

    /**
     * Parser的展示拦截器，向子类传递解析完即最终需要展示的消息，接口子类是否需要拦截自身需要处理的消息
     *
     * @param ub 源消息
     * @return true：拒绝展示该条消息; false: 展示该消息
     */
    @Override
    public boolean onInterceptBeforeShow(@NonNull ChannelMessage ub) {
        return false;
    }

    protected String generateHostActivityName() {
        if (mContext != null) {
            return mContext.getClass().getName();
        }
        return "";
    }

    protected void onJoinChannelSuccess() {
    }

    protected void onLeaveChannelSuccess() {
    }

    protected NoticeMessage createRuleNoticeMessage(String text) {
        NoticeMessage enterRuleNoticeMessage = new EnterRuleNoticeMessage();
        enterRuleNoticeMessage.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
        enterRuleNoticeMessage.uid = 0L;
        // This needs current channel info to exist, or the topSid read fails.
        enterRuleNoticeMessage.sid = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
        enterRuleNoticeMessage.nickname = "";
        enterRuleNoticeMessage.text = text;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(enterRuleNoticeMessage.text);
        if (enterRuleNoticeMessage.text.length() <= spannableString.length()) {
            // The whole notice text is coloured #bae05d.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#bae05d")), 0, enterRuleNoticeMessage.text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        enterRuleNoticeMessage.spannable = spannableString;
        return enterRuleNoticeMessage;
    }

    private SpdtChatNotice noticeResp;

    private CompositeDisposable disposableList = new CompositeDisposable();

    protected void requestNotice() {
        if (noticeResp == null) {
            // Created lazily once, then reused for later requests.
            noticeResp = Spdt.of(SpdtChatNotice.class);
        }
        disposableList.add(noticeResp.getChatNotice()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                               @Override
                               public void accept(List<String> strings) throws Exception {
                                   MLog.info(TAG, "requestNotice: result = " + strings);
                                   // Each returned string becomes its own notice message, posted
                                   // on the main thread to be appended to the chat.
                                   for (String s : strings) {
                                       RxBus.getDefault().post(new AppendChannelMessageEvent(createRuleNoticeMessage(s)));
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                MLog.info(TAG, "requestNotice: error = " + throwable.getMessage());
                                String notice = DEFAULT_NOTICE;
                                // On any failure a single notice with DEFAULT_NOTICE is posted
                                // instead.
                                RxBus.getDefault().post(new AppendChannelMessageEvent(createRuleNoticeMessage(notice)));
                            }
                        }));
    }

    @BusEvent
    public final void onJoinChannelSuccess(final IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess");
        // Resets parse state and shows an empty list before the subclass hook, so the new channel
        // starts from a blank chat.
        parseManager.onJoinChannelSuccess();
        if (flushDataListener != null) {
            flushDataListener.setChatData(Collections.<ChannelMessage>emptyList());
        }
        onJoinChannelSuccess();
    }

    @BusEvent
    public final void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        MLog.info(TAG, "onLeaveCurrentChannel");
        parseManager.onLeaveCurrentChannel();
        // Clearing the disposables drops any pending notice request, so a late response cannot
        // post into a channel that has been left.
        disposableList.clear();
        onLeaveChannelSuccess();
    }

    /**
     * 解析结果回调接口
     */
    @Override
    public final void onParseResult(@NotNull Collection<? extends ChannelMessage> showList) {
        // With no listener set, parsed results are dropped.
        if (flushDataListener != null) {
            flushDataListener.setChatData(showList);
        }
    }

    public PublicChatParseManager getParseManager() {
        return parseManager;
    }

    private EventBinder mPublicChatBaseModelSniperEventBinder;

    @Override
    public void onEventBind() {
        // One binder is created lazily and reused. Its bindEvent ignores repeat calls, so calling
        // onEventBind more than once adds no further subscriptions.
        if (mPublicChatBaseModelSniperEventBinder == null) {
            mPublicChatBaseModelSniperEventBinder = new PublicChatBaseModel$$EventBinder();
        }
        mPublicChatBaseModelSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mPublicChatBaseModelSniperEventBinder != null) {
            mPublicChatBaseModelSniperEventBinder.unBindEvent();
        }
    }

    public SpannableStringBuilder parseMessageHeaderIcon(ChannelMessage info, SpannableStringBuilder sb) {
        return parser.parseMessageHeaderIcon(info, sb);
    }

    public void parseLoadedGiftMessage(Context context , GiftChannelMessage giftChannelMessage, String text, int integrality) {
        parser.parseLoadedGiftMessage(context, giftChannelMessage, text, integrality);
    }

    /**
     * 是否为品类频道||ETPlanB
     */
    public boolean isGameTypeOrETPlanBType() {
        // Filter type 3 or 4 returns true, and any other value returns false.
        return getChatFilterType() == 3
                || getChatFilterType() == 4;
    }

    public int getChatFilterType() {
        return parser.mChatFilterType;
    }

    public int getHistoryType() {
        return parser.mHistoryType;
    }

    public NewChannelAirTicketFilter.AirSpanClickListener getAirSpanClickListener() {
        return parser.airSpanClickListener;
    }
}
