package com.yy.mobile.ui.basicfunction;

/**
 * An entry of the slide-function panel, known by its tag (e.g. "turn_table_entry").
 */
public class ActionInfo {
    public String actionTag;

    public ActionInfo(String actionTag) {
        this.actionTag = actionTag;
    }
}
