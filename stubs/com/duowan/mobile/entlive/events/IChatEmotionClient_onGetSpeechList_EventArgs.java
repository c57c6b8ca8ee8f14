// Stand-in for the host's event: the chat server's answer to the hot-words (quick speech) query.
package com.duowan.mobile.entlive.events;

import com.yy.mobile.liveapi.chatemotion.data.ChatFastSpeech;

import java.util.List;

public class IChatEmotionClient_onGetSpeechList_EventArgs {
    private final List<ChatFastSpeech> mSpeechList;

    public IChatEmotionClient_onGetSpeechList_EventArgs(List<ChatFastSpeech> speechList) {
        mSpeechList = speechList;
    }

    public List<ChatFastSpeech> getSpeechList() {
        return mSpeechList;
    }
}
