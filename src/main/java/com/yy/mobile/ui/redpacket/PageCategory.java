/*
 * Only the four letter constants, with no fields or behaviour of their own.
 */
package com.yy.mobile.ui.redpacket;

/**
 * The kinds of red-packet page: A a packet to grab (kept while a grab is on its way), B a grab's
 * result, C a result list or an ad result, S a set or send popup.
 */
public enum PageCategory {
    A, B, C, S
}
