// Stand-in for the media SDK's scale modes of a video view.
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

public enum VideoScaleMode {
    ASPECT_FIT, CLIP_TO_BOUNDS
}
