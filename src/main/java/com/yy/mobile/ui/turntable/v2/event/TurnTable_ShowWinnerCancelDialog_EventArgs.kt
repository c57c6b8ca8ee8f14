/*
 * Event carrying one flag, isSucc, for showing the winner cancel dialog.
 */
package com.yy.mobile.ui.turntable.v2.event

class TurnTable_ShowWinnerCancelDialog_EventArgs(
        val isSucc: Boolean
)
