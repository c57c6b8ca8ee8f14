// Stand-in for the host's bean: a noble's shout to play as the shouting banner (NobleEvent 244).
package com.yymobile.core.noble.bean;

import android.view.View;
import android.view.ViewGroup;

public class NobleShoutingBean {
    public int nobleType;
    public String name;
    public String msg;
    /** A shout waiting in the public chat's revenue queue rather than played at once. */
    public boolean isQueue;
    public View customView;
    public ViewGroup.LayoutParams customParams;
}
