/*
 * Gives view controllers RxLifecycle transformers that end Rx streams either on an activity
 * lifecycle event or when a view detaches. The activity-based helpers delegate to the hosting
 * activity, which must implement LifecycleProvider. The view-based helpers bind to a given view or
 * to mRootView.
 */
package com.yy.live.livetemplate;

import android.support.annotation.NonNull;
import android.view.View;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.yy.mobile.ui.utils.AbstractViewController;

public abstract class RxViewController extends AbstractViewController {


    /**
     * Throws NullPointerException instead of returning null when the activity is not a
     * LifecycleProvider. This includes a null getActivity(), since instanceof is false for null.
     */
    protected final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        if(getActivity() instanceof LifecycleProvider){
            return ((LifecycleProvider) getActivity()).bindUntilEvent(event);
        }else{
            throw new NullPointerException("context bust implements LifecycleProvider!");
        }
    }

    /**
     * Same rule as bindUntilEvent, but the provider picks the closing event itself from its
     * current lifecycle state.
     */
    protected final <T> LifecycleTransformer<T> bindToLifecycle() {
        if(getActivity() instanceof LifecycleProvider){
            return ((LifecycleProvider) getActivity()).bindToLifecycle();
        }else{
            throw new NullPointerException("context bust implements LifecycleProvider!");
        }
    }

    protected <T> LifecycleTransformer<T> bindViewLifeCycle(View view){
        return RxLifecycleAndroid.bindView(view);
    }
    protected <T> LifecycleTransformer<T> bindViewLifeCycle(){
        // Checked first so that a call made before the root view exists fails with an explicit
        // message.
        if(mRootView==null){
            throw new NullPointerException("mRootView must be not null!");
        }
        return RxLifecycleAndroid.bindView(mRootView);
    }
}
