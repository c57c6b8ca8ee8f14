package com.yy.mobile.ui.treasurechest.spdt

import com.unionyy.mobile.spdt.annotation.SpdtExpect

/**
 * Expected contract for joining and leaving a service group, implemented by channel actuals.
 */
@SpdtExpect
interface SpdtSvcGroup {
    fun joinSvcGroup()
    fun leaveSvcGroup()
}
