// Stand-in for the host's component base: the root that holds a room's components.
package com.yy.mobile.ui.basicchanneltemplate.component;

public interface IComponentRoot {
    /** The component that plays the behaviour (a host interface), or null. */
    Object getComponentBehavior(Class<?> behavior);
}
