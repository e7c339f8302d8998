/*
 * Gson fills resultCode and tokenObject from JSON keys of the same names, and the companion object
 * holds numeric codes grouped in bands of ten.
 */
package org.openapitools.client.models

import com.google.gson.annotations.SerializedName

class GmoTokenResponse(
    @SerializedName("resultCode")
    var resultCode: ArrayList<String>,
    @SerializedName("tokenObject")
    var tokenObject: GmoTokenObject,
) {

    companion object {
        private const val STATUS_SUCCESS = "success"
        private const val STATUS_INVALID = "invalid"

        /**
         * By their names the codes fall in bands: 100-102 card number, 110-113 expiry, 121-122
         * security code, 131-132 name, and 141 server error.
         */
        const val GMO_CARD_NUM_BLANK = 100
        const val GMO_CARD_NUM_INVALID = 101
        const val GMO_CARD_NUM_LENGTH_INVALID = 102
        const val GMO_CARD_EXP_DATE_INVALID = 110
        const val GMO_CARD_EXP_NOT_NUM_INVALID = 111
        const val GMO_CARD_EXP_NUM_INVALID = 112
        const val GMO_CARD_EXP_MONTH_INVALID = 113
        const val GMO_CARD_SECURITY_CODE_BLANK = 121
        const val GMO_CARD_SECURITY_CODE_INVALID = 122
        const val GMO_CARD_NAME_INVALID = 131
        const val GMO_CARD_NAME_LENGTH_INVALID = 132
        const val GMO_SERVER_ERROR = 141
    }
}
