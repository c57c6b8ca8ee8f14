/*
 * Builds a two-color LinearGradient shader for each rank of contribution text. Each getter makes a
 * new gradient from the top-left corner to (size.x, size.y). The getters are independent and can
 * be called in any order. The Point is kept by reference and read at each call, so changes to it
 * affect gradients made afterward.
 */
package com.yy.mobile.ui.nobleSeat.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;

/**
 * The text gradients of the contribution values on the seats: gold, silver and bronze for the
 * first three, white for the others, across the text's size.
 */
public class GradientManager {
    private final Point mSize;

    public GradientManager(Context context, Point size) {
        mSize = size;
    }

    private LinearGradient gradient(String from, String to) {
        // CLAMP repeats the end colors beyond the gradient line, so text past the given size keeps
        // the last color.
        return new LinearGradient(0, 0, mSize.x, mSize.y, Color.parseColor(from), Color.parseColor(to), Shader.TileMode.CLAMP);
    }

    public LinearGradient getFirstLinearGradient() {
        return gradient("#FFF6C5", "#FFC21F");
    }

    public LinearGradient getSecondLinearGradient() {
        return gradient("#FFFFFF", "#B9C9DA");
    }

    public LinearGradient getThirdLinearGradient() {
        return gradient("#FFE2C7", "#E39A5B");
    }

    public LinearGradient getNormalLinearGradient() {
        // Both stops are the same white, which gives a flat fill through the same shader call.
        return gradient("#FFFFFF", "#FFFFFF");
    }
}
