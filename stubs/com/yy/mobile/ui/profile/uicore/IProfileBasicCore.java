// Stand-in for the host's core interface IProfileBasicCore (a core the host registers).
package com.yy.mobile.ui.profile.uicore;

public interface IProfileBasicCore {
}
