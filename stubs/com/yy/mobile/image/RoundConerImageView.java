// Stand-in for the host's image view with rounded corners: an ImageView.
package com.yy.mobile.image;

import android.content.Context;
import android.util.AttributeSet;

public class RoundConerImageView extends RecycleImageView {
    public RoundConerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundConerRadius(int radius) {
        invalidate();
    }
}
