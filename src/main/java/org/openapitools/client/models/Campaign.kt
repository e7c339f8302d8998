package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * キャンペーン項目
 *
 * @param id キャンペーンID
 * @param facilities 施設一覧
 * @param name キャンペーン名
 * @param updatedAt 更新日時
 * @param expiredAt 有効期限
 * @param description 説明
 * @param imageUrl 画像URL
 * @param pointGrantRate 付与比率
 * @param pointGrantValue 付与金額
 */

data class Campaign (

    /* キャンペーンID */
    @SerializedName("id")
    val id: kotlin.Int,

    @SerializedName("parent_facility")
    val parentFacility: ParentFacility?,

    /* 施設一覧 */
    @SerializedName("facilities")
    val facilities: kotlin.collections.List<Facility>?,

    /* キャンペーン名 */
    @SerializedName("name")
    val name: kotlin.String,

    @SerializedName("period")
    val period: UserApiV1UsersMembershipNumberPointsGrantCalculatePost201ResponsePayloadAddedPointsIncludesCampaignPointsCampaignPeriod,

    @SerializedName("kind")
    val kind: Campaign.Kind?,

    @SerializedName("burden_rate")
    val burdenRate: CampaignBurdenRate,

    /* 更新日時 */
    @SerializedName("updated_at")
    val updatedAt: kotlin.String,

    /* 有効期限 */
    @SerializedName("expired_at")
    val expiredAt: kotlin.String?,

    /* 説明 */
    @SerializedName("description")
    val description: kotlin.String?,

    /* 画像URL */
    @SerializedName("image_url")
    val imageUrl: kotlin.String?,

    /* 付与比率 */
    @SerializedName("point_grant_rate")
    val pointGrantRate: java.math.BigDecimal? = null,

    /* 付与金額 */
    @SerializedName("point_grant_value")
    val pointGrantValue: kotlin.Int? = null

) {


    /**
     * Values: _1,_2,_3
     */
    enum class Kind(val value: kotlin.Int) {

        /**
         * Gson matches these constants by the SerializedName text, not by the Int value, and
         * writes them back as that text. A kind code other than 1, 2 or 3 reads as a null kind.
         * Keep each value equal to its SerializedName.
         */
        @SerializedName("1")
        _1(1),

        @SerializedName("2")
        _2(2),

        @SerializedName("3")
        _3(3);
    }

}
