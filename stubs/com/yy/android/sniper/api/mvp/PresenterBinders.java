// Stand-in for the Sniper library: finds the X$$PresenterBinder generated for a view class X.
package com.yy.android.sniper.api.mvp;

public class PresenterBinders {
    /** The binder of the view's class, or null when the view has no presenter. */
    public static PresenterBinder<?, ?> of(Object view) {
        try {
            return (PresenterBinder<?, ?>) Class.forName(view.getClass().getName() + "$$PresenterBinder")
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
