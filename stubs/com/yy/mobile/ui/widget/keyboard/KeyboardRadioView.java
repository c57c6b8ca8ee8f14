// Stand-in for the host's keyboard widget: a panel of preset words to pick one from.
package com.yy.mobile.ui.widget.keyboard;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class KeyboardRadioView extends LinearLayout {
    public interface OnItemClickListener {
        void onClick(int index, String text);
    }

    private OnItemClickListener mListener;

    public KeyboardRadioView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setOnItemClick(OnItemClickListener listener) {
        mListener = listener;
    }

    /** One item per word; a click on an item hands its index and word to the listener. */
    public void setSelectList(List<String> words) {
        removeAllViews();
        for (int i = 0; i < words.size(); i++) {
            final int index = i;
            final String word = words.get(i);
            TextView item = new TextView(getContext());
            item.setText(word);
            item.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onClick(index, word);
                }
            });
            addView(item);
        }
    }
}
