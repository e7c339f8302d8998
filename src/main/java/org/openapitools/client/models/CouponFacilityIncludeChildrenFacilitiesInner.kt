/*
 * Child facility inside CouponFacilityIncludeChildren.facilities, with the same id, name, code and
 * kind fields but no children, so the facility tree ends here.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class CouponFacilityIncludeChildrenFacilitiesInner (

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
    val kind: Int?

){

}
