package com.zalsavel.user_app.models

import com.google.gson.annotations.SerializedName

/**
 * 近鉄連携のPOSTリクエストモデル
 */
data class KintetsuLinkagePostRequest (

    @SerializedName("code")
    val code: String,

)
