/*
 * Describes one hotel facility as Gson reads it from JSON: names, descriptions, links, an image
 * name, two tag lists and nested HotelBusinessTime hours.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a payload that omits any key still maps to this class; Gson
 * matches each property by its SerializedName key, not the Kotlin name, so renaming a property
 * keeps the JSON format but changing a key string does not.
 */
data class HotelFacility(
    /**
     * 名前
     */
    @SerializedName("name")
    val name: String?,
    /**
     * 名前(付加文章付)
     */
    @SerializedName("name_to_concat")
    val nameToConcat: String?,
    /**
     * 説明
     */
    @SerializedName("description")
    val description: String?,
    /**
     * 説明（詳細）
     */
    @SerializedName("description_detail")
    val descriptionDetail: String?,
    /**
     * 予約URL
     */
    @SerializedName("reservation_url")
    val reservationUrl: String?,
    /**
     * インフォメーションURL
     */
    @SerializedName("detail_url")
    val detailUrl: String?,
    /**
     * 画像・名前
     */
    @SerializedName("image_name")
    val imageName: String?,
    @SerializedName("right_icon")
    val rightIcon: String?,
    /**
     * タグ1
     */
    @SerializedName("tags1")
    val tags1: List<String>?,
    /**
     * タグ2
     */
    @SerializedName("tags2")
    val tags2: List<String>?,
    /**
     * 営業時間リンク
     */
    @SerializedName("business_time_url")
    val businessTimeUrl: String?,
    /**
     * Instagramリンク
     */
    @SerializedName("instagram_url")
    val instagramUrl: String?,
    /**
     * 営業時間
     */
    @SerializedName("business_time")
    val businessTime: HotelBusinessTime?
)
