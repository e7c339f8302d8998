/*
 * Collects every registration field from the Compose states it was built with and hands them to
 * the ViewModel in one call. It then clears the ViewModel's UI state and navigates to the
 * registration review screen. The object is itself the submit handler, so the screen builds it
 * once with its states and then calls it with no arguments. Values are read only when it is
 * invoked, so the latest edits are the ones submitted.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.view_models.MemberInfoStepViewModel

import org.openapitools.client.models.Prefecture

/**
 * Holds references to the screen's states rather than snapshots of their values, so it sees
 * whatever the user has entered at the moment of invocation; gender and the mail flag are the only
 * nullable inputs.
 */
internal class MemberInfoStepSeagaiaSubmit(
    private val viewModel: MemberInfoStepViewModel,
    private val navController: NavHostController,
    private val lastNameState: MutableState<String>,
    private val firstNameState: MutableState<String>,
    private val lastNameKanaState: MutableState<String>,
    private val firstNameKanaState: MutableState<String>,
    private val dateOfBirthState: MutableState<String>,
    private val genderState: MutableState<Gender?>,
    private val phoneNumberState: MutableState<String>,
    private val livingTypeState: MutableState<LivingType>,
    private val postalCodeState: MutableState<String>,
    private val prefectureState: MutableState<Prefecture>,
    private val cityState: MutableState<String>,
    private val houseNumberOrBuildingNameState: MutableState<String>,
    private val addressOtherState: MutableState<String>,
    private val countryNameState: MutableState<String>,
    private val foreignAddressState: MutableState<String>,
    private val isReceiveEmailPushNotificationState: MutableState<Boolean?>,
    private val referralCodeState: MutableState<String>,
    private val specialDateState: MutableState<String>,
) : (() -> Unit) {
    /**
     * 入力内容をViewModelに渡し、本会員登録確認画面へ遷移する
     */
    override fun invoke() {
        // ユーザーの本会員登録に関する情報を集める
        // 性別が未設定の場合は例外となる
        val gender = genderState.value!!

        // プッシュ通信とEmail通信の受信設定(未設定ならfalse)
        val isReceive = isReceiveEmailPushNotificationState.value ?: false
    
        // Gender was forced non-null above, so an unset gender throws before the ViewModel, its UI
        // state or navigation is touched; the living type value goes unchanged into the
        // isForeignCountry argument.
        viewModel.prepareDataForNextScreenSeagaia(
            lastName = lastNameState.value,
            firstName = firstNameState.value,
            lastNameKana = lastNameKanaState.value,
            firstNameKana = firstNameKanaState.value,
            dateOfBirth = dateOfBirthState.value,
            gender = gender,
            phoneNumber = phoneNumberState.value,
            isForeignCountry = livingTypeState.value,
            postalCode = postalCodeState.value,
            prefecture = prefectureState.value,
            cityName = cityState.value,
            houseNumberOrBuildingName = houseNumberOrBuildingNameState.value,
            addressOther = addressOtherState.value,
            countryName = countryNameState.value,
            foreignAddress = foreignAddressState.value,
            mailDeliveryFlag = isReceive,
            referralCode = referralCodeState.value,
            specialDate = specialDateState.value
        )
        // Runs only after the data has been handed to the ViewModel and before navigating.
        viewModel.resetUiState()
        // The review screen is pushed onto the back stack, so going back returns to this input
        // step.
        navController.navigate(NavRoute.MemberInfoRegisterReview.path) // 本会員登録最終確認画面に飛ばす
    }
}
