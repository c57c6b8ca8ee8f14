/*
 * Filters the incoming list in place, keeping only entries tagged chuanyunjian_entry or
 * turn_table_entry, then hands it to the base adapter; a null list becomes an empty one.
 */
package com.yy.mobile.ui.basicfunction

import android.content.Context

class BizFunctionAdapter(context: Context, mDataList: MutableList<ActionInfo>,
                         actionPos: Int) : BasicFunctionAdapter(context, mDataList, actionPos) {
    override fun updateFunctionOptionList(mDataList: MutableList<ActionInfo>?) {
        mDataList?.let { filterListForMI(it) }
        super.updateFunctionOptionList(mDataList ?: ArrayList())
    }

    /**
     * 只保留穿云箭和转盘入口
     */
    private fun filterListForMI(list: MutableList<ActionInfo>) {
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val actionInfo = iterator.next()
            if (actionInfo.actionTag != "chuanyunjian_entry"
                    && actionInfo.actionTag != "turn_table_entry") {
                // Removing through the iterator avoids ConcurrentModificationException while the
                // list shrinks.
                iterator.remove()
            }
        }
    }
}
