/*
 * Interpolates a point on a quadratic Bezier curve from the start value to the end value, bent
 * toward one fixed control point, for use by a ValueAnimator.
 */
package com.yy.mobile.ui.gift.hotball;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 二阶贝塞尔曲线
 */
public class Bezier2XEvaluator implements TypeEvaluator<PointF> {
    private PointF controlPoint;

    public Bezier2XEvaluator(PointF controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        float f = (1 - t);
        PointF temp = new PointF();
        // Each axis weights start, control and end by (1-t)², 2(1-t)t and t². At t = 0.5 these
        // weights are 0.25, 0.5 and 0.25.
        temp.x = f * f * startValue.x + 2 * f * t * controlPoint.x + t * t * endValue.x;
        temp.y = f * f * startValue.y + 2 * f * t * controlPoint.y + t * t * endValue.y;
        return temp;
    }
}
