// Stand-in for the host's event: a web page kept a value (key, value) in the app's preferences.
package com.yy.mobile.plugin.main.events;

public class IJscallMethodClient_onPersistWebData_EventArgs {
    private final String mKey;
    private final String mValue;

    public IJscallMethodClient_onPersistWebData_EventArgs(String key, String value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}
