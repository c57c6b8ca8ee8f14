// Stand-in for the host's round image view (portraits).
package com.yy.mobile.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

public class CircleImageView extends RecycleImageView {
    private final Path mClip = new Path();
    private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        if (mBorder.getStrokeWidth() > 0) {
            canvas.drawPath(mClip, mBorder);
        }
    }

    /** The width (px) of the ring drawn round the image; 0: none. */
    public void setBorderWidth(int width) {
        mBorder.setStyle(Paint.Style.STROKE);
        mBorder.setStrokeWidth(width);
        invalidate();
    }
}
