/*
 * Gson-mapped notice entry holding a numeric id, an integer display-target code and a title.
 */
package com.yy.mobile.ui.publicchat.model.data

import com.google.gson.annotations.SerializedName

data class ChatNoticeInfo (
        @SerializedName("id") val id: Int,
        @SerializedName("showTarget") val showTarget: Int,
        @SerializedName("title") val title: String
)
