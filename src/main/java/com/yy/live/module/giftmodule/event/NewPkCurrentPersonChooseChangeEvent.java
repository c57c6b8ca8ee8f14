/*
 * Carries the chosen receiver's anchor id as one immutable value set at construction.
 */
package com.yy.live.module.giftmodule.event;

/**
 * The gift's receiver that the user chose changed to the anchor aid.
 */
public class NewPkCurrentPersonChooseChangeEvent {
    public final long aid;

    public NewPkCurrentPersonChooseChangeEvent(long aid) {
        this.aid = aid;
    }
}
