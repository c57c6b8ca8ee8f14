/*
 * A ListView that hands each touch event to an optional listener before normal dispatch. The
 * listener can consume an event and keep the list from handling it.
 */
package com.yy.mobile.ui.basicvideomodel;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ComplexTouchListView extends ListView {

    OnPreDispatchTouchEventListener mPreDispatchTouchEventListener ;

    public interface OnPreDispatchTouchEventListener {
        boolean onPreDispatchTouchEvent(MotionEvent ev);

    }


    public ComplexTouchListView(Context context) {
        super(context);
    }

    public ComplexTouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComplexTouchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ComplexTouchListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public OnPreDispatchTouchEventListener getPreDispatchTouchEventListener() {
        return mPreDispatchTouchEventListener;
    }

    public void setPreDispatchTouchEventListener(OnPreDispatchTouchEventListener preDispatchTouchEventListener) {
        this.mPreDispatchTouchEventListener = preDispatchTouchEventListener;
    }

    /**
     * If the listener returns true, the || short-circuits and super.dispatchTouchEvent is skipped,
     * so neither the list nor its rows see that event. With no listener set, every event goes
     * through unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean t = false;
        if(mPreDispatchTouchEventListener != null){
            t =  mPreDispatchTouchEventListener.onPreDispatchTouchEvent(ev);
        }

        return t || super.dispatchTouchEvent(ev);
    }
}
