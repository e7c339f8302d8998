/*
 * Carries the response's single flag, read from the needs_pin_code key.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class UsersInquiryCheckProfileExistGet200ResponsePayload (

    @SerializedName("needs_pin_code")
    val needsPinCode: kotlin.Boolean

)
