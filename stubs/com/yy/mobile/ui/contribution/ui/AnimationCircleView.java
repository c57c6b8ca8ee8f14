// Stand-in for the host's widget: a ring around a portrait that plays once when asked (draws nothing).
package com.yy.mobile.ui.contribution.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AnimationCircleView extends View {
    private boolean mPlaying;

    public AnimationCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation() {
        mPlaying = true;
        postDelayed(() -> mPlaying = false, 2000);
    }

    public boolean isAnimationPlaying() {
        return mPlaying;
    }
}
