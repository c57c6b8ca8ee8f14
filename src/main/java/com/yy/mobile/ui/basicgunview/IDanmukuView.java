/*
 * Declares what a host asks of a danmaku layer: opening and closing it, its line count and
 * spacing, placing it into and out of a container, its speed, timing and alpha, and the per-line
 * sending of bullets. The host registers an IDanmuOpenStatus to be asked for bullets and an
 * IDanmuClickListener for taps. It also forwards its own pause, resume and destroy to the layer.
 */
package com.yy.mobile.ui.basicgunview;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.ui.basicgunview.newgunpower.GunNewPower;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuClickListener;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuOpenStatus;

import java.util.HashMap;

/**
 * A danmaku layer: bullets run right to left on a number of lines; while it is open it asks its
 * IDanmuOpenStatus for bullets to fill the free lines. Drawn on a canvas (DanmuViewCanvas) or on
 * the GPU (DanmakuSurfaceView).
 */
public interface IDanmukuView {
    /** Opens the layer: bullets are asked for and run. */
    void setOpenView();

    /** Closes the layer and drops its bullets. */
    void setCloseView();

    /** True while open. */
    boolean onDanmuSwitch();

    int getLines();

    void setLines(int lines);

    void setLineSpace(int space);

    /** Puts the layer into the container (which holds nothing else). */
    void showView(ViewGroup rootView, RelativeLayout.LayoutParams layoutParams);

    void hideView(ViewGroup rootView);

    void setDrawTime(int time);

    /** Bullet speed in dp per second. */
    void setSpeed(float speed);

    /** Sends the bullet on the line, when the line is free. */
    void sendGunPower(GunNewPower power, int line);

    void queryDanmuOpenStatus(IDanmuOpenStatus danmuOpenStatus);

    void setOnClickListener(IDanmuClickListener listener);

    /**
     * Gives back the listener set through setOnClickListener; DanmakuTouchHelper reads it on each
     * touch-down and reports no hit while it is null.
     */
    IDanmuClickListener getIDanmakuClickListener();

    void setScreenWidth(float screenWidth);

    void onPause();

    void onResume();

    void onDestory();

    HashMap<Integer, Integer> getLevelMap();

    void setLevelMap(int position, int level);

    /** 0 (transparent) to 100 (opaque). */
    void setDanMuAlpha(int value);
}
