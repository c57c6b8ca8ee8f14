/*
 * Carries one immutable pair of type and value over the event bus; receivers check the type before
 * they read the value.
 */
package com.yy.mobile.ui.turntable.v2.event;

/**
 * A signal between the turntable's pages. Type 0: whether the turntable's tabs show (the big
 * winner's history page hides them while it is up).
 */
public class TurnTableCommonEvent {
    /**
     * TurnTableFragment shows its tabs when the value is true and hides them when it is false.
     */
    public static final int TYPE_SHOW_TABS = 0;

    private final int type;
    private final boolean value;

    public TurnTableCommonEvent(int type, boolean value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public boolean getValue() {
        return value;
    }
}
