// Stand-in for the host's medal centre: one medal of a message's sender; its note is the tag in
// the text where the medal's image goes, its parser type says which model draws it.
package com.yymobile.core.medal;

public abstract class MedalBaseEntry {
    private final String mNote;

    protected MedalBaseEntry(String note) {
        mNote = note;
    }

    public String getNote() {
        return mNote;
    }

    /** 1 noble, 2 true love, 4 role, 5 medal wall, 6 activity medal, 7 tail light. */
    public abstract int getParserType();

    /** True for the tail medals (5, 6, 7), whose images load later. */
    public boolean isTail() {
        return false;
    }
}
