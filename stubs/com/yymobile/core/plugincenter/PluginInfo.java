// Stand-in for the host's plug-in centre data: the plug-ins of a template, and the operators.
package com.yymobile.core.plugincenter;

import java.util.ArrayList;
import java.util.List;

public class PluginInfo {
    public static class Plug {
        public long taskId;
        public String pluginId;
        public String name;
        public String iconUrl;
    }

    /** An operator (or a candidate): select -1 not selectable, 0 not selected, 1 selected. */
    public static class AuthorityInfo {
        public long uid;
        public String nick;
        public String iconUrl;
        public String iconUrl100x100;
        public int iconIndex;
        public int role;
        public int gender;
        public int select = -1;

        public boolean isMan() {
            return gender == 1;
        }
    }

    public List<Plug> plugs = new ArrayList<>();
}
