/*
 * Mutable holder for one ranking entry: user id, rank, portrait URL, nickname, pick count and a
 * pick flag.
 */
package com.yy.mobile.ui.pk.model

class NewPkRankingModel {
    var uid: Long = 0
    var rankNum: Int = 0
    var portraitUrl: String? = null
    var nickName: String? = null
    var pickCount: Int = 0
    var isHasPick: Boolean = false
}
