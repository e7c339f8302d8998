/*
 * Shows a form where a member edits their profile and then moves on to a review screen. The form
 * starts from the logged-in user's data when AppState.updateInfoFlow.startUpdate is set, and
 * otherwise from the MemberInformation kept in that flow. Each field lives in local Compose state,
 * and nextEnable checks those fields against the rules of the chosen living type. Three ViewModel
 * UI states show loading dialogs and copy the member's prefecture, postal-code lookups and the
 * prefecture list back into the fields. Next saves a MemberInformation into AppState, clears
 * startUpdate and then navigates, in that order, so the review screen reads the new data.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.MemberInformation
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSCheckbox
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLivingTypeSwitcher
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.member_info_fields.DateOfBirthField
import com.zalsavel.user_app.ui.components.member_info_fields.GenderField
import com.zalsavel.user_app.ui.components.member_info_fields.JapanAddressFields
import com.zalsavel.user_app.models.ui_actions.JapanAddressFieldAction
import com.zalsavel.user_app.ui.components.member_info_fields.KanaNameFields
import com.zalsavel.user_app.ui.components.member_info_fields.NameFields
import com.zalsavel.user_app.ui.components.member_info_fields.OutSideAddressFieldNansei
import com.zalsavel.user_app.ui.components.member_info_fields.PhoneNumberFields
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.utils.MyLocale
import com.zalsavel.user_app.utils.extentions.isCorrectKanaFormat
import com.zalsavel.user_app.utils.extentions.toBirthdayLocalFormat
import com.zalsavel.user_app.utils.extentions.toMemberInformation
import com.zalsavel.user_app.view_models.ChangeInformationViewModel

import org.openapitools.client.models.Prefecture
import org.openapitools.client.models.UserApiV1PostalcodeGet200ResponsePayloadAddress

@Composable
fun ChangeInformationNansei(
    navController: NavHostController,
    model: ChangeInformationViewModel = viewModel()
) {
    // The text fields receive this focus manager, and it is cleared when the living type changes,
    // so focus does not stay on a field that is about to leave the screen.
    val manager = LocalFocusManager.current

    // If startUpdate is false, this is the copy that prepareDataForNextScreen stored when the user
    // last left this screen. Either source can be null, and then every field starts empty or at
    // its default.
    val memberInfo = if (AppState.updateInfoFlow.startUpdate) {
        // 更新フローの場合は、現在のユーザー情報を使う
        AppState.userSession?.user?.toMemberInformation()
    } else { // 通常フローの場合
        AppState.updateInfoFlow.memberInformation
    }

    // These fields use remember, not rememberSaveable, so they last through recomposition. If the
    // state is recreated, they are read from memberInfo again.
    var lastName by remember { mutableStateOf(memberInfo?.lastName ?: "") }
    var firstName by remember { mutableStateOf(memberInfo?.firstName ?: "") }
    var lastKana by remember { mutableStateOf(memberInfo?.lastNameKana ?: "") }
    var firstKana by remember { mutableStateOf(memberInfo?.firstNameKana ?: "") }
    // A session user's birthday is converted with toBirthdayLocalFormat. A stored flow value was
    // saved from this field as the user edited it, so it is used unchanged.
    var birthday by remember {
        mutableStateOf(
            if (AppState.updateInfoFlow.startUpdate) {
                (memberInfo?.birthday ?: "").toBirthdayLocalFormat()
            } else { // 通常フローの場合
                memberInfo?.birthday ?: ""
            }
        )
    }
    val defaultGender = Gender.UnAnswer
    // A member with no gender on record starts at Gender.UnAnswer.
    var gender by remember { mutableStateOf(memberInfo?.gender ?: defaultGender) }
    var phoneNumber by remember { mutableStateOf(memberInfo?.phoneNumber ?: "") }
    val defaultLivingType = LivingType.InJapan
    var livingType by remember {
        // The living type decides which address block appears and which rules nextEnable applies.
        mutableStateOf(memberInfo?.isForeignCountry ?: defaultLivingType)
    }
    var postalCode by remember { mutableStateOf(memberInfo?.postalCode ?: "") }
    // With no prefecture, the placeholder has id 0, the same fallback id that the LaunchedEffect
    // below sends to getUserPrefectures.
    var prefecture by remember { mutableStateOf(memberInfo?.prefecture ?: Prefecture(0, "")) }
    var prefectures by remember { mutableStateOf(emptyList<Prefecture>()) }
    // The prefecture list opens only when a prefecture-list request succeeds. It closes when a
    // prefecture is chosen or when ClosePrefectureList arrives.
    var showPrefectures by rememberSaveable { mutableStateOf(false) }
    var city by remember { mutableStateOf(memberInfo?.cityName ?: "") }
    var houseNumberOrBuildingName by remember { mutableStateOf(memberInfo?.houseNumberOrBuildingName ?: "") }
    var addressOther by remember { mutableStateOf(memberInfo?.addressOther ?: "") }
    // The initial country depends on the flow. In the update flow with InJapan it is "". In the
    // update flow with OutsideJapan, or in the normal flow, it is memberInfo.countryName, or "" if
    // that is null. A null memberInfo also gives "".
    var countryName by remember {
        mutableStateOf(
            // 通常フローまたはLivingType=海外の場合
            if (!(AppState.updateInfoFlow.startUpdate && livingType == LivingType.InJapan) && memberInfo != null) {
                memberInfo.countryName ?: ""
            } else {
                ""
            }
        )
    }
    var foreignAddress by remember { mutableStateOf(memberInfo?.foreignAddress ?: "") }
    // Mail delivery starts unchecked unless the member data has the flag set.
    var mailDelivery by remember { mutableStateOf(memberInfo?.mailDeliveryFlag ?: false) }

    // This holds the message of a non-common error from the postal-code or prefecture-list
    // request. Any non-empty value shows the error banner under the title.
    var errorMsg by remember { mutableStateOf("") }

    // Reading .value here subscribes this composable to these states, so the when blocks at the
    // end run again whenever the ViewModel changes them.
    val getUserPrefectureUiState = model.getUserPrefectureUiState.value
    val getPostalCodeUiState = model.getPostalCodeUiState.value
    val getPrefecturesUiState = model.getPrefecturesUiState.value

    // derivedStateOf recomputes only when one of the states it reads changes. Both kana fields
    // must pass isCorrectKanaFormat, the phone number needs at least 9 characters, and the postal
    // code needs exactly 7. For example, "1234567" passes, but "123-4567" has 8 characters and
    // keeps Next disabled.
    val nextEnable by remember {
        derivedStateOf {
            when (livingType) {
                LivingType.InJapan -> {
                    lastName.isNotEmpty() && firstName.isNotEmpty() && lastKana.isNotEmpty() && lastKana.isCorrectKanaFormat() &&
                            firstKana.isNotEmpty() && firstKana.isCorrectKanaFormat() &&
                            birthday.isNotEmpty() && phoneNumber.length >= 9 &&
                            postalCode.length == 7 && city.isNotEmpty() && houseNumberOrBuildingName.isNotEmpty()
                }
                // Outside Japan, country name and foreign address take the place of postal code,
                // city and house number. Prefecture and addressOther are never required in either
                // case.
                LivingType.OutsideJapan -> {
                    lastName.isNotEmpty() && firstName.isNotEmpty() && lastKana.isNotEmpty() && lastKana.isCorrectKanaFormat() &&
                            firstKana.isNotEmpty() && firstKana.isCorrectKanaFormat() &&
                            birthday.isNotEmpty() && phoneNumber.length >= 9 &&
                            countryName.isNotEmpty() && foreignAddress.isNotEmpty()
                }
            }
        }
    }

    // Keyed on Unit, this runs once when the screen enters composition. It requests the member's
    // prefecture by id and then calls getCountryPrefectures. Recomposition does not repeat these
    // calls.
    LaunchedEffect(Unit) {
        model.getUserPrefectures(memberInfo?.prefecture?.id ?: 0)
        model.getCountryPrefectures()
    }

    /**
     * 次のページへ遷移の為に、画面で変更された入力を確認画面のデータとして保留する
     */
    fun prepareDataForNextScreen() {
        // Fields for both living types are saved, whatever the current choice. The invitation code
        // is not edited here, so it is carried over from memberInfo, or "" if there is none.
        val newMemberInfo = MemberInformation(
            lastName = lastName,
            lastNameKana = lastKana,
            firstName = firstName,
            firstNameKana = firstKana,
            gender = gender,
            birthday = birthday,
            phoneNumber = phoneNumber,
            isForeignCountry = livingType,
            countryName = countryName,
            foreignAddress = foreignAddress,
            mailDeliveryFlag = mailDelivery,
            invitationCode = memberInfo?.invitationCode ?: "",
            postalCode = postalCode,
            prefecture = prefecture,
            cityName = city,
            houseNumberOrBuildingName = houseNumberOrBuildingName,
            addressOther = addressOther,
        )
        // グローバル変数に保存しておく
        AppState.updateInfoFlow.memberInformation = newMemberInfo
        // 登録・修正確認画面に遷移する際に、このフラグをOFFにする
        AppState.updateInfoFlow.startUpdate = false
    }

    // UI
    RSPrimaryCard(
        paddingValues = PaddingValues(
            start = 23.dp,
            top = 50.dp,
            end = 23.dp,
            bottom = 20.dp
        ),
    ) {
        // The title is centred across the full card width.
        RSText(
            text = stringResource(R.string.change_information),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )
        // エラーメッセージ
        if (errorMsg.isNotEmpty()) {
            // The extra spacing is added only while an error is shown.
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(message = errorMsg)
        }
        // The gap before the required-field note is always present.
        Spacer(modifier = Modifier.height(40.dp))
        // 必須情報について
        RSClickableText(
            text = stringResource(R.string.required_field_description),
            clickableText = stringResource(R.string.require_symbol),
            clickableTextColor = colorResource(id = R.color.special),
            clickableTextDecoration = TextDecoration.None,
            color = colorResource(id = R.color.normal_text),
            fontSize = 13.sp
        )
        // This spacing separates the required-field note from the input column.
        Spacer(modifier = Modifier.height(34.dp))
        // 入力欄Col
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // 氏名。漢字
            NameFields(
                lastName = lastName, firstName = firstName, focusManager = manager,
                onLastNameChange = {lastName = it},
                onFirstNameChange = {firstName = it},
                titleStyle = RSTextStyle.Normal
            )
            // 氏名。かな
            KanaNameFields(
                lastNameKana = lastKana, firstNameKana = firstKana, focusManager = manager,
                onLastNameKanaChange = {lastKana = it},
                onFirstNameKanaChange = {firstKana = it},
                titleStyle = RSTextStyle.Normal
            )
            // 生年月日
            DateOfBirthField(
                dateOfBirth = birthday,
                required = true,
                onDateOfBirthChange = {birthday = it},
                titleStyle = RSTextStyle.Normal
            )
            // 性別
            GenderField(
                gender = gender,
                onGenderChange = {gender = it},
                titleStyle = RSTextStyle.Normal
            )
            // 電話番号
            PhoneNumberFields(
                phoneNumber = phoneNumber,
                focusManager = manager,
                onPhoneNumberChange = {phoneNumber = it},
                titleStyle = RSTextStyle.Normal
            )
            // 日本に居住の有無を選択する
            RSLivingTypeSwitcher(
                labelUnSelectedStyle = RSTextStyle.Normal,
                titleStyle = RSTextStyle.Normal,
                borderSwitcherColor = colorResource(id = R.color.color_transparent),
                livingType = livingType,
                onLivingTypeChange = {
                    manager.clearFocus()
                    livingType = it
                }
            )
            // 入力欄。居住日本を選択の場合は、住所入力欄を表示するように、選択主導権を任せる
            when(livingType) {
                // Only one address block is composed at a time. Values typed into the hidden block
                // stay in state and are still saved by prepareDataForNextScreen.
                LivingType.InJapan -> {
                    // A postal code search sends the code with hyphens removed.
                    JapanAddressFields(
                        postalCode,
                        prefecture,
                        prefectures,
                        showPrefectures,
                        city,
                        houseNumberOrBuildingName,
                        addressOther,
                        { event ->
                            when (event) {
                                is JapanAddressFieldAction.ChangePostalCode -> postalCode = event.postalCode
                                // 郵便番号検索
                                JapanAddressFieldAction.GetPostalCodeInfo -> model.getPostalCodeInfo(
                                    postalCode.replace("-", "") // ハイフンが無ければ、置換されない
                                )
                                is JapanAddressFieldAction.ChangePrefecture -> {
                                    // Choosing a prefecture also closes the list.
                                    prefecture = event.prefecture
                                    showPrefectures = false
                                }
                                // This call only makes the request. The list opens later, when the
                                // Success state is handled at the end of this function.
                                JapanAddressFieldAction.GetPrefectures -> model.getPrefectures()
                                // Closing the list does not change the prefecture already chosen.
                                JapanAddressFieldAction.ClosePrefectureList -> showPrefectures = false
                                is JapanAddressFieldAction.ChangeCity -> city = event.city
                                is JapanAddressFieldAction.ChangeHouseNumberOrBuildingName -> houseNumberOrBuildingName = event.houseNumberOrBuildingName
                                is JapanAddressFieldAction.ChangeAddressOther -> addressOther = event.addressOther
                            }
                        },
                        titleStyle = RSTextStyle.Normal
                    )
                }
                LivingType.OutsideJapan -> {
                    // The country list is read from model.countriesList during composition, so the
                    // dropdown updates when that state changes.
                    OutSideAddressFieldNansei(
                        countryName = countryName,
                        foreignAddress = foreignAddress,
                        countries = model.countriesList.value,
                        onChangeCountryName = {countryName = it},
                        onChangeForeignAddress = {foreignAddress = it}
                    )
                }
            }
        }
        // メール配送
        Spacer(modifier = Modifier.height(10.dp))
        // The checkbox is indented 16dp inside a full-width box.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The callback ignores the value it receives and flips the current state.
            RSCheckbox(
                text = stringResource(R.string.receive_email_push_notification),
                checked = mailDelivery,
                textStyle = RSTextStyle.Normal,
                onCheckedChange = {mailDelivery = !mailDelivery}
            )
        }
        // 会員限定情報の文言
        if (AppState.localeConfig.currentLocaleCode == MyLocale.Japan.code) {
            // The promotion text appears only when the current locale code equals
            // MyLocale.Japan.code.
            Spacer(modifier = Modifier.height(8.dp))
            RSText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.exclusive_member_promo_message),
                fontSize = 14.sp,
                style = RSTextStyle.Error
            )
        }
        // This spacing separates the optional promotion text from the Next button.
        Spacer(modifier = Modifier.height(20.dp))
        // 次へ
        val clickNextButton = {
            prepareDataForNextScreen()
            // 登録確認画面に遷移する
            navController.navigate(NavRoute.MemberInfoUpdateReview.path) {
                // popUpTo with inclusive set to true removes this screen from the back stack, so
                // going back from the review screen does not return to this instance. The review
                // screen gets the data through AppState, which prepareDataForNextScreen updated
                // just before.
                popUpTo(navController.currentDestination!!.id) { inclusive = true }
            }
        }
        // The button is enabled only while nextEnable is true for the current living type.
        RSButton(
            onClick = clickNextButton,
            buttonStyle = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth(),
            enable = nextEnable
        ) {
            // The button label is the next_button string.
            RSText(text = stringResource(R.string.next_button))
        }
        // This spacing separates the Next button from the withdraw link.
        Spacer(modifier = Modifier.height(15.dp))
        // 退会
        val navigateToWithdraw = { navController.navigate(NavRoute.Withdraw.path) }
        // The text and its clickable part use the same string, so the whole label acts as the
        // link. Unlike Next, this navigation keeps this screen on the back stack.
        RSClickableText(
            text = stringResource(R.string.withdraw),
            clickableText = stringResource(R.string.withdraw),
            clickableTextColor = colorResource(id = R.color.normal_text),
            fontSize = 12.sp,
            onClick = navigateToWithdraw
        )
    }
    // ロード ダイアログ
    when(getUserPrefectureUiState) {
        // A loading dialog covers the form while the member's prefecture is being fetched.
        UiState.Loading -> RSLoadingDialog()
        is UiState.Success -> {
            // An effect keyed on Unit starts when this branch enters composition, and again only
            // if the branch leaves and comes back. It replaces the prefecture placeholder with the
            // fetched value. Null data leaves the prefecture unchanged.
            LaunchedEffect(Unit) {
                // 都道府県のデフォルトを設定の為
                val res = (getUserPrefectureUiState as UiState.Success<Prefecture>).data
                res?.let { prefecture = it }
            }
        }
        else -> {}
    }
    // 郵便番号検索結果を反映
    when(getPostalCodeUiState) {
        is UiState.Error -> {
            // Errors for which isCommonError is true are not copied into errorMsg, so they do not
            // appear in the banner on this screen.
            if (!getPostalCodeUiState.isCommonError()) {
                errorMsg = getPostalCodeUiState.errorMsg
            }
        }
        // The lookup shows the same loading dialog as the other requests.
        UiState.Loading -> RSLoadingDialog()
        is UiState.Success -> {
            // The data is cast to the postal-code address type so its fields can be read below.
            val res = (getPostalCodeUiState as UiState.Success<UserApiV1PostalcodeGet200ResponsePayloadAddress>).data
            // Like the two other LaunchedEffect blocks, the looked-up values are written once
            // when this result arrives, so later edits to the fields are kept.
            LaunchedEffect(res) {
                // A null result leaves the fields as the user typed them.
                res?.apply {
                    // The lookup fills four fields: prefecture id and name become a new
                    // Prefecture, cityName goes to city, line1 to houseNumberOrBuildingName, and
                    // line2 to addressOther.
                    prefecture = Prefecture(this.prefectureId, this.prefectureName)
                    city = this.cityName
                    houseNumberOrBuildingName = this.line1
                    addressOther = this.line2
                }
            }
        }
        else -> {}
    }
    // 都道府県リストを反映
    when(getPrefecturesUiState) {
        is UiState.Error -> {
            // As with the postal-code lookup, only errors that are not common reach the banner.
            if (!getPrefecturesUiState.isCommonError()) {
                errorMsg = getPrefecturesUiState.errorMsg
            }
        }
        // A loading dialog is shown while the prefecture list is being fetched.
        UiState.Loading -> RSLoadingDialog()
        is UiState.Success -> {
            // Keyed on Unit, this runs when the Success branch enters composition. It does not run
            // again while the state stays Success.
            LaunchedEffect(Unit) {
                val res = (getPrefecturesUiState as UiState.Success<List<Prefecture>>).data
                res?.let {
                    // The list opens and its contents are set together. Null data leaves the list
                    // closed and its previous contents in place.
                    showPrefectures = true
                    prefectures = it
                }
            }
        }
        else -> {}
    }
}

// Content of the "next" button
val changeInformationNanseiLambda1: @Composable RowScope.() -> Unit =
    {
        RSText(
            text = stringResource(R.string.next),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Secondary,
        )
    }
