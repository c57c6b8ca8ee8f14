// Stand-in for the media SDK's quality manager: the stream's lines, the line and quality watched.
// The SDK (not here) reports them with onStreamLines(), which tells every listener; a switch the
// viewer asks for is logged and kept (lastSwitch) until the SDK reports the new line.
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality.IAudienceVideoQualityChangeListener;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AudienceVideoQualityManager {
    private static final AudienceVideoQualityManager INSTANCE = new AudienceVideoQualityManager();
    private final List<IAudienceVideoQualityChangeListener> mListeners = new ArrayList<>();
    private Map<Integer, List<AudienceVideoQuality>> mLines = new TreeMap<>();
    private int mCurrentLine = -1;
    private AudienceVideoQuality mSelected;
    private String mLastSwitch;

    public static AudienceVideoQualityManager getInstance() {
        return INSTANCE;
    }

    public void addVideoQualityChangeListener(IAudienceVideoQualityChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeVideoQualityChangeListener(IAudienceVideoQualityChangeListener listener) {
        mListeners.remove(listener);
    }

    /** The qualities of the line watched; empty before the SDK reports lines. */
    public List<AudienceVideoQuality> getAvailableVideoQualities() {
        List<AudienceVideoQuality> qualities = mLines.get(mCurrentLine);
        return qualities == null ? Collections.<AudienceVideoQuality>emptyList() : qualities;
    }

    public Map<Integer, List<AudienceVideoQuality>> getFullQualityVideoLines() {
        return mLines;
    }

    /** The line watched, or -1 before the SDK chose one. */
    public int getCurrentVideoLine() {
        return mCurrentLine;
    }

    public AudienceVideoQuality getSelectedVideoQuality() {
        return mSelected;
    }

    public void switchVideoQuality(AudienceVideoQuality quality, int line) {
        MLog.info("AudienceVideoQualityManager", "switchVideoQuality line=%d quality=%s", line, quality);
        mLastSwitch = line + ":" + quality;
    }

    /** The last switch asked for, as "line:quality", or null. */
    public String lastSwitch() {
        return mLastSwitch;
    }

    /** What the SDK reports: the lines with their qualities, the line and quality watched. */
    public void onStreamLines(Map<Integer, List<AudienceVideoQuality>> lines, int currentLine, AudienceVideoQuality selected) {
        mLines = new TreeMap<>(lines);
        mCurrentLine = currentLine;
        mSelected = selected;
        for (IAudienceVideoQualityChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onUpdateStreamLineInfo(mLines);
            listener.onUpdateCurStreamLine(currentLine, selected);
        }
    }
}
