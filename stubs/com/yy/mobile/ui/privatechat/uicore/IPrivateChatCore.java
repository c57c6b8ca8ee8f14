// Stand-in for the host's core interface IPrivateChatCore (a core the host registers).
package com.yy.mobile.ui.privatechat.uicore;

public interface IPrivateChatCore {
}
