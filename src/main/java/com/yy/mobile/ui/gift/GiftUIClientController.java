package com.yy.mobile.ui.gift;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The gift panel's controller on a page outside the live room: one for the page (the context) it
 * was made for; instance() makes it for a new page.
 */
public class GiftUIClientController {
    private static GiftUIClientController sInstance;
    private final WeakReference<Context> mContext;

    private GiftUIClientController(Context context) {
        mContext = new WeakReference<>(context);
    }

    public static synchronized GiftUIClientController instance(Context context) {
        if (sInstance == null || sInstance.mContext.get() != context) {
            sInstance = new GiftUIClientController(context);
        }
        return sInstance;
    }
}
