/*
 * Implementations show and remove the strip on demand, and release ends the controller's use.
 */
package com.yy.mobile.ui.programinfo;

/**
 * Shows and removes the second anchor's strip over the second video.
 */
public interface ISecondVideoUserInfoController {
    void showSecondVideoInfoComponent();

    void removeSecondVideoInfoComponent();

    void release();
}
