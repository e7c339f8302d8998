/*
 * Wraps the check-in, check-out, reservation, point, settlement and card endpoints of
 * ApiHelperCheckInOut.apiService, with each suspend method handing its single request to apiCall,
 * inherited from BaseResponseService. The methods keep no state of their own and pass their
 * arguments straight through. Any order between calls is left to callers, for example getting a
 * request id before asking for its result. Callers share one lazily created instance held in the
 * companion object.
 */
package com.zalsavel.user_app.services

import com.zalsavel.user_app.models.SettlementRequest
import com.zalsavel.user_app.utils.networking.ResultResponse
import org.openapitools.client.models.CheckInRequestId

class CheckInCheckOutService : BaseResponseService() {

    suspend fun getGolfMemberInfo() = apiCall {
        ApiHelperCheckInOut.apiService.getGolfMemberInfo()
    }

    // web 年会費決済
    suspend fun postRegisterAnnualPayment(golfCourse: String) = apiCall {
        ApiHelperCheckInOut.apiService.postRegisterAnnualPayment(golfCourse)
    }

    suspend fun deleteCreditCardInfo(gmoCardReq: String) = apiCall {
        ApiHelperCheckInOut.apiService.deleteCreditCardInfo(gmoCardReq)
    }

    suspend fun postRegisterCard(gmoToken: String) = apiCall {
        ApiHelperCheckInOut.apiService.postRegisterCard(gmoToken)
    }

    suspend fun getCreditCardInfo() = apiCall {
        ApiHelperCheckInOut.apiService.getCreditCardInfo()
    }

    companion object {
        /**
         * Stays null until getInstance first runs, then holds the shared service.
         */
        private var _instance: CheckInCheckOutService? = null

        fun getInstance(): CheckInCheckOutService {
            // If an instance is already stored, the Elvis operator returns it. Otherwise also
            // stores the new object before returning it, so every later call gets that same
            // object.
            return _instance ?: CheckInCheckOutService().also { _instance = it }
        }

        val instance: CheckInCheckOutService @JvmName("instance") get() = getInstance()
    }

    suspend fun requestGetPublicKey(requestId: String) = apiCall {
        ApiHelperCheckInOut.apiService.getPublicKey(requestId)
    }

    suspend fun requestReservationResult(requestId: String) = apiCall {
        ApiHelperCheckInOut.apiService.getReservationResult(requestId)
    }

    suspend fun requestCancelCheckInRequest(requestId: String) = apiCall {
        ApiHelperCheckInOut.apiService.postCancelReservationRequest(requestId)
    }

    suspend fun requestReservation() = apiCall {
        ApiHelperCheckInOut.apiService.reservation()
    }

    // checkin api
    suspend fun getReservationInformation(membershipNumber: String) = apiCall {
        ApiHelperCheckInOut.apiService.getReservationInformation(membershipNumber)
    }

    suspend fun getPointRequestId() = apiCall {
        ApiHelperCheckInOut.apiService.getPointRequestId()
    }

    suspend fun getCheckOutRequestId(
        roomNum: String,
        invoiceName: String,
    ) = apiCall {
        ApiHelperCheckInOut.apiService.getCheckOutRequestId(
            roomNum,
            invoiceName
        )
    }

    suspend fun getPointResult(requestId: String) = apiCall {
        ApiHelperCheckInOut.apiService.getPointResult(requestId)
    }

    suspend fun postPaymentSettlement(settlement: SettlementRequest) = apiCall {
        // The settlement fields go in by position, so their order here must match the parameter
        // order of apiService.postPaymentSettlement.
        ApiHelperCheckInOut.apiService.postPaymentSettlement(
            settlement.requestId,
            settlement.paymentAmount,
            settlement.point,
            settlement.gmoCardType,
            settlement.gmoToken,
            settlement.gmoCardSeq,
            settlement.securityCode,
            settlement.registerThisCard
        )
    }

    suspend fun requestCheckIn(
        image: String,
        prefecture: String?,
        city: String?,
        village: String?,
        phone: String?,
        name: String
    ): ResultResponse<CheckInRequestId> = apiCall {
        ApiHelperCheckInOut.apiService.checkIn(
            image,
            prefecture,
            city,
            village,
            phone,
            name
        )
    }

    /**
     * Unlike requestCheckIn, the result type here is whatever apiCall infers from the wrapped
     * call.
     */
    suspend fun checkTableToken(userId: String) = apiCall {
        ApiHelperCheckInOut.apiService.checkTableTokenSeagaia(userId)
    }
}
