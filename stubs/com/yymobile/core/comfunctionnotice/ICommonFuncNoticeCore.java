// Stand-in for the host's core interface ICommonFuncNoticeCore (a core the host registers).
package com.yymobile.core.comfunctionnotice;

public interface ICommonFuncNoticeCore {
}
