package com.yy.live.basic.module.event;

/**
 * Makes its target modules visible.
 */
public class ModuleVisibleEvent extends BaseModuleEvent {
}
