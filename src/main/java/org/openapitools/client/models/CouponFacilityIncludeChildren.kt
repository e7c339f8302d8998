/*
 * Top-level facility taken from Coupon.parentFacilities, holding its child facilities one level
 * down. Here kind stays a nullable Int, unlike the enum in Coupon.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class CouponFacilityIncludeChildren (

    /* 施設ID
    */
    @SerializedName("id")
    val id: Int,

    /* 施設名
    */
    @SerializedName("name")
    val name: String,

    /* code
    */
    @SerializedName("code")
    val code: String,

    /* 種別
    */
    @SerializedName("kind")
    val kind: Int?,

    @SerializedName("facilities")
    val facilities: List<CouponFacilityIncludeChildrenFacilitiesInner>

){

}
