/*
 * A single RxBus for the plug-in, returned by every get() call.
 */
package com.yy.mobile.plugin.pluginunionlive

import com.yy.mobile.RxBus

/**
 * The plug-in's own event bus.
 */
object PluginBus {
    private val bus = RxBus()

    fun get(): RxBus = bus
}
