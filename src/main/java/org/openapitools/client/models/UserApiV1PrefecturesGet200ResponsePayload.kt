package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param prefectures 都道府県一覧
 */
data class UserApiV1PrefecturesGet200ResponsePayload (

    @SerializedName("prefectures")
    val prefectures: kotlin.collections.List<Prefecture>

)
