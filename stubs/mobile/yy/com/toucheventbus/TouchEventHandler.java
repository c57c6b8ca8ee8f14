// Stand-in for the touch-event-bus library: a handler of touches on the views it is attached to.
package mobile.yy.com.toucheventbus;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TouchEventHandler {
    private final List<View> mViews = new ArrayList<>();

    public void attach(View view) {
        mViews.add(view);
    }

    public void dettach(View view) {
        mViews.remove(view);
    }

    /** True when the handler took the touch on the view. */
    protected abstract boolean onTouch(View view, MotionEvent event);

    boolean dispatch(MotionEvent event) {
        Rect bounds = new Rect();
        for (View view : new ArrayList<>(mViews)) {
            if (view.getGlobalVisibleRect(bounds) && bounds.contains((int) event.getRawX(), (int) event.getRawY())
                    && onTouch(view, event)) {
                return true;
            }
        }
        return false;
    }
}
