/*
 * Actual with no channel value; both join and leave do nothing.
 */
package com.yy.mobile.ui.treasurechest.spdt

import com.unionyy.mobile.spdt.annotation.SpdtActual

@SpdtActual
class DefaultSvcGroup : SpdtSvcGroup {
    override fun joinSvcGroup() {
    }

    override fun leaveSvcGroup() {
    }
}
