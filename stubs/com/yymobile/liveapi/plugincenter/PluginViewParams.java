// Stand-in for the host's API type: where a plug-in's view goes in the room, per orientation.
package com.yymobile.liveapi.plugincenter;

public class PluginViewParams {
    public static class ViewParamsconfig {
        public int width;
        public int height;
        public int leftMargin;
        public int rightMargin;
        public int topMargin;
        public int bottomMargin;
        public boolean alginParentLeft;
        public boolean alginParentTop;
        public boolean alginParentRight;
        public boolean alginParentBottom;
    }

    public ViewParamsconfig porrait;
    public ViewParamsconfig lanscape;
}
