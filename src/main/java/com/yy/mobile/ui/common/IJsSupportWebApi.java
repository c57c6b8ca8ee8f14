package com.yy.mobile.ui.common;

/**
 * Marks an activity that hosts a web page with the JS bridge.
 */
public interface IJsSupportWebApi {
}
