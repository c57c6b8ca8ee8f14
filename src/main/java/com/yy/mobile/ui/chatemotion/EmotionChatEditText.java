/*
 * After every edit the watcher copies the whole text into the chat core's input cache, when the
 * core exists, and works out again whether sending is possible. The listener also gets the state
 * at once when it is set. "Something to send" means trim() leaves at least one character, so "  "
 * gives false and " a " gives true.
 */
package com.yy.mobile.ui.chatemotion;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yymobile.core.ICoreManagerBase;

/**
 * The chat input: it tells the chat core what it holds, and its send-enable listener whether
 * there is anything to send (text other than blanks).
 */
public class EmotionChatEditText extends EditText {

    public interface OnSendEnableListener {
        void onSendEnable(boolean enable);
    }

    private OnSendEnableListener mOnSendEnableListener;

    public EmotionChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this two-argument constructor is declared, so the view is built with attributes, as
        // from a layout.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The core is looked up on each edit and may be null; the cache update is then
                // skipped, but send-enable is still reported.
                IChatEmotionCore core = ICoreManagerBase.getCore(IChatEmotionCore.class);
                if (core != null) {
                    core.setInputMsgCache(s.toString());
                }
                notifySendEnable();
            }
        });
    }

    /** The listener hears the current state at once, then each change. */
    public void setOnSendEnableListener(OnSendEnableListener listener) {
        mOnSendEnableListener = listener;
        // A null listener is allowed; notifySendEnable checks for it.
        notifySendEnable();
    }

    private void notifySendEnable() {
        if (mOnSendEnableListener != null) {
            mOnSendEnableListener.onSendEnable(getText() != null && getText().toString().trim().length() > 0);
        }
    }
}
