// Stand-in for the host's image view with rounded corners: an ImageView that keeps its corner radius.
package com.yy.mobile.image;

import android.content.Context;
import android.util.AttributeSet;

public class RoundConImageView extends RecycleImageView {
    private int mRadius;

    public RoundConImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundConerRadius(int radius) {
        mRadius = radius;
        invalidate();
    }
}
