/*
 * Lets a module attach its bus handlers in onEventBind and release them in onEventUnBind;
 * controllers here bind one reusable binder.
 */
package com.yy.live.basic;

/**
 * Binding and unbinding a module's bus handlers.
 */
public interface ModuleEventOperator {
    void onEventBind();

    void onEventUnBind();
}
