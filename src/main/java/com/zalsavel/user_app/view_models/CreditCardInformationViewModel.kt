/*
 * Runs the payment step of a check-in/check-out settlement: it loads the user's registered card
 * and settles the bill with points only, with a registered card, or with a newly entered card. A
 * new card goes from getPublicKey to onGetPublicKeySuccess, then either straight to
 * postPaymentSettlement when points cover the total, or through getGmoToken to get a token first.
 * Results reach the UI through two Compose states that move from Default to Loading to Success or
 * Error; the reset methods put them back to Default. setInitParam has to run before any payment
 * call, or requestId is sent as "" and the amount as 0.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalsavel.user_app.MainActivity
import com.zalsavel.user_app.models.SettlementRequest
import com.zalsavel.user_app.models.ui_states.InteractionCardAction
import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.services.CheckInCheckOutService
import com.zalsavel.user_app.services.GmoResponseService
import com.zalsavel.user_app.utils.CreditCardUtils
import com.zalsavel.user_app.utils.networking.PayErrorApiObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow

import org.openapitools.client.models.CardInfoResponse
import org.openapitools.client.models.GmoTokenRequest
import org.openapitools.client.models.PaymentResult
import org.openapitools.client.models.PointInfo

class CreditCardInformationViewModel : ViewModel() {
    private val _registeredCardInfoUiState = mutableStateOf<UiStateCheckInOut<CardInfoResponse>>(UiStateCheckInOut.Default)
    private val _postPaymentUiState = mutableStateOf<UiStateCheckInOut<PaymentResult>>(UiStateCheckInOut.Default)
    /**
     * Emits card form actions to collectors; a MutableSharedFlow with default settings has no
     * replay, so only active collectors receive an emission.
     */
    private val _interactCardFormFlow = MutableSharedFlow<InteractionCardAction>()

    /**
     * Both values are set only by setInitParam and are read by every settlement path.
     */
    private var pointInfo: PointInfo? = null
    private var usePoint = 0

    val postPaymentUiState get() = _postPaymentUiState
    val registeredCardInfoUiState get() = _registeredCardInfoUiState
    val interactCardFormFlow get() = _interactCardFormFlow

    /**
     * Example: totalAmount 1000 with usePoint 1000 gives true, and usePoint 800 gives false. With
     * no pointInfo the total counts as 0, so any non-negative usePoint gives true.
     */
    fun isPayAllByPoint() = usePoint >= (pointInfo?.totalAmount?.toInt() ?: 0)

    /**
     * Puts the outcome in registeredCardInfoUiState; a success result must carry non-null
     * responseData, or the `!!` throws.
     */
    fun getRegisteredCardInfo() {
        _registeredCardInfoUiState.value = UiStateCheckInOut.Loading
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                val result = CheckInCheckOutService.getInstance().getCreditCardInfo()
                _registeredCardInfoUiState.value = if (result.isSuccess) {
                    UiStateCheckInOut.Success(result.responseData!!)
                }  else {
                    UiStateCheckInOut.Error(result.error)
                }
            }
        }
    }

    /**
     * Hands the card data on with cvv moved to the last argument; the full settlement chain starts
     * here.
     */
    fun requestPaymentWithNewCard(cvv: String, cardNum: String, year: String, month: String, name: String) {
        //todo: validation check
        getPublicKey(cardNum, year, month, name, cvv)
    }

    /**
     * Settles with points alone, sending the fixed token, card sequence and CVC constants, an
     * empty brand and no card registration.
     */
    fun requestPaymentWithFullPoint() =
        postPaymentSettlement(
            pointInfo?.requestId ?: "",
            pointInfo?.totalAmount?.toInt() ?: 0,
            usePoint, "", DUMMY_TOKEN, DUMMY_CARD_SEQ, DUMMY_CVC, "false")

    /**
     * Uses the stored card's sequence number and the entered cvv, sends the fixed token instead of
     * a new one, and does not register a card.
     */
    fun requestPaymentWithRegisteredCard(cvv: String, cardSeq: String, cardBrand: String) =
        postPaymentSettlement(
            pointInfo?.requestId ?: "",
            pointInfo?.totalAmount?.toInt() ?: 0,
            usePoint, cardBrand, DUMMY_TOKEN, cardSeq, cvv, "false")

    /**
     * Fetches the key material for the current requestId; any field missing from the response
     * becomes an empty string before it is passed on.
     */
    private fun getPublicKey(cardNum: String, year: String, month: String, name: String, cvv: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _postPaymentUiState.value = UiStateCheckInOut.Loading

            withContext(Dispatchers.Main) {
                val reqId = pointInfo?.requestId ?: ""
                val result = CheckInCheckOutService.getInstance().requestGetPublicKey(reqId)

                if (result.isSuccess) {
                    val r = result.responseData

                    onGetPublicKeySuccess(
                        r?.shopId ?: "",
                        r?.hashKey ?: "",
                        r?.publicKeyBase64 ?: "",
                        cardNum, year, month, name, cvv)
                } else {
                    _postPaymentUiState.value = UiStateCheckInOut.Error(result.error)
                }
            }
        }
    }

    /**
     * When points cover the whole total, the card is not encrypted; the settlement still sends the
     * brand worked out from the card number and the entered cvv. Otherwise the card is tokenized
     * first.
     */
    internal fun onGetPublicKeySuccess(
        shopId: String, hashKey: String, publicKeyBase64: String,
        cardNum: String, year: String, month: String, name: String, cvv: String) {
        //todo: store publicKey

        _postPaymentUiState.value = UiStateCheckInOut.Loading

        viewModelScope.launch(Dispatchers.IO) {
            // pay all by point: settle with a dummy token
            if (isPayAllByPoint()) {
                val brandName = CreditCardUtils.getCardBrandName(MainActivity.context, cardNum)
                //register false
                postPaymentSettlement(
                    pointInfo?.requestId ?: "",
                    pointInfo?.totalAmount?.toInt() ?: 0,
                    usePoint, brandName, DUMMY_TOKEN, DUMMY_CARD_SEQ, cvv, "false")
                return@launch
            }

            getGmoToken(shopId, hashKey, publicKeyBase64, cardNum, year, month, name, cvv)
        }
    }

    /**
     * Encrypts the card details with the fetched public key and sends them with shopId and hashKey
     * to GmoResponseService to get a card token.
     */
    private fun getGmoToken(
        shopId: String, hashKey: String, publicKeyBase64: String,
        cardNum: String, year: String, month: String, name: String, cvv: String) {

        val req = GmoTokenRequest(
            CreditCardUtils.createEncrypted(
                publicKeyBase64, cardNum, year, month, name, cvv
            ), shopId, hashKey
        )

        viewModelScope.launch(Dispatchers.IO) {
            val result = GmoResponseService.getInstance(true)
                .makeToken(req.encrypted, req.shopID, req.keyHash)

            withContext(Dispatchers.Main) {
                if (result.isSuccess) {
                    // Only the first token in the response is used; if the list is missing it is
                    // sent as "". The request uses card sequence "0" and an empty cvv, and sets
                    // doRegister to "true" so the card is saved.
                    val cardBrandName = CreditCardUtils.getCardBrandName(MainActivity.context, cardNum)

                    //register card true
                    postPaymentSettlement(
                        pointInfo?.requestId ?: "",
                        pointInfo?.totalAmount?.toInt() ?: 0,
                        usePoint, cardBrandName, result.responseData?.tokenObject?.token?.get(0) ?: "",
                        "0", "", "true")

                } else {
                    _postPaymentUiState.value = UiStateCheckInOut.Error(result.error)
                }
            }
        }
    }

    //todo: require registerCard and card brand type information
    internal fun postPaymentSettlement(
        requestId: String, amount: Int, usePoint: Int, cardType: String, token: String,
        cardSeq: String, cvv: String, doRegister: String) {
        // Builds one SettlementRequest from the given values and publishes Success with the
        // response, or Error wrapped by PayErrorApiObject.create; a failed result must carry a
        // non-null error.
        _postPaymentUiState.value = UiStateCheckInOut.Loading

        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                val req =  SettlementRequest(
                    requestId, amount, usePoint, cardType, token, cardSeq, cvv, doRegister
                )

                val result = CheckInCheckOutService.getInstance().postPaymentSettlement(req)

                if (result.isSuccess) {
                    _postPaymentUiState.value =
                        UiStateCheckInOut.Success(result.responseData)
                } else {
                    _postPaymentUiState.value =
                        UiStateCheckInOut.Error(PayErrorApiObject.create(result.error!!, true))
                }
            }
        }
    }

    /**
     * Returns the card info state to Default so the UI stops acting on the last result.
     */
    fun resetRegisteredCardInfoUiState() {
        _registeredCardInfoUiState.value = UiStateCheckInOut.Default
    }

    fun resetPostPaymentUiState() {
        _postPaymentUiState.value = UiStateCheckInOut.Default
    }

    /**
     * Fixed values for settlement requests that carry no newly issued card token.
     */
    companion object {
        const val DUMMY_TOKEN = "DUMMY_TOKEN"
        const val DUMMY_CVC = "123"
        const val DUMMY_CARD_SEQ = "0"
        const val DUMMY_CARD_BRANCH = ""
    }

    /**
     * Must run before any payment method, because every request takes its requestId, total and
     * used points from here.
     */
    fun setInitParam(pointInfo: PointInfo, usePoint: Int) {
        this.pointInfo = pointInfo
        this.usePoint = usePoint
    }
}
