// Stand-in for the host template framework's marker of a component behaviour.
package com.yy.mobile.ui.basicchanneltemplate.component;

public interface IComponentBehavior {
}
