// Stand-in for the host's keyboard widget: the panels of an input field (e.g. preset words),
// shown at the bottom while the field has the focus.
package com.yy.mobile.ui.widget.keyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class KeyboardSelectLayout extends LinearLayout {
    public interface OnKeyboardListener {
        void onVisible(boolean visible);

        void onFocus(View view, boolean focus);
    }

    private OnKeyboardListener mListener;

    public KeyboardSelectLayout(Context context, EditText input) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM);
        setVisibility(GONE);
        input.setOnFocusChangeListener((v, hasFocus) -> {
            setVisibility(hasFocus ? VISIBLE : GONE);
            if (mListener != null) {
                mListener.onFocus(v, hasFocus);
                mListener.onVisible(hasFocus);
            }
        });
    }

    public void addKeyboardView(View view) {
        addView(view);
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        mListener = listener;
    }
}
