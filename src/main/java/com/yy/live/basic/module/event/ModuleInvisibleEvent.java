package com.yy.live.basic.module.event;

/**
 * Makes its target modules invisible.
 */
public class ModuleInvisibleEvent extends BaseModuleEvent {
}
