/*
 * Gson maps each snake_case key onto a var. Only spmcId is declared non-null; the other seven vars
 * are nullable, so annualPayment can be true, false or null, and paymentRegisterAt stays an
 * unparsed string.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

class GolfMemberInfoDetail(
    @SerializedName("spmc_id")
    var spmcId: String,
    @SerializedName("golf_course")
    var golfCourse: String?,
    @SerializedName("annual_payment")
    var annualPayment: Boolean?,
    @SerializedName("last_payment_fy")
    var lastPaymentFy: String?,
    @SerializedName("member_type")
    var memberType: String?,
    @SerializedName("payment_method")
    var paymentMethod: String?,
    @SerializedName("payment_register_at")
    var paymentRegisterAt: String?,
    @SerializedName("payment_register_from")
    var paymentRegisterFrom: String?,
)
