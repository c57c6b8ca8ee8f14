/*
 * Gson-mapped envelope whose data field carries the ChatNoticeInfo list, alongside integer paging
 * and status fields; isLastPage is an Int flag rather than a Boolean.
 */
package com.yy.mobile.ui.publicchat.model.data

import com.google.gson.annotations.SerializedName

class ChatNoticeInfoWrapper (
        @SerializedName("biz") val biz: String,
        @SerializedName("code") val code: Int,
        @SerializedName("data") val data: List<ChatNoticeInfo>,
        @SerializedName("id") val id: Int,
        @SerializedName("isLastPage") val isLastPage: Int,
        @SerializedName("limitNum") val limitNum: Int,
        @SerializedName("name") val name: String,
        @SerializedName("sort") val sort: Int,
        @SerializedName("status") val status: Int,
        @SerializedName("subbiz") val subbiz: String,
        @SerializedName("type") val type: Int
)
