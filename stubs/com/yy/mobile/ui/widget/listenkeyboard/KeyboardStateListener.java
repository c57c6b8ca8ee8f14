// Stand-in for the host's keyboard widget: told when the soft keyboard opens or closes.
package com.yy.mobile.ui.widget.listenkeyboard;

public interface KeyboardStateListener {
    void stateChange(boolean isKeyboardVisible);
}
