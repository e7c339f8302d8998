/*
 * Gson fills these card details from keys cardSeq, cardNo and brand; each may be null.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

data class CardInfoResponse (
    @SerializedName("cardSeq")
    var cardSeq: String?,
    @SerializedName("cardNo")
    var cardNo: String?,
    @SerializedName("brand")
    var brand: String?,
)
