/*
 * Loads, lists and saves the user's chosen benefit month. Every request uses the membership number
 * from LoginState. Each of the three operations launches a coroutine in viewModelScope, calls
 * ApiHelper.apiService and writes a UiState into its own Compose MutableState, so composables
 * reading the public getters recompose when it changes. The selectable months are regrouped by
 * year before they are published. The reset methods return a state to Default, clearing any
 * earlier Success or Error.
 */
package com.zalsavel.user_app.view_models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.GroupedSpecifiableBenefitMonth
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.services.ApiHelper
import com.zalsavel.user_app.utils.LoginState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.openapitools.client.models.UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200ResponsePayloadSpecifiableBenefitMonthsInner
import org.openapitools.client.models.UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200ResponsePayloadSpecifiedBenefitMonth
import org.openapitools.client.models.UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGetRequest

class ChoiceAnniversaryViewModel : ViewModel() {
    /**
     * Starts as Loading, unlike the other two states; getSpecifiedBenefitMonth never sets Loading
     * itself, so after a reset to Default the next fetch goes straight from Default to its result.
     */
    private val _getSpecifiedBenefitMonthUiState: MutableState<UiState<UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200ResponsePayloadSpecifiedBenefitMonth>> =
        mutableStateOf(UiState.Loading)
    /**
     * The getter returns the same MutableState instance as the private field, so holders read, and
     * can write, the live value.
     */
    val getSpecifiedBenefitMonthUiState: MutableState<UiState<UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200ResponsePayloadSpecifiedBenefitMonth>>
        get() = _getSpecifiedBenefitMonthUiState

    //利用可能なアニバーサリー
    private val _getSpecifiableBenefitMonthsUiState : MutableState<UiState<List<GroupedSpecifiableBenefitMonth>>> =
        mutableStateOf(UiState.Default)
    val getSpecifiableBenefitMonthsUiState : MutableState<UiState<List<GroupedSpecifiableBenefitMonth>>>
        get() = _getSpecifiableBenefitMonthsUiState


    //年・月を指定してアニバーサリーを保存する
    private val _setSpecifiedBenefitMonthUiState: MutableState<UiState<UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200ResponsePayloadSpecifiableBenefitMonthsInner>> =
        mutableStateOf(UiState.Default)
    val setSpecifiedBenefitMonthUiState: MutableState<UiState<UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200ResponsePayloadSpecifiableBenefitMonthsInner>>
        get() = _setSpecifiedBenefitMonthUiState

    //指定したアニハーサリーを取得する
    fun getSpecifiedBenefitMonth() {
        // Read once when the method is called, so a login change afterwards does not affect a
        // request already launched.
        val membershipNumber = LoginState.instance.membershipNumber
        // With an empty membership number no request is made, and the state gets an error built
        // from R.string.unexpected_api_request instead; the other two methods follow the same
        // rule.
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val response =
                        ApiHelper.apiService.getSpecifiedBenefitMonth(membershipNumber)
                    // The coroutine runs on Dispatchers.IO, so state writes are moved back to Main
                    // here.
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            // A successful response with a null body writes nothing, and the state
                            // keeps whatever value it already had.
                            response.body()?.let {
                                val specifiedBenefitMonth =
                                    it.payload.specifiedBenefitMonth
                                _getSpecifiedBenefitMonthUiState.value =
                                    UiState.Success(specifiedBenefitMonth)

                            }
                        } else {
                            // A non-success status is reported with the Response itself, kept
                            // apart from thrown exceptions, which go to the catch below.
                            _getSpecifiedBenefitMonthUiState.value =
                                UiState.Error(response)
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        _getSpecifiedBenefitMonthUiState.value = UiState.Error.onException()
                    }
                }
            }
        }else{
            _getSpecifiedBenefitMonthUiState.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    //アニバーサリーアを取得する
    fun getSpecifiableBenefitMonths(){
        // Set before the membership check, so observers see Loading from the moment of the call
        // until a result or an error replaces it.
        _getSpecifiableBenefitMonthsUiState.value = UiState.Loading
        val membershipNumber = LoginState.instance.membershipNumber
        if (membershipNumber.isNotEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val response =
                        ApiHelper.apiService.getSpecifiableBenefitMonths(membershipNumber)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                val rawData = it.payload.specifiableBenefitMonths
                                //グループ化処理
                                //年ごとにグループ化
                                //生データを一度だけ走査して、年ごとのリストを作成
                                val filteredData: List<GroupedSpecifiableBenefitMonth> = filterSpecifiableBenefitMonths(rawData)
                                // The published value is the grouped list, with one entry per
                                // year, not the raw payload list.
                                _getSpecifiableBenefitMonthsUiState.value = UiState.Success(filteredData)
                            }
                        } else {
                            _getSpecifiableBenefitMonthsUiState.value =
                                UiState.Error(response)
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        _getSpecifiableBenefitMonthsUiState.value = UiState.Error.onException()
                    }
                }
            }
        }else{
            _getSpecifiableBenefitMonthsUiState.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    //アニバーサリーを設定する
    fun setSpecifiedBenefitMonth(selectMonth:UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200ResponsePayloadSpecifiableBenefitMonthsInner){
        _setSpecifiedBenefitMonthUiState.value = UiState.Loading
        val membershipNumber = LoginState.instance.membershipNumber
        if (membershipNumber.isNotEmpty()) {
            // Launched on Main, unlike the two fetches, so the withContext(Dispatchers.Main) below
            // does not switch threads.
            viewModelScope.launch(Dispatchers.Main) {
                try {
                    // Only the year and month of the chosen item are sent.
                    val requestModel = UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGetRequest(
                        year = selectMonth.year,
                        month = selectMonth.month
                    )
                    val response =
                        ApiHelper.apiService.setSpecifiedBenefitMonth(membershipNumber,requestModel)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            // Success carries the caller's selectMonth; the response body is never
                            // read here.
                            _setSpecifiedBenefitMonthUiState.value =
                                UiState.Success(selectMonth)

                        } else {
                            _setSpecifiedBenefitMonthUiState.value =
                                UiState.Error(response)
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        _setSpecifiedBenefitMonthUiState.value = UiState.Error.onException()
                    }
                }
            }
        }else{
            _setSpecifiedBenefitMonthUiState.value = UiState.Error.onException(R.string.unexpected_api_request)
        }
    }

    /**
     * Puts the list state back to Default, which is also its initial value.
     */
    fun resetSpecifiableBenefitMonthsUiState(){
        _getSpecifiableBenefitMonthsUiState.value = UiState.Default
    }
    fun resetSpecifiedBenefitMonthUiState(){
        // Default differs from this state's initial Loading, which matters for how the next fetch
        // is displayed.
        _getSpecifiedBenefitMonthUiState.value = UiState.Default
    }

    fun resetSetSpecifiedBenefitMonthUiState(){
        _setSpecifiedBenefitMonthUiState.value = UiState.Default
    }

    //年ごとにグループ化する
    private fun filterSpecifiableBenefitMonths(rawData: List<UserApiV1UsersMembershipNumberSpecifiableBenefitMonthsGet200ResponsePayloadSpecifiableBenefitMonthsInner>):List<GroupedSpecifiableBenefitMonth>{
        // groupBy keeps years in order of first appearance and items in their original order
        // within each year. Input (2024,3), (2024,4), (2025,1), (2024,12) gives [2024 → 3, 4, 12]
        // then [2025 → 1]. An empty list gives an empty result.
        return rawData
            .groupBy { it.year } // ★ ここで年(Int)をキーに、アイテムのリストを値とするMapが生成される
            .map { (year, items) ->
                GroupedSpecifiableBenefitMonth(year, items)
            }
    }
}
