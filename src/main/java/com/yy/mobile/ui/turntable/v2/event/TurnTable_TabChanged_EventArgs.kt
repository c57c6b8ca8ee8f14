/*
 * Event carrying the selected turntable tab as an int, with readable toString.
 */
package com.yy.mobile.ui.turntable.v2.event

class TurnTable_TabChanged_EventArgs(
        val tab: Int
) {
    override fun toString(): String {
        return "TurnTable_TabChanged_EventArgs(tab=$tab)"
    }
}
