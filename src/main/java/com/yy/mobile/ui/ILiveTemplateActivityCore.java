package com.yy.mobile.ui;

/**
 * The live-template activity's core, as it is registered with the core manager.
 */
public interface ILiveTemplateActivityCore {
}
