/*
 * Queues additions and removals as RecyclerView reports them and starts them all in
 * runPendingAnimations; the subclass supplies each item's animation and its cleanup. A holder sits
 * in one pending list until it is started, then in mRunning until its animation ends. isRunning is
 * true while any of the three lists holds one. Ending a pending item finishes it without
 * animating, and the last finish of a batch reports that all animations are done.
 */
package com.yy.mobile.ui.widget.itemanimator;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView item animator whose subclass says how an item comes in and goes out: the
 * removals run first, then the additions (each after getRemoveDelay / getAddDelay); moves and
 * changes are not animated.
 */
public abstract class DefaultAnimator<T extends DefaultAnimator<T>> extends SimpleItemAnimator {
    private final List<RecyclerView.ViewHolder> mPendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mPendingRemoves = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mRunning = new ArrayList<>();

    public abstract void addAnimationPrepare(RecyclerView.ViewHolder holder);

    public abstract ViewPropertyAnimatorCompat addAnimation(RecyclerView.ViewHolder holder);

    public abstract void addAnimationCleanup(RecyclerView.ViewHolder holder);

    public abstract ViewPropertyAnimatorCompat removeAnimation(RecyclerView.ViewHolder holder);

    public abstract void removeAnimationCleanup(RecyclerView.ViewHolder holder);

    /** The start delay of the n-th addition (previousDelayFactor: n); by default after the removals. */
    public long getAddDelay(long animatorDuration, long animatorDelay, long previousDelayFactor) {
        return animatorDelay;
    }

    /** The start delay of the n-th removal (previousDelayFactor: n); by default none. */
    public long getRemoveDelay(long animatorDuration, long animatorDelay, long previousDelayFactor) {
        return animatorDelay;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Ends anything the holder is still doing, so it is never queued twice.
        endAnimation(holder);
        mPendingRemoves.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // Puts the view in its start state now, before the layout draws it; addAnimationCleanup
        // undoes it later.
        addAnimationPrepare(holder);
        mPendingAdds.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        dispatchMoveFinished(holder);
        // Moves are reported finished at once; false tells RecyclerView there is nothing to run
        // for this item.
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        dispatchChangeFinished(oldHolder, true);
        // The old and new holders both count as finished; a holder changed in place is reported
        // only once.
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        boolean removals = !mPendingRemoves.isEmpty();
        for (int i = 0; i < mPendingRemoves.size(); i++) {
            // Removals start at once by default, with a delay of 0; the index i lets a subclass
            // delay each one by its place.
            start(mPendingRemoves.get(i), false, getRemoveDelay(getRemoveDuration(), 0, i));
        }
        mPendingRemoves.clear();
        for (int i = 0; i < mPendingAdds.size(); i++) {
            // Example: with a remove duration of 120 ms and any removal pending, the default add
            // delay is 120 ms, so additions begin when removals end; with none pending it is 0.
            start(mPendingAdds.get(i), true, getAddDelay(getAddDuration(), removals ? getRemoveDuration() : 0, i));
        }
        mPendingAdds.clear();
    }

    private void start(final RecyclerView.ViewHolder holder, final boolean add, long delay) {
        // Added before the animation starts, so isRunning already sees it.
        mRunning.add(holder);
        ViewPropertyAnimatorCompat animation = add ? addAnimation(holder) : removeAnimation(holder);
        animation.setStartDelay(delay).setListener(new ViewPropertyAnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(View view) {
                if (add) {
                    dispatchAddStarting(holder);
                } else {
                    dispatchRemoveStarting(holder);
                }
            }

            @Override
            public void onAnimationEnd(View view) {
                // remove returns true only once, so a second end callback for the same holder does
                // nothing.
                if (mRunning.remove(holder)) {
                    // Clears the listener from the view's animator, so a later animation on a
                    // reused view does not call this one.
                    ViewCompat.animate(view).setListener(null);
                    finish(holder, add);
                }
            }
        }).start();
    }

    private void finish(RecyclerView.ViewHolder holder, boolean add) {
        if (add) {
            addAnimationCleanup(holder);
            dispatchAddFinished(holder);
        } else {
            removeAnimationCleanup(holder);
            dispatchRemoveFinished(holder);
        }
        // The last finish of the batch reports that all animations are done.
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        // A running animation is cancelled; its finish comes only through its end callback.
        ViewCompat.animate(holder.itemView).cancel();
        // A pending item never started, so it is finished here directly, cleanup included.
        if (mPendingRemoves.remove(holder)) {
            finish(holder, false);
        }
        if (mPendingAdds.remove(holder)) {
            finish(holder, true);
        }
    }

    @Override
    public void endAnimations() {
        // Works on copies, because cancelling or finishing changes the lists while they are
        // walked.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mRunning)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingRemoves)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingAdds)) {
            endAnimation(holder);
        }
    }

    @Override
    public boolean isRunning() {
        return !mPendingAdds.isEmpty() || !mPendingRemoves.isEmpty() || !mRunning.isEmpty();
    }
}
