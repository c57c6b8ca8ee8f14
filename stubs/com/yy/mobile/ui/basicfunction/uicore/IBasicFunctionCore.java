// Stand-in for the host's core interface IBasicFunctionCore (a core the host registers).
package com.yy.mobile.ui.basicfunction.uicore;

public interface IBasicFunctionCore {
}
