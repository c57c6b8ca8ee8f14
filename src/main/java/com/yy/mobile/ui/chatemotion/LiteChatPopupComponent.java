/*
 * newInstance puts the text in the fragment arguments, so it is there again when the view is
 * rebuilt. onCreateView puts the text in the input with the cursor at its end and wires the send
 * button. onStart pins the dialog window to the bottom at full width. send trims the input,
 * ignores blank text, sends a ChatMsgInfo through the chat core and closes the popup.
 */
package com.yy.mobile.ui.chatemotion;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.richtext.EmoticonFilter;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yymobile.core.ICoreManagerBase;

/**
 * The short chat input ("精简版输入框") that a long press on a danmaku opens: the bullet's text
 * stands in it to send again as it is or changed; sending puts it in the channel's chat.
 */
public class LiteChatPopupComponent extends BasePopupComponent {
    private static final String KEY_TEXT = "lite_chat_text";

    private EditText mInput;

    public static LiteChatPopupComponent newInstance(String text) {
        LiteChatPopupComponent popup = new LiteChatPopupComponent();
        Bundle args = new Bundle();
        args.putString(KEY_TEXT, text);
        popup.setArguments(args);
        return popup;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_lite_chat_popup, container, false);
        mInput = view.findViewById(R.id.lite_chat_input);
        String text = getArguments() == null ? null : getArguments().getString(KEY_TEXT);
        if (text != null) {
            mInput.setText(text);
            // The cursor goes to the end: for "abc" the selection is 3, so typing adds to the
            // bullet's text.
            mInput.setSelection(text.length());
        }
        view.findViewById(R.id.lite_chat_send).setOnClickListener(v -> send());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() may return null; the window setup is then skipped.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width, with height that wraps the content, set in onStart after the dialog
            // exists.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void send() {
        // The trimmed text is what gets sent, unlike SendChatPresenter, which sends the message as
        // it was given.
        String text = mInput.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        IChatEmotionCore.ChatMsgInfo info = new IChatEmotionCore.ChatMsgInfo();
        info.msgToSend = text;
        info.msgLength = EmoticonFilter.parseSpannableLength(text);
        // This path has no login or restriction checks and no own-message echo or send state; it
        // only sends and closes.
        ICoreManagerBase.getCore(IChatEmotionCore.class).sendMessage(info);
        // Allows state loss, so a send after the host's state was saved still dismisses without
        // throwing.
        dismissAllowingStateLoss();
    }
}
