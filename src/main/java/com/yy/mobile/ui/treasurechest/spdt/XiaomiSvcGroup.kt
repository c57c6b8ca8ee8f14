/*
 * Joins and leaves a service group for the XIAOMI channel through ServiceProtocol, and
 * svcGroupType records whether a join is in effect.
 */
package com.yy.mobile.ui.treasurechest.spdt

import com.unionyy.mobile.spdt.annotation.SpdtActual
import com.unionyy.mobile.spdt.annotation.XIAOMI
import com.yy.mobile.sdkwrapper.servicespi.ServiceProtocol
import com.yymobile.core.BaseEnv

@SpdtActual(value = XIAOMI::class)
class XiaomiSvcGroup : SpdtSvcGroup {

    private val groupId = 1000L
    //-1 表示尚未加入分组
    private var svcGroupType: Long = -1L

    override fun joinSvcGroup() {
        // Joins only while svcGroupType is not positive, so repeated calls join once until
        // leaveSvcGroup resets the value to -1.
        if (svcGroupType <= 0L) {
            // The type depends on whether the environment is Product; both choices are positive,
            // so after this the guards treat the group as joined.
            svcGroupType = if (BaseEnv.instance().getSvcSetting() == BaseEnv.SvcSetting.Product) {
                2147483678
            } else {
                2147483677
            }
            ServiceProtocol.Factory.get().joinGroup(svcGroupType, groupId)
        }
    }

    /**
     * Leaves only if a join has happened. svcGroupType is reset to -1, so a later joinSvcGroup will
     * join again.
     */
    override fun leaveSvcGroup() {
        if (svcGroupType > 0L) {
            ServiceProtocol.Factory.get().leaveGroup(svcGroupType, groupId)
            svcGroupType = -1L
        }
    }
}
