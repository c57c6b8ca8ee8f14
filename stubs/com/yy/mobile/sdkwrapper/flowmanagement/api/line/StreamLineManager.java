// Stand-in for the media SDK's stream lines: the SDK (not here) reports a broken line with
// onLineBroken(), which tells every listener.
package com.yy.mobile.sdkwrapper.flowmanagement.api.line;

import java.util.ArrayList;
import java.util.List;

public class StreamLineManager {
    private static final StreamLineManager INSTANCE = new StreamLineManager();
    private final List<StreamLineBrokenListener> mListeners = new ArrayList<>();

    public static StreamLineManager getInstance() {
        return INSTANCE;
    }

    public void addLineBrokenListener(StreamLineBrokenListener listener) {
        mListeners.add(listener);
    }

    public void removeLineBrokenListener(StreamLineBrokenListener listener) {
        mListeners.remove(listener);
    }

    /** What the SDK does when the line watched breaks. */
    public void onLineBroken(int line) {
        for (StreamLineBrokenListener listener : new ArrayList<>(mListeners)) {
            listener.onCurrentLineBroken(line);
        }
    }
}
