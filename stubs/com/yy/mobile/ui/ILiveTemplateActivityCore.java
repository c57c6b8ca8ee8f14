// Stand-in for the host's core interface ILiveTemplateActivityCore (a core the host registers).
package com.yy.mobile.ui;

public interface ILiveTemplateActivityCore {
}
