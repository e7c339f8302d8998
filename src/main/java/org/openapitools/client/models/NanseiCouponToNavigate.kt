package org.openapitools.client.models

/**
 * Navigation argument of the Nansei coupon list: the coupon to open, if any.
 */
data class NanseiCouponToNavigate (

    val couponId: kotlin.String? = null

)
