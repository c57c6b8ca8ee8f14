/*
 * Shows a subclass-supplied view in its own window through WindowManager. attach inflates the view
 * and builds LayoutParams from configParams only when they are missing, then adds it; detach
 * removes it, and isAttached counts having a parent as being in the window. show and hide attach
 * the view or switch it between VISIBLE and GONE. The setters edit the shared mLayoutParams and
 * push it with requestUpdate only while attached. A view passed to setDragTriggerView drags the
 * window by rewriting x and y from raw touch positions, and a touch that never moves far enough
 * becomes a click.
 */
package com.yy.mobile.ui.screencapture.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.yy.mobile.ui.screencapture.CaptureConstant;

public abstract class AbsFloatingView {

    /**
     * 要放入WIndow的view
     */
    protected View mContentView;


    protected final Context baseContext;
    protected final WindowManager mWindowManager;

    protected WindowManager.LayoutParams mLayoutParams;

    /**
     * Holds the last size given to setWH, starting as WRAP_CONTENT on both axes.
     */
    private Point mWHPoint = new Point(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);


    public AbsFloatingView(Context context){
        // The context is needed both for the WindowManager lookup here and for inflate later, so
        // null is rejected at once.
        if(null == context) throw new IllegalArgumentException("context must NOT be NULL!");

        this.baseContext = context;
        mWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    }


    /**
     * Called by attach only when no content view exists yet; the returned view is kept in
     * mContentView and reused across later detach and attach calls.
     */
    public abstract View inflate(final Context context);


    public WindowManager getWindowManager(){
        return mWindowManager;
    }

    public Context getContext(){
        return baseContext;
    }

    /* 放入window中*/
    public void attach(){
        if(isAttached()) return;

        // Inflation and params creation happen only once and are kept, so a re-attach after detach
        // reuses the same view and any position or size set in between.
        if(null == mContentView){
            mContentView = inflate(baseContext);
        }

        if(null == mLayoutParams) {
            mLayoutParams = configParams();
        }

        if (mContentView.getParent() != null) {
            mWindowManager.removeViewImmediate(mContentView);
        }

        mWindowManager.addView(mContentView, mLayoutParams);
    }

    /* 从Window中移除 */
    public void detach(){
        // removeViewImmediate removes the view synchronously, so isAttached reports false right
        // after this returns.
        if(!isAttached()) return;

        if(null == mContentView) return;

        if (mContentView.getParent() != null) {
            mWindowManager.removeViewImmediate(mContentView);
        }
    }

    /* 判断是否放入到Window中 */
    public boolean isAttached(){
        // Attachment is read from the view's parent rather than kept in a flag, so any removal of
        // the view from its window is reflected here too.
        if(null == mContentView) return false;

        return mContentView.getParent() != null;
    }


    private void setVisible(boolean visibility){
        if(null == mContentView) return;

        // GONE is used rather than INVISIBLE, so a hidden view takes no layout space in its
        // window.
        if(visibility){
            mContentView.setVisibility(View.VISIBLE);
        }else{
            mContentView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示
     */
    public void show(){
        // An unattached view is only added back, not made visible, so a view hidden before detach
        // stays GONE after this call and needs a second show to appear.
        if(!isAttached()){
            attach();
        }else {
            if(!isShown()){
                setVisible(true);
            }
        }
    }

    /**
     * 隐藏
     */
    public void hide(){
        if(!isAttached()) return;

        if(isShown()){
            setVisible(false);
        }
    }

    /**
     * 是否隐藏
     * @return
     */
    public boolean isShown(){
        if(!isAttached()) return false;
        // View.isShown also requires every ancestor to be visible, so this reflects the whole view
        // tree in the window, not just this view's flag.
        return mContentView.isShown();
    }

    /**
     * 设置接收拖动的view
     * @param view
     */
    protected void setDragTriggerView(View view){
        if(null == view) return;

        // Each call installs a new listener with its own drag state, replacing any touch listener
        // the view already had.
        view.setOnTouchListener(new DragViewOnTouchListener());
    }

    protected void requestUpdate(){
        // Changes made while detached are not lost: they stay in mLayoutParams, which the next
        // attach passes to addView.
        if(!isAttached()) return;

        mWindowManager.updateViewLayout(mContentView, mLayoutParams);
    }

    /**
     * 配置LayoutParams
     * The default is if there is no special requirement, can override it.
     * @return
     */
    public WindowManager.LayoutParams configParams(){
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Above API 24 the window uses TYPE_PHONE, otherwise TYPE_TOAST. Gravity TOP|LEFT makes x
        // and y offsets from the top-left corner, which the drag math relies on.
        if (Build.VERSION.SDK_INT > 24) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // setFocusable sets or clears only this bit and leaves any other flags as they are.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.y = 0;
        layoutParams.x = 0;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    /**
     * 更新View的位置
     * @param xCoord
     * @param yCoord
     */
    public void updateViewPosition(float xCoord, float yCoord, PointF downPointF){
        // x and y are raw screen positions, and downPointF is the touch point inside the view at
        // ACTION_DOWN, so subtracting keeps the grabbed spot under the finger. For example, raw
        // (300, 500) with a down point (20, 10) moves the window to (280, 490). mLayoutParams must
        // already exist, which holds once attach has run.
        mLayoutParams.x = (int) (xCoord - downPointF.x );
        mLayoutParams.y = (int) (yCoord - downPointF.y );
        requestUpdate();
    }

    /**
     * 设置位置
     * @param x
     * @param y
     */
    public void setXY(int x, int y){
        // Creating params here lets the position be set before attach; the first addView then uses
        // it.
        if(null == mLayoutParams) mLayoutParams = configParams();

        mLayoutParams.x = x;
        mLayoutParams.y = y;

        requestUpdate();
    }



    /**
     * 设置View的wxh
     * @param width
     * @param height
     */
    public void setWH(int width, int height){
        if(null == mLayoutParams) mLayoutParams = configParams();

        mWHPoint.set(width, height);

        mLayoutParams.width = width;
        mLayoutParams.height = height;

        requestUpdate();
    }

    /**
     * 焦点设置
     * @param focusable
     */
    public void setFocusable(boolean focusable){
        if(null == mLayoutParams) mLayoutParams = configParams();

        if(!focusable){
            mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }else{
            // Clearing the bit lets the window take focus and key events.
            mLayoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        requestUpdate();
    }

    /**
     * 设置Gravity
     * @param gravity
     */
    public void setGravity(int gravity){
        if(null == mLayoutParams) mLayoutParams = configParams();

        mLayoutParams.gravity = gravity;

        requestUpdate();
    }

    private class DragViewOnTouchListener implements View.OnTouchListener {

        /**
         * Touch point relative to the view at ACTION_DOWN, used as the drag offset.
         */
        private PointF mStartPosition = new PointF();
        /**
         * Raw touch point at ACTION_DOWN, with the status bar height subtracted, used only for the
         * move threshold.
         */
        private PointF mStartRawPosition = new PointF();
        private boolean isMoveEvent = false;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int action = event.getAction();
            float x = event.getRawX();
            // y is shifted up by STATUS_BAR_HEIGHT before any use, so the threshold check and the
            // new window y both work in this shifted space.
            float y = event.getRawY() - CaptureConstant.STATUS_BAR_HEIGHT;

            switch (action) {
                case MotionEvent.ACTION_DOWN://手指按下时
                    mStartPosition.set(event.getX(), event.getY());
                    mStartRawPosition.set(x, y);
                    isMoveEvent = false;
                    // Returning true on DOWN is what makes the view receive the MOVE and UP events
                    // that follow.
                    return true;
                case MotionEvent.ACTION_MOVE: //手指移动时
                    if (!isMoveEvent) {
                        // Until movement reaches MIN_SCROLL_DISTANCE on either axis, the gesture
                        // still counts as a tap. With the threshold at 10, a drift of 6 in x and 8
                        // in y is ignored, while 12 in x starts the drag. After that, every MOVE
                        // repositions the window.
                        if (Math.abs(mStartRawPosition.x - x) < CaptureConstant.MIN_SCROLL_DISTANCE && Math
                                .abs(mStartRawPosition.y - y) < CaptureConstant.MIN_SCROLL_DISTANCE) {
                            //如果移动距离过小，忽略移动事件
                            return false;
                        }
                        isMoveEvent = true;
                    }
                    updateViewPosition(x, y, mStartPosition);
                    break;
                case MotionEvent.ACTION_UP:
                    if (!isMoveEvent) {
                        // A gesture that never passed the threshold is delivered as a click, so
                        // the same view can be both tapped and dragged.
                        v.performClick();
                    }
                    break;
            }
            // MOVE and UP return false, so the view's own touch handling still runs for them.
            return false;
        }
    }


}
