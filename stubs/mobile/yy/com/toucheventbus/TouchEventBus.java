// Stand-in for the touch-event-bus library: touches go to the handlers, one of each class, before
// the views; a handler sees only touches on its attached views.
package mobile.yy.com.toucheventbus;

import android.app.Activity;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class TouchEventBus {
    private static final Map<Class<?>, TouchEventHandler> sHandlers = new LinkedHashMap<>();

    public static synchronized <T extends TouchEventHandler> T of(Class<T> handlerClass) {
        TouchEventHandler handler = sHandlers.get(handlerClass);
        if (handler == null) {
            try {
                handler = handlerClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(handlerClass.getName(), e);
            }
            sHandlers.put(handlerClass, handler);
        }
        return handlerClass.cast(handler);
    }

    /** True when a handler took the touch; the activity's views then never see it. */
    public static boolean dispatchTouchEvent(MotionEvent event, Activity activity) {
        ArrayList<TouchEventHandler> handlers;
        synchronized (TouchEventBus.class) {
            handlers = new ArrayList<>(sHandlers.values());
        }
        for (TouchEventHandler handler : handlers) {
            if (handler.dispatch(event)) {
                return true;
            }
        }
        return false;
    }
}
