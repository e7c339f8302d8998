/*
 * Backs a coupon screen with two separate Compose state slots, one for loading a coupon's detail
 * and one for redeeming it. Each request reads the membership number from LoginState, calls the
 * API service on the IO dispatcher, and stores Success or Error in its own slot. Reset methods put
 * each slot back to Default.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.LoginState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.openapitools.client.models.Coupon
import org.openapitools.client.models.UserApiV1UseCouponRequest

class CouponDetailViewModel : ViewModel() {
	/**
	 * Starts as Loading. getCouponDetail never sets Loading itself, so after resetUiState the slot
	 * stays Default until a reply arrives.
	 */
	private val _getCouponDetailUiState: MutableState<UiState<Coupon>> =
		mutableStateOf(UiState.Loading)

	private val _useCouponUiState: MutableState<UiState<Coupon>> =
		mutableStateOf(UiState.Default)

	fun getCouponDetail(couponCode: String) {
		val membershipNumber = LoginState.instance.membershipNumber
		// An empty membership number ends the call with an error, and no request is sent.
		if (membershipNumber.isEmpty()) {
			_getCouponDetailUiState.value =
				UiState.Error.onException(R.string.unexpected_api_request)
			return
		}

		viewModelScope.launch(Dispatchers.IO) {
			try {
				val response = ApiHelper.apiService.getCouponDetail(membershipNumber, couponCode)
				withContext(Dispatchers.Main) {
					if (response.isSuccessful) {
						// A successful reply with a null body leaves the state unchanged.
						response.body()?.let { body ->
							_getCouponDetailUiState.value = UiState.Success(body.payload.coupon)
						}
					} else {
						_getCouponDetailUiState.value = UiState.Error(response)
					}
				}
			} catch (e: Exception) {
				// Any thrown exception, such as a network failure, becomes a generic error.
				_getCouponDetailUiState.value = UiState.Error.onException()
			}
		}
	}

	fun useCoupon(couponCode: String, numberOfUsers: Int?) {
		// Loading is set before the membership check, so every call replaces the previous result.
		_useCouponUiState.value = UiState.Loading
		val membershipNumber = LoginState.instance.membershipNumber
		if (membershipNumber.isEmpty()) {
			_useCouponUiState.value = UiState.Error.onException(R.string.unexpected_api_request)
			return
		}

		viewModelScope.launch(Dispatchers.IO) {
			try {
				val response = ApiHelper.apiService.useCoupon(
					membershipNumber,
					couponCode,
					UserApiV1UseCouponRequest(numberOfUsers)
				)
				withContext(Dispatchers.Main) {
					if (response.isSuccessful) {
						response.body()?.let { body ->
							_useCouponUiState.value = UiState.Success(body.payload.coupon)
						}
					} else {
						_useCouponUiState.value = UiState.Error(response)
					}
				}
			} catch (e: Exception) {
				_useCouponUiState.value = UiState.Error.onException()
			}
		}
	}

	fun resetUiState() {
		_getCouponDetailUiState.value = UiState.Default
	}

	fun resetUseCouponUiState() {
		_useCouponUiState.value = UiState.Default
	}

	/**
	 * Returns the backing MutableState itself, so readers see every update.
	 */
	val getCouponDetailUiState: MutableState<UiState<Coupon>>
		get() = _getCouponDetailUiState

	val useCouponUiState: MutableState<UiState<Coupon>>
		get() = _useCouponUiState
}
