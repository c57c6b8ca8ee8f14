// Stand-in for the media SDK's video quality levels.
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public enum VideoQuality {
    Standard,
    HD,
    Super,
    BlueRay
}
