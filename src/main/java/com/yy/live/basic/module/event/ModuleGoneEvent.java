package com.yy.live.basic.module.event;

/**
 * Makes its target modules gone.
 */
public class ModuleGoneEvent extends BaseModuleEvent {
}
