/*
 * Extends CommonWebPopupComponent without overriding any method. Its own url and isTransparent
 * fields are separate from the parent's fields, which the setters change.
 */
package com.yy.mobile.ui.utils.dialog;

import android.widget.RelativeLayout;

import com.yy.mobile.ui.utils.CommonWebPopupComponent;

public class WeekStarWebPopupComponent extends CommonWebPopupComponent {
    private String url;
    /**
     * 背景-全透明
     * default:false.
     */
    private boolean isTransparent = false;
    private RelativeLayout recycleImageView;
}
