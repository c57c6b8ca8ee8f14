// Stand-in for the host's image view that drops its bitmap when detached.
package com.yy.mobile.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RecycleImageView extends ImageView {
    private boolean mDetachResetDrawable = true;

    public RecycleImageView(Context context) {
        super(context);
    }

    public RecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the image is dropped when the view is detached (the default). */
    public void setDetachResetDrawableFlag(boolean reset) {
        mDetachResetDrawable = reset;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDetachResetDrawable) {
            setImageDrawable(null);
        }
    }
}
