// Stand-in for the host's flavour skins: the default flavour's follow button (the host's art is
// not here, so Android's).
package com.yy.spdt;

public class ResourcesUtil {
    private static final Skin DEFAULT = new Skin();

    public static Skin getResources() {
        return DEFAULT;
    }

    public static class Skin {
        public int getFollowButtonBgRes() {
            return android.R.drawable.btn_default;
        }

        public int getUnfollowTextColor() {
            return android.R.color.black;
        }
    }
}
