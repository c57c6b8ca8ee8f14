/*
 * Reports treasure-chest show and click events to the statistic core under event id 10203,
 * labelled "0001" and "0002", with each string argument stored under "keyN" by its position.
 */
package com.yy.mobile.ui.treasurechest

import com.yy.hiidostatis.defs.obj.Property
import com.yymobile.core.CoreFactory
import com.yymobile.core.statistic.IHiidoStatisticNewCore

import kotlin.jvm.JvmStatic

/**
 * @ClassName TreasureChestStatistic
 */

object TreasureChestStatistic {
    private val id = "10203"

    @JvmStatic
    fun showTreasure(vararg param: String) {
        sendStatistic("0001", *param)
    }

    @JvmStatic
    fun clickTreasure(vararg param: String) {
       sendStatistic("0002", *param)
    }

    private fun sendStatistic(label: String, vararg param: String) {
        val property = Property()
        param.forEachIndexed { index, s ->
            property.putString("key$index", s)
        }
        // Example: clickTreasure("a", "b") sends label "0002" with map {key0=a, key1=b}; no
        // arguments send an empty map.
        CoreFactory.getCore(IHiidoStatisticNewCore::class.java).sendEventStatistic(
                id, label, hashMapOf<String, String>().also { map ->
            param.forEachIndexed { index, s ->
                map["key$index"] = s
            }
        }
        )
    }
}
