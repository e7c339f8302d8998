package org.openapitools.client.models

/**
 * Navigation argument of the Nansei coupon detail.
 */
data class NanseiDetailCoupon (

    val coupon: NanseiCoupon

)
