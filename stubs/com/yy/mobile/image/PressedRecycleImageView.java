// Stand-in for the host's image view that dims while pressed (the pressed state is the view's own).
package com.yy.mobile.image;

import android.content.Context;
import android.util.AttributeSet;

public class PressedRecycleImageView extends RecycleImageView {
    public PressedRecycleImageView(Context context) {
        super(context);
    }

    public PressedRecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
