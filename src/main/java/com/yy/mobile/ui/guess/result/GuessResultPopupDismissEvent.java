package com.yy.mobile.ui.guess.result;

/**
 * A quiz result popup was closed: the next queued results may show.
 */
public class GuessResultPopupDismissEvent {
}
