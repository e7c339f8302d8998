/*
 * Gson maps one JSON point-history record onto this immutable data class, using @SerializedName to
 * turn snake_case keys into camelCase properties. Nested objects become PointTypeForHistory,
 * FacilityIncludeParent, PointHistoryCampaign and PointHistoryGifteePointHistory. The reason_kind
 * value is decoded into ReasonKind by matching its string form against each constant's
 * @SerializedName. Timestamps such as registered_at stay as Strings and are not parsed here.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

/**
 * The gifteePointHistory default of null applies only when Kotlin code builds the object. When
 * Gson fills the object, a missing key leaves that property null.
 */
data class PointHistory(

    @SerializedName("id")
    val id: Int,
    @SerializedName("point_type")
    val pointType: PointTypeForHistory?,
    @SerializedName("registered_at")
    val registeredAt: String,
    @SerializedName("points")
    val points: Int,
    @SerializedName("amount")
    val amount: Int?,
    @SerializedName("expired_at")
    val expiredAt: String?,
    @SerializedName("is_reduced_tax")
    val isReducedTax: Boolean?,
    @SerializedName("reason_kind")
    val reasonKind: ReasonKind,
    @SerializedName("reason_text")
    val reasonText: String,
    @SerializedName("nights_stayed")
    val nightsStayed: Int?,
    @SerializedName("facility")
    val facility: FacilityIncludeParent?,
    @SerializedName("notes")
    val notes: String?,
    @SerializedName("revision_note")
    val revisionNote: String?,
    @SerializedName("last_updated_at")
    val lastUpdatedAt: String,
    @SerializedName("campaign")
    val campaign: PointHistoryCampaign?,
    @SerializedName("giftee_point_history")
    val gifteePointHistory: PointHistoryGifteePointHistory? = null
)
{
    /**
     * Values: _1,_2,_3,_4,_5,_6,_7,_8,_9,_10,_11,_12,_13,_20,_21,_22,_30,_40,_50,_99
     */
    enum class ReasonKind(val value: Int) {
        @SerializedName("1")
        _1(1),

        @SerializedName("2")
        _2(2),

        @SerializedName("3")
        _3(3),

        @SerializedName("4")
        _4(4),

        @SerializedName("5")
        _5(5),

        @SerializedName("6")
        _6(6),

        @SerializedName("7")
        _7(7),

        @SerializedName("8")
        _8(8),

        @SerializedName("9")
        _9(9),

        @SerializedName("10")
        _10(10),

        @SerializedName("11")
        _11(11),

        @SerializedName("12")
        _12(12),

        @SerializedName("13")
        _13(13),

        /**
         * The codes jump from 13 to 20, then to 30, 40, 50 and 99; no other code has a constant.
         */
        @SerializedName("20")
        _20(20),

        @SerializedName("21")
        _21(21),

        @SerializedName("22")
        _22(22),

        @SerializedName("30")
        _30(30),

        @SerializedName("40")
        _40(40),

        @SerializedName("50")
        _50(50),

        @SerializedName("99")
        _99(99),

    }

}
