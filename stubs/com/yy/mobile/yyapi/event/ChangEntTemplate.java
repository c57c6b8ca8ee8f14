// Stand-in for the host's event: the entertainment template is switched on (true) or off.
package com.yy.mobile.yyapi.event;

public class ChangEntTemplate {
    private final boolean mOn;

    public ChangEntTemplate(boolean on) {
        mOn = on;
    }

    public boolean isOn() {
        return mOn;
    }
}
