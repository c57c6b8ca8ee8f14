/*
 * Single item inside a config entry, an id paired with a title.
 */
package com.yy.live.module.followguide

import com.yy.mobile.util.DontProguardClass

@DontProguardClass
data class ConfigItem(
        val id: Int,
        val title: String
)
