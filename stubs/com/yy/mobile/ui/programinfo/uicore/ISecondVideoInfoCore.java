// Stand-in for the host's core interface ISecondVideoInfoCore (a core the host registers).
package com.yy.mobile.ui.programinfo.uicore;

public interface ISecondVideoInfoCore {
}
