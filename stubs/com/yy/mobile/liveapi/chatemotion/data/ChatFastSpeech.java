// Stand-in for the host's hot-words (quick speech) group: its class and its words.
package com.yy.mobile.liveapi.chatemotion.data;

import java.util.List;

public class ChatFastSpeech {
    public int classId;
    public List<String> words;

    public ChatFastSpeech(int classId, List<String> words) {
        this.classId = classId;
        this.words = words;
    }
}
