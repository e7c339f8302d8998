package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * @param postalCode 郵便番号
 * @param prefectureId 都道府県ID
 * @param prefectureName 都道府県名
 * @param cityName 市区町村名
 * @param line1 住所_1
 * @param line2 住所_2
 */


data class UserApiV1PostalcodeGet200ResponsePayloadAddress (

    /* 郵便番号 */
    @SerializedName("postal_code")
    val postalCode: kotlin.String?,

    /* 都道府県ID */
    @SerializedName("prefecture_id")
    val prefectureId: kotlin.Int,

    /* 都道府県名 */
    @SerializedName("prefecture_name")
    val prefectureName: kotlin.String,

    /* 市区町村名 */
    @SerializedName("city_name")
    val cityName: kotlin.String,

    /* 住所_1 */
    @SerializedName("line_1")
    val line1: kotlin.String,

    /* 住所_2 */
    @SerializedName("line_2")
    val line2: kotlin.String

)
