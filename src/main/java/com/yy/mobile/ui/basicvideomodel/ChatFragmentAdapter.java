/*
 * Binds a list of channel chat messages to list rows and inflates one of three row layouts, chosen
 * by the chat type given at construction. getView reuses recycled rows through a holder and
 * applies the current text size and line spacing. It then shows the message's spannable, falling
 * back to plain text, and calls setMessageBg to pick padding, background and left margin by
 * message class. For gift and merged messages it stores the bound TextView in the message as a
 * weak reference and tags the view, so onUpdateGiftDrawable can later refresh that text only while
 * the view still shows the same gift.
 */
package com.yy.mobile.ui.basicvideomodel;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.pk.PkChannelMessage;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.chatemotion.ChatLinkMovementMethod;
import com.yy.mobile.ui.publicchat.MergeChannelMessage;
import com.yy.mobile.ui.publicchat.NSEnterChannelMessage;
import com.yy.mobile.ui.publicchat.model.event.EnterMessageShowEvent;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.PublicChatMessage;
import com.yymobile.core.gift.GiftChannelMessage;
import com.yymobile.core.noble.NobleTalkChannelMessage;
import com.yymobile.liveapi.message.CustomChatMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jetbrains.annotations.NotNull;

public class ChatFragmentAdapter extends BaseAdapter {
    private static final String TAG = "ChatFragmentAdapter";

    
    /**
     * Keeps the row's message TextView so recycled rows skip findViewById.
     */
    private static class ViewHolder {
		TextView tvMessage;
	}

    /**
     * setChatData replaces this list wholesale, and the adapter keeps the caller's list itself
     * rather than a copy, so later changes to that list show after the next notifyDataSetChanged.
     */
    public List<ChannelMessage> chatData = new ArrayList<ChannelMessage>();
    protected Context mContext;
	private int mChatType = 1;  //1：聊天  2：助话  3：座驾游戏状态-普通输入框  4：座驾游戏状态-游戏输入框
    private int mChatContentTextSize = 14;
    private int mChatContentLineSpace = 0;
	
	/**
	 * Left margin of 10dp in pixels, used when setMessageBg draws no background; originX (4dp) is
	 * used when it does.
	 */
	private final int offsetX = (int)ResolutionUtils.convertDpToPixel(10,BasicConfig.getInstance().getAppContext());
	private final int originX = (int)ResolutionUtils.convertDpToPixel(4,BasicConfig.getInstance().getAppContext());

    /**
     * Defaults to chat type 1, which uses the basic chat row layout.
     */
    public ChatFragmentAdapter(Context context) {
		this(context, 1);
	}
	
	public ChatFragmentAdapter(Context context, int chatType) {
		
        mContext = context;
		mChatType = chatType;
	}

    /**
     * A null list is ignored and the current data stays shown.
     */
    public void setChatData(List<ChannelMessage> data) {
        if (data != null) {
            this.chatData = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Appends in the queue's iteration order. An exception while adding is only logged, and the
     * list is still refreshed with whatever was added.
     */
    public void addChatData(ConcurrentLinkedQueue<ChannelMessage> data) {
        if (data != null) {
            try {
                chatData.addAll(data);
            } catch (Throwable e) {                
                MLog.error(TAG, e);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Returns 0 when the list is null as well as when it is empty.
        if (null != chatData && chatData.size() > 0) {
            return chatData.size();
        }
        return 0;
    }

    @Override
    public ChannelMessage getItem(int position) {
        // Out-of-range or negative positions return null instead of throwing, and getView checks
        // for that.
        if (null != chatData && chatData.size() > position && position >= 0) {
            return chatData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
		
        // The layout is chosen only when a new row is inflated: type 2 uses the assistant layout,
        // 3 and 4 use the game-template layout, and any other value uses the basic chat layout.
        // Each of these layouts must contain tv_chat_content.
        if (convertView == null) {
        	viewHolder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			if (mChatType == 2) {
				convertView = inflater.inflate(R.layout.layout_guest_live_chat_assistant_item, null);			
			} else if (mChatType == 3 || mChatType == 4) {
				convertView = inflater.inflate(R.layout.lr_layout_guest_game_template_chat_item, null);	
			} else {
				convertView = inflater.inflate(R.layout.mobile_live_basic_live_bottom_chatkeyboard_item, null);
			}
            viewHolder.tvMessage = (TextView) convertView.findViewById(R.id.tv_chat_content);
			
			convertView.setTag(viewHolder);
        } else {
            viewHolder = ViewHolder.class.cast(convertView.getTag());
        }
        // Size, spacing, background and tag are reset on every bind because a recycled row still
        // carries the previous message's state; unit 2 is scaled pixels.
        viewHolder.tvMessage.setTextSize(2, mChatContentTextSize);
        viewHolder.tvMessage.setLineSpacing(mChatContentLineSpace, 1.0f);
        convertView.setBackgroundDrawable(null);
        // Clearing the tag makes onUpdateGiftDrawable ignore this view once it no longer shows a
        // gift; only gift and merged messages set a new tag below.
        viewHolder.tvMessage.setTag(null);

        if (chatData != null && chatData.size() > 0 && position < chatData.size()) {
            ChannelMessage message = getItem(position);
            if (message != null) {
                if (message.spannable != null) {
                    try{
                    viewHolder.tvMessage.setText(message.spannable);
                    setMessageBg(message, viewHolder.tvMessage);
                    if (message instanceof GiftChannelMessage) {
                        // The tag and the weak reference work as a pair. A later gift refresh
                        // writes only while the view's tag still equals this giftTypeId, and the
                        // weak reference does not keep the row alive.
                        viewHolder.tvMessage.setTag(String.valueOf(((GiftChannelMessage) message).giftTypeId));
                        message.spannableTarget = new WeakReference<TextView>(viewHolder.tvMessage);
                    } else if (message instanceof MergeChannelMessage) {
                        viewHolder.tvMessage.setTag(((MergeChannelMessage) message).uniqueId);
                        message.spannableTarget = new WeakReference<TextView>(viewHolder.tvMessage);
                        // An enter event is posted whenever a merged message is bound in the last
                        // row, so rebinding that row posts it again.
                        if(position == getCount() -1)
                            RxBus.getDefault().post(new EnterMessageShowEvent((MergeChannelMessage)message));
                    }
                }catch (Throwable t){
                        // If any step above throws, the plain text replaces the spannable when it
                        // is non-empty; setMessageBg may have been skipped for this row.
                        if (!TextUtils.isEmpty(message.text)) {
                            viewHolder.tvMessage.setText(message.text);
                        }
                        MLog.error(TAG,"getView", t);
                }


                    
                }else {
                    if (viewHolder.tvMessage != null) {
                        viewHolder.tvMessage.setText(message.text);
                        setMessageBg(message, viewHolder.tvMessage);
                    }
                }
                
                // Records when a press starts. If the finger lifts more than 500 ms later, the
                // listener consumes ACTION_UP, so the TextView and its link movement method never
                // see it; a short tap returns false and links click normally. A new listener is
                // attached on each bind.
                viewHolder.tvMessage.setOnTouchListener(new View.OnTouchListener() {
                    private long downTime = 0;
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(event.getAction() == MotionEvent.ACTION_DOWN){
                            downTime = System.currentTimeMillis();
                        }else if(event.getAction() == MotionEvent.ACTION_UP){
                            if(System.currentTimeMillis() - downTime > 500)
                                return true;
                        }

                        return false;
                    }
                });
               
                // Any exception from setting the link movement method is swallowed, which leaves
                // the text without clickable links.
                setMovementMethod(viewHolder.tvMessage);
            }
        }
        return convertView;
    }
    
    private void setMovementMethod(TextView tvMessage) {
        try{
            tvMessage.setMovementMethod(ChatLinkMovementMethod.getInstance());
        }catch (Exception e){
        }
    }

    /**
     * Starts by clearing padding and background so the recycled TextView keeps no styling from an
     * earlier message. PK messages get their own drawable. Gift, custom, public-chat and
     * song-plugin messages get 6dp by 2dp padding. Noble-talk and enter messages get the same
     * padding with a different drawable.
     */
    protected void setMessageBg(@NotNull ChannelMessage msg,@NotNull TextView tv){

        boolean issetMsgBg = false;
        tv.setPadding(0, 0, 0, 0);

        if (Build.VERSION.SDK_INT >= 16) {
            tv.setBackground(null);
        } else {
            tv.setBackgroundDrawable(null);
        }

        if (msg instanceof PkChannelMessage) {
            tv.setBackgroundResource(R.drawable.public_chat_channelpk_message_bg);
        } else if (msg instanceof GiftChannelMessage||(Object) msg instanceof CustomChatMessage || msg instanceof PublicChatMessage || StringUtils.safeParseBoolean((String) msg.tailMap.get("isSongPluginUp"))) {
            tv.setPadding((int) ResolutionUtils.convertDpToPixel(6, mContext), (int) ResolutionUtils.convertDpToPixel(2, mContext),
                    (int) ResolutionUtils.convertDpToPixel(6, mContext), (int) ResolutionUtils.convertDpToPixel(2, mContext));
            if(msg instanceof GiftChannelMessage) {
                GiftChannelMessage message = (GiftChannelMessage) msg;
                // Gift messages that carry a gift_template_type use a flat color instead of a
                // drawable: "6" gives 0x1AF1AD43, and any other value keeps 0x1A57CC6A. Without
                // that key the gift row gets padding but no background.
                if(!FP.empty(message.additional) && !FP.empty(message.additional.get("gift_template_type"))) {
                    String type = message.additional.get("gift_template_type");
                    int color = 0x1A57CC6A;
                    if ("6".equals(type)) {
                        color = 0x1AF1AD43;
                    } else if ("7".equals(type)) {
                        color = 0x1A57CC6A;
                    }
                    tv.setBackgroundColor(color);
                }
            }else {
                tv.setBackgroundResource(R.drawable.public_chat_gift_message_bg);
            }
            issetMsgBg = true;

        } else if(((Object) msg instanceof NobleTalkChannelMessage) || (Object) msg instanceof NSEnterChannelMessage) {
            tv.setPadding((int) ResolutionUtils.convertDpToPixel(6, mContext), (int) ResolutionUtils.convertDpToPixel(2, mContext),
                    (int) ResolutionUtils.convertDpToPixel(6, mContext), (int) ResolutionUtils.convertDpToPixel(2, mContext));
            tv.setBackgroundResource(R.drawable.lr_game_template_gift_text_bg);
            issetMsgBg = true;
        }

        
        //此处加逻辑是为了防止，设置背景图后，左边距离太大的问题
        RelativeLayout.LayoutParams orgLayoutParmas = (RelativeLayout.LayoutParams)tv.getLayoutParams();
        
        // The cast requires the row layout to give the TextView RelativeLayout parameters; when
        // they are null the margin is left as it was. Example: a PK message leaves issetMsgBg
        // false, so its margin becomes offsetX (10dp) even though it has a background.
        if(orgLayoutParmas == null)
        	MLog.error(TAG, "PublicChat orgLayoutParmas is null!");
        else {
        	if(!issetMsgBg) {
		        orgLayoutParmas.leftMargin = offsetX;
		        tv.setLayoutParams(orgLayoutParmas);
        	}else {
        		orgLayoutParmas.leftMargin = originX;
		        tv.setLayoutParams(orgLayoutParmas);
        	}
        }
    }

    public void onUpdateGiftDrawable(GiftChannelMessage msg) {
        MLog.info(TAG, "onUpdateGiftDrawable msg=" + msg);
        // Returns early when the message was never bound to a row.
        if (msg == null || msg.spannableTarget == null)
            return;
        WeakReference<TextView> w = msg.spannableTarget;
        TextView tv = w.get();
        if (tv != null) {
            Object tag = tv.getTag();
            // The row may have been recycled for another message since binding; comparing the tag
            // with this gift's id keeps the refresh from overwriting unrelated text.
            if (String.valueOf(msg.giftTypeId).equals(tag)) {
                tv.setText(msg.spannable);
            }
        }
    }


    public void onUpdateMergeMessage(MergeChannelMessage msg){
    }
    
    /**
     * Plus mode uses 20sp text with 2dp of extra line spacing; otherwise it is 14sp with none.
     * These values apply only to rows bound afterwards, so the caller must refresh the list.
     */
    public void setPublicMessageMode(boolean isplusMode) {
        if (isplusMode) {
            mChatContentTextSize = 20;
            mChatContentLineSpace = (int)ResolutionUtils.convertDpToPixel(2, mContext);
        } else {
            mChatContentTextSize = 14;
            mChatContentLineSpace = 0;
        }
    }


    /**
     * Drops the context reference so the adapter no longer holds the hosting context.
     */
    public void destory() {
        mContext = null;
    }

}
