/*
 * Drives a member's credit card screen: it loads the registered card, registers a new card and
 * deletes a card, each with its own Compose state that moves from Default to Loading and then to
 * Success or Error. Registration runs in three chained steps. requestRegisterCard gets a public
 * key and shop data from CheckInCheckOutService. getGmoToken encrypts the card fields and trades
 * them with GmoResponseService for a token. postRegisterCard then sends that token to
 * CheckInCheckOutService. Each step starts the next only on success, and every failure ends the
 * chain with Error in createCardInfoUiState. deleteCardInformation depends on getCreditCardInfo
 * having succeeded first.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.LocalRegisterCardFlow
import com.zalsavel.user_app.models.ui_states.InteractionCardAction
import com.zalsavel.user_app.models.ui_states.UiStateCheckInOut
import com.zalsavel.user_app.services.CheckInCheckOutService
import com.zalsavel.user_app.services.GmoResponseService
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.CreditCardUtils
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.networking.GmoErrorObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import org.openapitools.client.models.CardInfoResponse
import org.openapitools.client.models.GmoTokenRequest

class EnterCreditCardInformationForMemberViewModel : ViewModel() {
    /**
     * Holds the last getCreditCardInfo result. deleteCardInformation reads cardSeq from it, so it
     * must be Success before a delete for a real sequence to be sent.
     */
    private val _getCardInfoUiState = mutableStateOf<UiStateCheckInOut<CardInfoResponse>>(UiStateCheckInOut.Default)
    private val _createCardInfoUiState = mutableStateOf<UiStateCheckInOut<Boolean>>(UiStateCheckInOut.Default)
    /**
     * This same fixed value is sent with every public key request.
     */
    private val requestId = "cf4edc46-98e1-40d9-90e8-d7ae5d78604e"
    private val _deleteCardInformationUiState = mutableStateOf<UiStateCheckInOut<Boolean>>(UiStateCheckInOut.Default)
    /**
     * Built with no replay and no buffer, so an emit suspends until every subscriber receives it,
     * and an emit with no subscribers is dropped.
     */
    private val _interactCardFormFlow: MutableSharedFlow<InteractionCardAction> = MutableSharedFlow()

    fun requestRegisterCard(cardNum: String, year: String, month: String, name: String, cvv: String) {
        viewModelScope.launch(Dispatchers.IO) {
            _createCardInfoUiState.value = UiStateCheckInOut.Loading

            // Loading is written before this switch, so the screen shows progress while the public
            // key request runs.
            withContext(Dispatchers.Main) {
                val tokenResponse = CheckInCheckOutService.instance.requestGetPublicKey(requestId)
                if ( tokenResponse.isSuccess ) {
                    // If a successful response has null data, nothing further runs and the state
                    // stays Loading.
                    tokenResponse.responseData?.let { publicKey ->
                        getGmoToken(
                                shopId = publicKey.shopId,
                                hashKey = publicKey.hashKey,
                                publicKeyBase64 = publicKey.publicKeyBase64,
                                cardNum = cardNum,
                                year = year,
                                month = month,
                                name = name,
                                cvv = cvv
                        )
                    }
                } else {
                    _createCardInfoUiState.value = UiStateCheckInOut.Error(tokenResponse.error)
                }
            }
        }
    }

    private fun getGmoToken(shopId: String, hashKey: String, publicKeyBase64: String, cardNum: String, year: String, month: String, name: String, cvv: String) {
        // The card fields are encrypted on the caller's thread before the coroutine starts. This
        // request object only groups the three values later passed to makeToken.
        val gmoTokenRequest = GmoTokenRequest(
                encrypted = CreditCardUtils.createEncrypted(publicKeyBase64, cardNum, year, month, name, cvv),
                shopID = shopId,
                keyHash = hashKey
        )

        viewModelScope.launch(Dispatchers.IO) {
            // Any exception from makeToken, reading the token or starting registration is caught
            // below.
            try {
                val gmoResponse = GmoResponseService.getInstance(isPay = false).makeToken(
                        encrypted = gmoTokenRequest.encrypted,
                        shopID = gmoTokenRequest.shopID,
                        keyHash = gmoTokenRequest.keyHash
                )

                withContext(Dispatchers.Main) {
                    if (gmoResponse.isSuccess) {
                        // Takes the first token. For a token list of ["abc", "def"] it posts
                        // "abc". A null data, tokenObject or token gives an empty string, and an
                        // empty list throws in get(0), which the catch below turns into Error.
                        val token = gmoResponse.responseData?.tokenObject?.token?.get(0) ?: ""
                        postRegisterCard(token)
                    } else {
                        _createCardInfoUiState.value = UiStateCheckInOut.Error(gmoResponse.error)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // The exception is converted with handelError, so the screen gets the same
                    // Error type that a failed response produces.
                    val gmoError = GmoErrorObject.handelError(e, false)
                    _createCardInfoUiState.value = UiStateCheckInOut.Error(gmoError)
                }
            }
        }
    }

    private fun postRegisterCard(token: String) {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                val registerResponse = CheckInCheckOutService.instance.postRegisterCard(token)
                if (registerResponse.isSuccess) {
                    _createCardInfoUiState.value = UiStateCheckInOut.Success()
                } else {
                    _createCardInfoUiState.value = UiStateCheckInOut.Error(registerResponse.error)
                }
            }
        }
    }

    fun getCreditCardInfo() {
        _getCardInfoUiState.value = UiStateCheckInOut.Loading

        // With an empty membership number no request is made, and the state moves straight from
        // Loading to Error with the unexpected_api_request string.
        if ( LoginState.instance.membershipNumber.isNotEmpty() ) {
            viewModelScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    val response  = CheckInCheckOutService.instance.getCreditCardInfo()
                    if (response.isSuccess) {
                        // The !! assumes a successful response always carries data. If it is null,
                        // the coroutine throws and the state stays Loading.
                        _getCardInfoUiState.value = UiStateCheckInOut.Success(response.responseData!!)
                    } else {
                        _getCardInfoUiState.value = UiStateCheckInOut.Error(response.error)
                    }
                }
            }
        } else {
            _getCardInfoUiState.value = UiStateCheckInOut.Error.onException(R.string.unexpected_api_request)
        }
    }

    fun deleteCreditCardInfoSeagaia(gmoCardSeq: String) {
        _deleteCardInformationUiState.value = UiStateCheckInOut.Loading

        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
               val response =  CheckInCheckOutService.instance.deleteCreditCardInfo(gmoCardSeq)
                if ( response.isSuccess ) {
                    // After a successful delete, the shared AppState.registerCardFlow is replaced
                    // with a fresh LocalRegisterCardFlow whose transitFrom is "14".
                    AppState.registerCardFlow = LocalRegisterCardFlow()
                    AppState.registerCardFlow.transitFrom = "14"
                    _deleteCardInformationUiState.value = UiStateCheckInOut.Success()
                } else {
                    _deleteCardInformationUiState.value = UiStateCheckInOut.Error(response.error)
                }
            }
        }
    }

    /**
     * Deletes the registered card, the one the last getCreditCardInfo returned.
     */
    fun deleteCardInformation() {
        // If the last load was not Success, an empty sequence is sent for deletion.
        val cardSeq = (_getCardInfoUiState.value as? UiStateCheckInOut.Success)?.data?.cardSeq ?: ""
        deleteCreditCardInfoSeagaia(cardSeq)
    }

    /**
     * Resets only the three Compose states. interactCardFormFlow is left untouched.
     */
    fun resetUiState() {
        _getCardInfoUiState.value = UiStateCheckInOut.Default
        _createCardInfoUiState.value = UiStateCheckInOut.Default
        _deleteCardInformationUiState.value = UiStateCheckInOut.Default
    }

    /**
     * These getters return the MutableState objects themselves, so callers can write to them as
     * well as read them.
     */
    val deleteCardInformationUiState: MutableState<UiStateCheckInOut<Boolean>> get() = _deleteCardInformationUiState
    val createCardInfoUiState : MutableState<UiStateCheckInOut<Boolean>> get() = _createCardInfoUiState
    val getCardInfoUiState : MutableState<UiStateCheckInOut<CardInfoResponse>> get() = _getCardInfoUiState
    val interactCardFormFlow: MutableSharedFlow<InteractionCardAction> get() = _interactCardFormFlow
}
