/*
 * Requests a payment token through GmoApiHelper's service and wraps the reply in a ResultResponse.
 * isPay lives in the companion, so each getInstance call overwrites it for all callers, and
 * makeToken reads the last value set when it builds a GmoErrorObject.
 */
package com.zalsavel.user_app.services

import com.zalsavel.user_app.utils.networking.GmoErrorObject
import com.zalsavel.user_app.utils.networking.ResultResponse
import org.openapitools.client.models.GmoTokenResponse

open class GmoResponseService {
    companion object {
        private var instance: GmoResponseService? = null
        var isPay: Boolean = true
        fun getInstance(isPay: Boolean): GmoResponseService {
            this.isPay = isPay

            return if (instance == null) {
                GmoResponseService()
            } else {
                instance!!
            }
        }
    }

    suspend fun makeToken(encrypted: String, shopID: String, keyHash: String): ResultResponse<GmoTokenResponse> {
        val response = GmoApiHelper.getApiServices().makeToken(encrypted, shopID, keyHash)

        // Success needs exactly one result code, equal to "000"; ["000", "E01"] is a failure. A
        // null code list falls back to an empty one.
        return if (response.resultCode.size == 1 && response.resultCode[0] == "000") {
            ResultResponse.success(response)
        } else {
            val listCode = GmoErrorObject.getListDetailCode(response.resultCode) ?: ArrayList<Int>()
            ResultResponse.failure(GmoErrorObject.create(listCode, 0, isPay))

        }
    }

}
