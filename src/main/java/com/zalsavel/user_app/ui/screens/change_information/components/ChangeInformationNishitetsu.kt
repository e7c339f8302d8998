/*
 * Renders the member-information change form, keeping each field in its own Compose state. Fields
 * are seeded from the session user when AppState.updateInfoFlow.startUpdate is set, and from the
 * values kept in the update flow otherwise. A derived state turns the next button on only when the
 * fields for the chosen living type pass their checks. Pressing it hands every state to
 * prepareDataForNextScreen and navigates to the review route. The view model's three request
 * states (user prefecture, postal-code lookup and prefecture list) are read on each composition
 * and written back into the address states or the top error message.
 */
package com.zalsavel.user_app.ui.screens.change_information.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.isDigitsOnly
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.models.ui_actions.JapanAddressFieldAction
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
import com.zalsavel.user_app.ui.components.member_info_fields.KanaNameFields
import com.zalsavel.user_app.ui.components.member_info_fields.NameFields
import com.zalsavel.user_app.ui.components.member_info_fields.OutSideAddressField
import com.zalsavel.user_app.ui.components.member_info_fields.PhoneNumberFields
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.utils.extentions.isCorrectKanaFormat
import com.zalsavel.user_app.utils.extentions.toBirthdayLocalFormat
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat
import com.zalsavel.user_app.utils.extentions.toMemberInformation
import com.zalsavel.user_app.view_models.ChangeInformationViewModel

import org.openapitools.client.models.Prefecture

/**
 * The navigation controller is used for the review and withdraw routes. The view model defaults to
 * the one returned by viewModel(), so its request states are kept across recomposition.
 */
@Composable
fun ChangeInformationNishitetsu(
    navController: NavHostController,
    model: ChangeInformationViewModel = viewModel()
) {
    // Shared with the text fields and cleared when the living type changes, so no hidden field
    // keeps focus.
    val focusManager = LocalFocusManager.current
    // Null when neither source has data, in which case every field below falls back to its empty
    // default.
    val memberInformation =
        if (AppState.updateInfoFlow.startUpdate)
            // Read only when an update is starting; later compositions in the same flow take the
            // stored copy instead.
            AppState.userSession?.user?.toMemberInformation()
        else AppState.updateInfoFlow.memberInformation

    // member information fields
    val lastName = remember { mutableStateOf(memberInformation?.lastName ?: "") }
    // remember keeps these values across recomposition only, not across configuration changes;
    // showPrefectures is the one field that uses rememberSaveable.
    val firstName = remember { mutableStateOf(memberInformation?.firstName ?: "") }
    val lastNameKana = remember { mutableStateOf(memberInformation?.lastNameKana ?: "") }
    val firstNameKana = remember { mutableStateOf(memberInformation?.firstNameKana ?: "") }
    // The initial value is computed once inside remember, so a later change of startUpdate does
    // not reformat it.
    val dateOfBirth = remember {
        // Session birthdays go through toBirthdayLocalFormat, while values from the flow are taken
        // unchanged; DateOfBirthField then receives toBirthdayServerFormat of this value and
        // writes its callback value straight back.
        mutableStateOf(if(AppState.updateInfoFlow.startUpdate)
            (memberInformation?.birthday ?: "").toBirthdayLocalFormat()
        else
            memberInformation?.birthday ?: "")
    }
    // Without stored data, gender starts as Gender.UnAnswer; it is never checked by
    // enableNextButton.
    val gender = remember { mutableStateOf(memberInformation?.gender ?: Gender.UnAnswer) }
    val phoneNumber = remember { mutableStateOf(memberInformation?.phoneNumber ?: "") }
    // Defaults to LivingType.InJapan, which selects the Japan address group and its validation
    // rules.
    val livingType =
        remember { mutableStateOf(memberInformation?.isForeignCountry ?: LivingType.InJapan) }

    // address:
    // + Japan: postalCode, prefecture, city, houseNumberOrBuildingName, addressOther
    // + OutsideJapan: countryName, foreignAddress

    // Japan
    val postalCode = remember { mutableStateOf(memberInformation?.postalCode ?: "") }
    // Without stored data this starts as Prefecture(0, ""), the same value the postal-code reset
    // writes; the user-prefecture request may replace it once it succeeds.
    val prefecture =
        remember { mutableStateOf(memberInformation?.prefecture ?: Prefecture(0, "")) }

    // Starts empty and is filled only when getPrefecturesUiState succeeds.
    val prefectureList = remember { mutableStateOf(emptyList<Prefecture>()) }

    // Survives configuration changes; it is set true when the prefecture list loads and false when
    // a complete postal code is edited.
    val showPrefectures = rememberSaveable { mutableStateOf(false) }
    // Also overwritten by a successful postal-code lookup, together with the two address lines.
    val city = remember { mutableStateOf(memberInformation?.cityName ?: "") }
    val houseNumberOrBuildingName =
        remember { mutableStateOf(memberInformation?.houseNumberOrBuildingName ?: "") }
    // Optional: enableNextButton never checks it, so it may stay empty.
    val addressOther = remember { mutableStateOf(memberInformation?.addressOther ?: "") }

    // OutsideJapan
    val countryName = remember {
        // && binds tighter than ||, so the name is blank when an update starts while living type
        // is InJapan, or when there is no data. For example, startUpdate true with InJapan gives
        // "", while startUpdate false with stored data keeps the stored country name. Living type
        // is read only once, here.
        mutableStateOf(
            if (AppState.updateInfoFlow.startUpdate
                && livingType.value == LivingType.InJapan
                || memberInformation == null
            ) "" else memberInformation?.countryName ?: ""
        )
    }
    // Checked only when the living type is OutsideJapan.
    val foreignAddress =
        remember { mutableStateOf(memberInformation?.foreignAddress ?: "") }

    // Defaults to false; the checkbox flips it on each change and ignores the value it is passed.
    val isReceiveEmailPushNotification =
        remember { mutableStateOf(memberInformation?.mailDeliveryFlag ?: false) }

    // validate fields
    val enableNextButton = remember {
        // derivedStateOf recomputes only when one of the states it reads changes, and remember
        // keeps the same derived object across compositions.
        derivedStateOf {
            // Only the group matching the current living type is validated; values in the hidden
            // group do not affect the button.
            when (livingType.value) {
                LivingType.InJapan -> {
                    // Names and kana must be non-empty, with kana also passing
                    // isCorrectKanaFormat. The phone number needs at least 9 characters and the
                    // postal code exactly 7, so "123456" keeps the button disabled while "1234567"
                    // allows it.
                    lastName.value.isNotEmpty() &&
                            firstName.value.isNotEmpty() &&
                            lastNameKana.value.isNotEmpty() &&
                            lastNameKana.value.isCorrectKanaFormat() &&
                            firstNameKana.value.isNotEmpty() &&
                            firstNameKana.value.isCorrectKanaFormat() &&
                            dateOfBirth.value.isNotEmpty() &&
                            phoneNumber.value.length >= 9 &&
                            postalCode.value.length == 7 &&
                            city.value.isNotEmpty() &&
                            houseNumberOrBuildingName.value.isNotEmpty()
                }

                LivingType.OutsideJapan -> {
                    // Same name, kana, birthday and phone checks, but the country name and foreign
                    // address replace the postal code, city and building line.
                    lastName.value.isNotEmpty() &&
                            firstName.value.isNotEmpty() &&
                            lastNameKana.value.isNotEmpty() &&
                            lastNameKana.value.isCorrectKanaFormat() &&
                            firstNameKana.value.isNotEmpty() &&
                            firstNameKana.value.isCorrectKanaFormat() &&
                            dateOfBirth.value.isNotEmpty() &&
                            phoneNumber.value.length >= 9 &&
                            countryName.value.isNotEmpty() &&
                            foreignAddress.value.isNotEmpty()
                }
            }
        }
    }

    // error message (top)
    val errorMsg = remember { mutableStateOf("") }

    // state of api get_user_prefecture
    val getUserPrefectureUiState = model.getUserPrefectureUiState.value
    // state of api get_postal_code
    val getPostalCodeUiState = model.getPostalCodeUiState.value
    // state of api get_prefecture
    val getPrefecturesUiState = model.getPrefecturesUiState.value

    // call api get_user_prefecture on start screen
    LaunchedEffect(Unit) {
        // Uses the stored prefecture id, or 0 when there is none; LaunchedEffect(Unit) runs once
        // each time the screen enters composition.
        val prefectureId = memberInformation?.prefecture?.id ?: 0
        // The result arrives through getUserPrefectureUiState, which is handled after the card.
        model.getUserPrefectures(prefectureId)
    }

    // change information main content
    RSPrimaryCard(
        paddingValues = PaddingValues(
            start = 23.dp,
            top = 50.dp,
            end = 23.dp,
            bottom = 20.dp
        )
    ) {
        RSText(
            text = stringResource(R.string.change_information),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )

        // The message is set only by a postal-code or prefecture-list failure, and nothing in this
        // function clears it.
        if (errorMsg.value.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(message = errorMsg.value)
        }

        Spacer(modifier = Modifier.height(40.dp))

        // mark * required field
        RSClickableText(
            text = stringResource(R.string.required_field_description),
            clickableText = "＊",
            clickableTextColor = colorResource(id = R.color.special),
            clickableTextDecoration = TextDecoration.None,
            fontSize = 13.sp
        )

        Spacer(modifier = Modifier.height(34.dp))

        // render form to change information
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Last name + first name
            NameFields(
                lastName = lastName.value,
                firstName = firstName.value,
                focusManager = focusManager,
                onLastNameChange = { lastName.value = it },
                onFirstNameChange = { firstName.value = it }
            )

            // Last name kana + first name kana
            KanaNameFields(
                lastNameKana = lastNameKana.value,
                onLastNameKanaChange = { lastNameKana.value = it },
                firstNameKana = firstNameKana.value,
                onFirstNameKanaChange = { firstNameKana.value = it },
                focusManager = focusManager
            )

            // Date of birth
            DateOfBirthField(
                dateOfBirth = dateOfBirth.value.toBirthdayServerFormat(),
                required = true,
                onDateOfBirthChange = { dateOfBirth.value = it }
            )

            // Gender
            GenderField(
                gender = gender.value,
                onGenderChange = { gender.value = it },
            )

            // Phone number
            PhoneNumberFields(
                phoneNumber = phoneNumber.value,
                onPhoneNumberChange = { phoneNumber.value = it },
                focusManager = focusManager
            )

            // Switching the type keeps both address groups in state; only the matching group is
            // shown and validated, but both are passed on to the next screen.
            RSLivingTypeSwitcher(
                livingType = livingType.value,
                onLivingTypeChange = {
                    focusManager.clearFocus()
                    livingType.value = it
                }
            )

            when (livingType.value) {
                LivingType.InJapan -> {
                    JapanAddressFields(
                        postalCode = postalCode.value,
                        prefecture = prefecture.value,
                        prefectures = prefectureList.value,
                        showPrefectures = showPrefectures.value,
                        city = city.value,
                        houseNumberOrBuildingName = houseNumberOrBuildingName.value,
                        addressOther = addressOther.value,
                        onAction = { action ->
                            when (action) {
                                is JapanAddressFieldAction.ChangePostalCode -> action.postalCode.let {
                                    // Input that is neither empty nor all digits is dropped, so
                                    // the stored code keeps its old value. The resets below run
                                    // before postalCode is updated, so they test the previous
                                    // code's length.
                                    if (it.isEmpty() || it.isDigitsOnly()) {
                                        // reset old address if postal code is changed
                                        city.value =
                                            if (postalCode.value.length < 7) city.value else ""
                                        // For example, deleting a digit from "1234567" sees length
                                        // 7 and clears the city, both lines and the prefecture and
                                        // hides the picker. Typing the seventh digit onto "123456"
                                        // sees length 6, so these values are kept.
                                        houseNumberOrBuildingName.value =
                                            if (postalCode.value.length < 7) houseNumberOrBuildingName.value else ""
                                        addressOther.value =
                                            if (postalCode.value.length < 7) addressOther.value else ""
                                        prefecture.value =
                                            if (postalCode.value.length < 7) prefecture.value else Prefecture(
                                                0,
                                                ""
                                            )
                                        // Hides the prefecture picker so a list loaded for an
                                        // earlier code is not shown against the reset prefecture.
                                        showPrefectures.value =
                                            if (postalCode.value.length < 7) showPrefectures.value else false

                                        // update new postal code
                                        postalCode.value = it

                                        // look up the address once the postal code is complete
                                        if (it.length == 7) {
                                            // The lookup fires only at exactly 7 digits; its
                                            // result is applied in the getPostalCodeUiState
                                            // handling below.
                                            model.getPostalCodeInfo(it)
                                        }
                                    }
                                }
                                // The other address actions are handled like on the other tenants'
                                // forms.
                                else -> JapanAddressFieldActionHandler(model, city, houseNumberOrBuildingName, addressOther, postalCode, showPrefectures, prefecture)(action)
                            }
                        }
                    )
                }

                // The Japan address states are left as they are while this group is shown.
                LivingType.OutsideJapan -> {
                    // show country name and address fields
                    OutSideAddressField(
                        countryName = countryName.value,
                        foreignAddress = foreignAddress.value,
                        onCountryNameChange = { countryName.value = it },
                        onForeignAddressChange = { foreignAddress.value = it }
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(10.dp))

        // email push notification checkbox
        RSCheckbox(
            text = stringResource(R.string.receive_email_push_notification),
            checked = isReceiveEmailPushNotification.value,
            onCheckedChange = { isReceiveEmailPushNotification.value = !isReceiveEmailPushNotification.value }
        )

        Spacer(modifier = Modifier.height(20.dp))

        // next button
        RSButton(
            buttonStyle = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth(),
            enable = enableNextButton.value,
            onClick = {
                // store the entered data for the confirmation screen
                prepareDataForNextScreen(
                    information = memberInformation,
                    lastName = lastName,
                    firstName = firstName,
                    lastNameKana = lastNameKana,
                    firstNameKana = firstNameKana,
                    dateOfBirth = dateOfBirth,
                    gender = gender,
                    phoneNumber = phoneNumber,
                    livingType = livingType,
                    postalCode = postalCode,
                    prefecture = prefecture,
                    city = city,
                    houseNumberOrBuildingName = houseNumberOrBuildingName,
                    addressOther = addressOther,
                    countryName = countryName,
                    foreignAddress = foreignAddress,
                    isReceiveEmailPushNotification = isReceiveEmailPushNotification
                )

                navController.navigate(NavRoute.MemberInfoUpdateReview.path) {
                    // launchSingleTop stops a second copy of the review destination being pushed
                    // when it is already at the top of the back stack, for example on a double
                    // tap.
                    launchSingleTop = true
                }
            }
        ) {
            RSText(text = stringResource(R.string.next_button))
        }

        Spacer(modifier = Modifier.height(15.dp))

        // withdraw button
        RSClickableText(
            text = stringResource(R.string.withdraw),
            clickableText = stringResource(R.string.withdraw),
            fontSize = 12.sp,
            onClick = {
                navController.navigate(NavRoute.Withdraw.path) {
                    // Same single-top rule for the withdraw destination.
                    launchSingleTop = true
                }
            }
        )
    }

    // handle getUserPrefectureUiState (on screen)
    when (getUserPrefectureUiState) {
        is UiState.Loading -> {
            // Shown while the user-prefecture request is in progress.
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // Keyed on Unit, so the effect runs when this branch enters composition, not on every
            // recomposition; null data leaves the seeded prefecture in place.
            LaunchedEffect(Unit) {
                getUserPrefectureUiState.data?.let {
                    prefecture.value = it
                }
            }
        }

        else -> {

        }
    }

    // handle get_postal_code status
    when (getPostalCodeUiState) {
        is UiState.Loading -> {
            // Shown while a postal-code lookup is in progress.
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // Keyed on the state object, so each new success value reruns the effect. It then
            // overwrites prefecture, city and both address lines, including anything the user
            // typed after the lookup was issued.
            LaunchedEffect(getPostalCodeUiState) {
                getPostalCodeUiState.data?.let { postCodeResponse ->
                    // update address base on postal code
                    prefecture.value = Prefecture(
                        postCodeResponse.prefectureId,
                        postCodeResponse.prefectureName
                    )
                    city.value = postCodeResponse.cityName
                    // line1 fills the required building field, so a lookup that returns a
                    // non-empty line1 can satisfy that check on its own.
                    houseNumberOrBuildingName.value = postCodeResponse.line1
                    addressOther.value = postCodeResponse.line2
                }
            }
        }

        is UiState.Error -> {
            // update error message unless it is a common error
            if (!getPostalCodeUiState.isCommonError()) {
                // Errors that isCommonError reports as common leave the current message unchanged.
                errorMsg.value = getPostalCodeUiState.errorMsg
            }
        }

        else -> {

        }
    }

    // handle get_prefectures status
    when (getPrefecturesUiState) {
        is UiState.Loading -> {
            // Shown while the prefecture list is loading.
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // Keyed on Unit, so the list is applied once per entry of this branch into
            // composition; null data leaves the list and the picker unchanged.
            LaunchedEffect(Unit) {
                getPrefecturesUiState.data?.let {
                    // Opening the picker and filling the list happen together, so the picker is
                    // not opened with an empty list by this path.
                    showPrefectures.value = true
                    prefectureList.value = it
                }
            }
        }

        is UiState.Error -> {
            // update error message unless it is a common error
            if (!getPrefecturesUiState.isCommonError()) {
                // Same rule as the postal-code failure: only non-common errors replace the top
                // message.
                errorMsg.value = getPrefecturesUiState.errorMsg
            }
        }

        else -> {

        }
    }
}

// Content of the "next" button
val changeInformationNishitetsuLambda1: @Composable RowScope.() -> Unit =
    {
        RSText(
            text = stringResource(R.string.next),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Secondary,
        )
    }
