// Stand-in for the host's portrait helpers: the kinds of portrait.
package com.yy.mobile.ui.home;

public class FaceHelperFactory {
    public enum FaceType {
        FriendFace
    }
}
