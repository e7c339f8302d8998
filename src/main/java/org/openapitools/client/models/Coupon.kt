/*
 * Gson model of one coupon, with a facility tree, a validity period and a numeric kind code.
 * Nullable fields such as image_url and the three usage counters may be absent from the JSON.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class Coupon (

    @SerializedName("id")
    val id: Int,

    @SerializedName("name")
    val name: String,

    /* code
    */
    @SerializedName("code")
    val code: String,

    /* 施設情報(子要素含む)
    */
    @SerializedName("parent_facilities")
    val parentFacilities: List<CouponFacilityIncludeChildren>?,

    /* ご利用可能時間
    */
    @SerializedName("validity_period")
    val validityPeriod: CouponValidityPeriod,

    /* 種別
    */
    @SerializedName("kind")
    val kind: Kind,

    /* 備考
    */
    @SerializedName("description")
    val description: String,

    @SerializedName("image_url")
    val imageUrl: String?,

    @SerializedName("is_excluded_for_rank_up")
    val isExcludedForRankUp: Boolean,

    @SerializedName("is_usable")
    val isUsable: Boolean,

    @SerializedName("usage_limit")
    val usageLimit: Int?,

    @SerializedName("remain_usable_count")
    val remainUsableCount: Int?,

    @SerializedName("used_count")
    val usedCount: Int?,

    ) {

    /**
     * 種別
     *
     */
    enum class Kind(val value: Int) {
        /**
         * Gson matches enum constants by their SerializedName string, and its enum reader also
         * accepts a JSON number, so kind 1 becomes _1. value holds the same code as an Int.
         */
        @SerializedName("1")
        _1(1),
        @SerializedName("2")
        _2(2),
        @SerializedName("3")
        _3(3)
    }

}
