// Stand-in for the host's true-love medal: the current user's medal (from its server, which is
// not here: none), and its drawing: a badge is the group level's background with the fans level's
// image over it (the host's art is not here, so Android's).
package com.yy.mobile.ui.truelove;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.yy.mobile.util.ResolutionUtils;

public class TreasureMedal {
    private static final TreasureMedal INSTANCE = new TreasureMedal();

    public static class TrueLoveInfo {
        public String actualMedal;
        public String actualFansLevel;
        public boolean isCBA;
    }

    public static TrueLoveInfo getTrueLoveInfo() {
        return null;
    }

    public static TreasureMedal instance() {
        return INSTANCE;
    }

    private static Drawable sized(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId).mutate();
        drawable.setBounds(0, 0, (int) ResolutionUtils.convertDpToPixel(47, context),
                (int) ResolutionUtils.convertDpToPixel(15, context));
        return drawable;
    }

    /** The badge of a named (special) group. */
    public Drawable getSpecialMedalDrawable(int level, String groupName, Context context) {
        return sized(context, android.R.drawable.btn_star_big_on);
    }

    public Drawable getTrueloveLvBg(int level, Context context) {
        return sized(context, android.R.drawable.btn_default_small);
    }

    public Drawable getTrueloveFanslvImg(int fansLevel, Context context) {
        return sized(context, android.R.drawable.star_on);
    }

    public Drawable getTrueloveBg(Drawable background, Drawable fansLevel, String groupName, Context context) {
        LayerDrawable badge = new LayerDrawable(new Drawable[]{background, fansLevel});
        badge.setBounds(background.getBounds());
        return badge;
    }

    public Bitmap getResizedBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
