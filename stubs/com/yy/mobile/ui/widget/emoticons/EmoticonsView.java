// Stand-in for the host's emoticon panel: a grid of the emoticon codes in the given layout (the
// host's art is not here: each cell shows its code); a tap puts the code at the input's cursor,
// the send cell sends the input.
package com.yy.mobile.ui.widget.emoticons;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

public class EmoticonsView {
    /** The codes the rich text shows as emoticons ("/{" and two letters). */
    static final String[] CODES = {"/{wx", "/{dx", "/{tp", "/{jy", "/{pz", "/{fn", "/{ng", "/{ka", "/{se"};

    public interface IEmoticonsMessageListener {
        void sendMessageFromEmoticon(String caption);
    }

    public interface IMomoEmotionListener {
        void onIMomoEmotionClick(String s);
    }

    private final View mLayout;

    public EmoticonsView(Activity activity, View layout, final IEmoticonsMessageListener listener, final EditText input) {
        mLayout = layout;
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(5);
        for (final String code : CODES) {
            TextView cell = new TextView(activity);
            cell.setText(code);
            cell.setOnClickListener(v -> {
                Editable text = input.getText();
                int at = Math.max(input.getSelectionStart(), 0);
                text.insert(at, code);
            });
            grid.addView(cell);
        }
        TextView send = new TextView(activity);
        send.setText("发送");
        send.setOnClickListener(v -> listener.sendMessageFromEmoticon(input.getText().toString()));
        grid.addView(send);
        ((ViewGroup) layout).addView(grid);
    }

    /** For the host's picture emoticon packs, which are not here: nothing calls it. */
    public void setIMomoEmotionListener(IMomoEmotionListener listener) {
    }

    public int getVisibility() {
        return mLayout.getVisibility();
    }

    public void setVisibility(int visibility) {
        mLayout.setVisibility(visibility);
    }
}
