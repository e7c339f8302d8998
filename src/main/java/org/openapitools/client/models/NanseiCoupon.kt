/*
 * One coupon as decoded from JSON, with ids, name, availability window, business hours, text, two
 * image names and a display flag. SerializedName maps snake_case keys to camelCase properties, and
 * dates stay plain strings.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class NanseiCoupon (
    val id: String,
    @SerializedName("coupon_category_id")
    val couponCategoryID: String,
    val name: String,
    @SerializedName("available_start_date")
    val availableStartDate: String,
    @SerializedName("available_end_date")
    val availableEndDate: String,
    @SerializedName("business_time")
    val businessTime: String,
    val summary: String,
    val detail: String,
    @SerializedName("coupon_image_name")
    val couponImageName: String,
    @SerializedName("image_name")
    val imageName: String,
    @SerializedName("enable_show")
    val enableShow: Boolean
)
