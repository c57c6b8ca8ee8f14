// Stand-in for the host's activity helpers.
package com.yy.mobile.util

import android.app.Activity
import android.content.res.Configuration

fun isLandScape(activity: Activity?): Boolean =
    activity != null && activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

@JvmName("isLandScapeOf")
fun Activity?.isLandScape(): Boolean = isLandScape(this)
