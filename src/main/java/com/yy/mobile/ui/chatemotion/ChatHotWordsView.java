/*
 * The constructor builds a ScrollView holding a vertical LinearLayout, adds it to the container,
 * and subscribes to the speech-list event. Answers are handled on the main thread. Each answer
 * flattens the words of every ChatFastSpeech in order and replaces the rows with one TextView per
 * word, starting at the skip count. The margins and the skip count are read only while rows are
 * built, so setting them changes the next answer, not rows already shown. destroyView ends the
 * subscription and takes the panel out of the container.
 */
package com.yy.mobile.ui.chatemotion;

import android.app.Activity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IChatEmotionClient_onGetSpeechList_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.chatemotion.data.ChatFastSpeech;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The hot-words panel of the chat input: a list of the words of the chat server's last hot-words
 * answer, less the first ones that the input's summary row shows already; a tap sends the word.
 */
public class ChatHotWordsView {

    public interface IHotWordsMessageListener {
        void sendMessageFromHotWords(String msg);
    }

    private final Activity mActivity;
    private final FrameLayout mContainer;
    private final IHotWordsMessageListener mListener;
    private final ScrollView mRoot;
    private final LinearLayout mList;
    /**
     * The subscription handle, alive from the constructor until destroyView.
     */
    private final Disposable mAnswers;
    private int mLineMargin;
    private int mLabelMargin;
    private int mSkipCount;

    public ChatHotWordsView(Activity activity, FrameLayout container, IHotWordsMessageListener listener, EditText input) {
        mActivity = activity;
        mContainer = container;
        mListener = listener;
        mRoot = new ScrollView(activity);
        mList = new LinearLayout(activity);
        mList.setOrientation(LinearLayout.VERTICAL);
        mRoot.addView(mList);
        container.addView(mRoot);
        // Moved to the main thread because showWords changes views.
        mAnswers = RxBus.getDefault().register(IChatEmotionClient_onGetSpeechList_EventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> showWords(answer.getSpeechList()));
    }

    private void showWords(List<ChatFastSpeech> speeches) {
        // A null or empty answer leaves the previous words on screen, since the rows are cleared
        // only after this check.
        if (speeches == null || speeches.isEmpty()) {
            return;
        }
        List<String> words = new ArrayList<>();
        for (ChatFastSpeech speech : speeches) {
            // The lists are flattened in order: answers with words [a, b] and [c] give [a, b, c].
            words.addAll(speech.words);
        }
        mList.removeAllViews();
        float density = mActivity.getResources().getDisplayMetrics().density;
        // Starts at the skip count. With [a, b, c, d] and a skip of 2, only c and d show; a skip
        // of 4 or more leaves the list empty.
        for (int i = mSkipCount; i < words.size(); i++) {
            final String word = words.get(i);
            TextView view = new TextView(mActivity);
            view.setText(word);
            // dp turns into px by multiplying by the density and truncating: 8dp at density 2.75
            // gives 22px on each side.
            view.setPadding((int) (mLabelMargin * density), 0, (int) (mLabelMargin * density), 0);
            // Each row's listener holds its own final copy of the word.
            view.setOnClickListener(v -> mListener.sendMessageFromHotWords(word));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every row, the first included, gets the top margin.
            lp.topMargin = (int) (mLineMargin * density);
            mList.addView(view, lp);
        }
    }

    /** Space between the lines (dp). */
    public void setLineMargin(int dp) {
        mLineMargin = dp;
    }

    /** Space beside a word (dp). */
    public void setLabelMargin(int dp) {
        mLabelMargin = dp;
    }

    /** How many words to leave out at the start. */
    public void setSkipCount(int count) {
        mSkipCount = count;
    }

    public int getVisibility() {
        return mRoot.getVisibility();
    }

    public void setVisibility(int visibility) {
        mRoot.setVisibility(visibility);
    }

    /** Stops listening and takes the panel out. */
    public void destroyView() {
        mAnswers.dispose();
        mContainer.removeView(mRoot);
    }
}
