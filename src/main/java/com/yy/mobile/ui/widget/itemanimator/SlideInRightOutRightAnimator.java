/*
 * Animates RecyclerView items so that added ones slide in from the right edge while fading in, and
 * removed ones slide out to the right while fading out. Each added item gets a slide distance,
 * worked out from the list width and the item's decorated left edge and stored in mDeltaX, which
 * removeAnimation reuses.
 */
package com.yy.mobile.ui.widget.itemanimator;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public class SlideInRightOutRightAnimator extends DefaultAnimator<SlideInRightOutRightAnimator> {

    private RecyclerView mRecyclerView;
    private float mDeltaX;

    public SlideInRightOutRightAnimator(RecyclerView recyclerView) {
        super();
        mRecyclerView = recyclerView;
        // Change animations are turned off, so only adds and removes slide.
        setSupportsChangeAnimations(false);

    }

    @Override
    public void addAnimationPrepare(RecyclerView.ViewHolder holder) {
        // Must run before addAnimation so the view starts offset by the freshly computed distance.
        retrieveItemPosition(holder);
        ViewCompat.setTranslationX(holder.itemView, mDeltaX);
    }

    @Override
    public ViewPropertyAnimatorCompat addAnimation(RecyclerView.ViewHolder holder) {
        return ViewCompat.animate(holder.itemView)
                .translationX(0f)
                .alpha(1)
                .setDuration(getAddDuration());
    }

    @Override
    public void addAnimationCleanup(RecyclerView.ViewHolder holder) {
        ViewCompat.setAlpha(holder.itemView, 1);
        ViewCompat.setTranslationX(holder.itemView, 0);
    }

    @Override
    public ViewPropertyAnimatorCompat removeAnimation(RecyclerView.ViewHolder holder) {
        // Uses the distance from the latest addAnimationPrepare, or 0f if none has run yet.
        ViewCompat.setTranslationX(holder.itemView, 0f);
        return ViewCompat.animate(holder.itemView)
                .alpha(0)
                .translationX(mDeltaX)
                .setDuration(getRemoveDuration());
    }

    @Override
    public void removeAnimationCleanup(RecyclerView.ViewHolder holder) {
        ViewCompat.setTranslationX(holder.itemView, 0);
        ViewCompat.setAlpha(holder.itemView, 1);
    }

    private void retrieveItemPosition(RecyclerView.ViewHolder holder) {
        // Example: a width of 1080 and a decorated left of 200 give 880, so the item's left edge
        // starts at 1080, just past the right edge. This needs a layout manager to be attached.
        mDeltaX = mRecyclerView.getWidth() - mRecyclerView.getLayoutManager().getDecoratedLeft(holder.itemView);
        Log.d("ItemAnimator","retrieveItemPosition: "+mDeltaX);
    }

    @Override
    public long getAddDelay(long animatorDuration, long animatorDelay, long previousDelayFactor) {
        // Returns zero for every item, so adds are not staggered.
        return 0;
    }

    @Override
    public long getRemoveDelay(long animatorDuration, long animatorDelay, long previousDelayFactor) {
        return 0;
    }
}
