/*
 * Shows an editable member-information form, seeds its fields and, on "next" or "withdraw", saves
 * them as a draft before navigating away. When AppState.updateInfoFlow.startUpdate is set, the
 * fields come from the logged-in user; otherwise they come from the draft held in
 * AppState.updateInfoFlow. Each field lives in its own remembered MutableState, and a derived flag
 * decides from those states whether the next button is enabled. Prefecture data comes from three
 * UI-state holders on ChangeInformationViewModel: the user's stored prefecture, a postal-code
 * lookup and a prefecture list. Their successes are written back into the field states inside
 * effects; loading shows a dialog, and errors other than common ones fill a message banner.
 * prepareDataForNextScreen must run before each navigate call so the draft is stored and
 * startUpdate is cleared.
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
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
import androidx.compose.ui.text.font.FontWeight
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
import com.zalsavel.user_app.ui.components.member_info_fields.DateOfBirthTextField
import com.zalsavel.user_app.ui.components.member_info_fields.EmailFields
import com.zalsavel.user_app.ui.components.member_info_fields.GenderField
import com.zalsavel.user_app.ui.components.member_info_fields.JapanAddressFields
import com.zalsavel.user_app.ui.components.member_info_fields.KanaNameFields
import com.zalsavel.user_app.ui.components.member_info_fields.NameFields
import com.zalsavel.user_app.ui.components.member_info_fields.OutSideAddressField
import com.zalsavel.user_app.ui.components.member_info_fields.PhoneNumberFields
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.DateTimeUtils
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.utils.extentions.isCorrectKanaFormat
import com.zalsavel.user_app.utils.extentions.toBirthdayLocalFormat
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat
import com.zalsavel.user_app.utils.extentions.toMemberInformation
import com.zalsavel.user_app.view_models.ChangeInformationViewModel

import org.openapitools.client.models.Prefecture

@Composable
internal fun ChangeInformationSeagaia(
    navController: NavHostController,
    model: ChangeInformationViewModel = viewModel()
) {
    val focusManager = LocalFocusManager.current
    // On a fresh update the user session's user is converted with toMemberInformation; on a return
    // visit the stored draft is used. Either can be null, and then every field below falls back to
    // an empty or default value.
    val information: MemberInformation? = if (AppState.updateInfoFlow.startUpdate) {
        AppState.userSession?.user?.toMemberInformation()
    } else AppState.updateInfoFlow.memberInformation
    val lastName = remember { mutableStateOf(information?.lastName ?: "") }
    val firstName = remember { mutableStateOf(information?.firstName ?: "") }
    val lastNameKana = remember { mutableStateOf(information?.lastNameKana ?: "") }
    val firstNameKana = remember { mutableStateOf(information?.firstNameKana ?: "") }
    // Server-side birthdays are converted to the local display format only on a fresh update,
    // because the draft already holds the local form: prepareDataForNextScreen stores
    // dateOfBirth.value as it stands.
    val dateOfBirth = remember {
        mutableStateOf(
            if (AppState.updateInfoFlow.startUpdate) (information?.birthday
                ?: "").toBirthdayLocalFormat() else information?.birthday
                ?: ""
        )
    }
    // Follows the same rule as dateOfBirth: the value is converted from server to local format
    // only when startUpdate is set, and a draft value is used as stored.
    val specialDate = remember {
        mutableStateOf(
            if (AppState.updateInfoFlow.startUpdate) (information?.specialDate
                ?: "").toBirthdayLocalFormat() else information?.specialDate
                ?: ""
        )
    }
    // The referral code has no input on this form; it is carried unchanged from the source
    // information into the draft.
    val referralCode = remember { mutableStateOf(information?.referralCode ?: "") }
    val gender = remember { mutableStateOf(information?.gender ?: Gender.UnAnswer) }
    val phoneNumber = remember { mutableStateOf(information?.phoneNumber ?: "") }
    val email = remember { mutableStateOf(information?.email ?: "") }
    val livingType = remember {
        mutableStateOf(
            information?.isForeignCountry ?: LivingType.InJapan
        )
    }
    val postalCode = remember { mutableStateOf(information?.postalCode ?: "") }
    // When neither the user nor the draft has a prefecture, the field falls back to a Prefecture
    // with id 0 and an empty name. Its id also seeds the lookup in the LaunchedEffect below.
    val prefecture = remember { mutableStateOf(information?.prefecture ?: Prefecture(0, "")) }
    val prefectures = remember { mutableStateOf(listOf<Prefecture>()) }
    // Unlike the other field states, this flag is saveable and so survives configuration changes,
    // while the remember-only states are rebuilt from information.
    val showPrefectures = rememberSaveable { mutableStateOf(false) }
    val city = remember { mutableStateOf(information?.cityName ?: "") }
    val houseNumberOrBuildingName =
        remember { mutableStateOf(information?.houseNumberOrBuildingName ?: "") }
    val addressOther = remember { mutableStateOf(information?.addressOther ?: "") }
    // livingType.value is read here only once, at its initial value. On a fresh update for a
    // member living in Japan, or with no information at all, the country starts blank; otherwise
    // the stored country name is used, or blank if it has none.
    val countryName = remember {
        mutableStateOf(
            if ((AppState.updateInfoFlow.startUpdate && livingType.value == LivingType.InJapan) || information == null) ""
            else information.countryName ?: ""
        )
    }
    val foreignAddress = remember { mutableStateOf(information?.foreignAddress ?: "") }
    val isReceiveEmailPushNotification =
        remember { mutableStateOf(information?.mailDeliveryFlag ?: false) }
    // Filled by the error branches of the postal-code and prefecture-list states at the end of
    // this function; the banner under the heading shows whenever it is non-empty.
    val errorMsg = remember { mutableStateOf("") }
    // Only an explicitly empty special date stays editable
    val readOnlySpecialDate = rememberSaveable { mutableStateOf(information?.specialDate?.isNotEmpty() ?: true) }
    // An empty special date counts as valid. Otherwise the local value is converted to server
    // format and checked by DateTimeUtils. The special-date field's change handler keeps this flag
    // in step, so enableNextButton can read it as state.
    var validateSpecialDate by remember { mutableStateOf(
        if (specialDate.value.isEmpty()) true else
            DateTimeUtils.validateDateFromString(specialDate.value.toBirthdayServerFormat())
    ) }
    // Required fields differ by where the member lives
    val enableNextButton by remember {
        // The check recomputes whenever any state it reads changes. For example, in Japan the
        // phone "09012345678" has 11 characters and passes the length of at least 9, the postal
        // code "1234567" passes the length of exactly 7, but "123-4567" has 8 and keeps the button
        // disabled. The prefecture is not checked in either branch.
        derivedStateOf {
            when (livingType.value) {
                LivingType.InJapan -> {
                    lastName.value.isNotEmpty()
                            && firstName.value.isNotEmpty()
                            && lastNameKana.value.isNotEmpty() && lastNameKana.value.isCorrectKanaFormat()
                            && firstNameKana.value.isNotEmpty() && firstNameKana.value.isCorrectKanaFormat()
                            && dateOfBirth.value.isNotEmpty()
                            && phoneNumber.value.length >= 9
                            && postalCode.value.length == 7
                            && city.value.isNotEmpty()
                            && houseNumberOrBuildingName.value.isNotEmpty()
                            && (specialDate.value.isEmpty() || validateSpecialDate)
                }

                // For members outside Japan the postal code, city and building line are ignored;
                // the country name and foreign address are required instead.
                LivingType.OutsideJapan -> {
                    lastName.value.isNotEmpty()
                            && firstName.value.isNotEmpty()
                            && lastNameKana.value.isNotEmpty() && lastNameKana.value.isCorrectKanaFormat()
                            && firstNameKana.value.isNotEmpty() && firstNameKana.value.isCorrectKanaFormat()
                            && dateOfBirth.value.isNotEmpty()
                            && phoneNumber.value.length >= 9
                            && countryName.value.isNotEmpty()
                            && foreignAddress.value.isNotEmpty()
                            && (specialDate.value.isEmpty() || validateSpecialDate)
                }
            }
        }
    }

    // The Unit key means this runs once when the screen first enters composition. It asks the
    // model to resolve the stored prefecture id, or 0 when there is none.
    LaunchedEffect(Unit) {
        model.getUserPrefectures(information?.prefecture?.id ?: 0)
    }

    RSPrimaryCard(
        paddingValues = PaddingValues(
            start = 20.dp,
            top = 50.dp,
            end = 20.dp,
            bottom = 20.dp
        ),
        horizontalAlignment = Alignment.Start
    ) {
        RSText(
            text = stringResource(R.string.change_information),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.W700
        )
        Spacer(modifier = Modifier.height(20.dp))
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Only the "＊" in the description is drawn in the special colour, matching the marker
            // that required fields carry.
            RSClickableText(
                text = stringResource(R.string.required_field_description),
                clickableText = "＊",
                clickableTextColor = colorResource(id = R.color.special),
                clickableTextDecoration = TextDecoration.None,
                color = colorResource(id = R.color.normal_text),
                fontSize = 13.sp
            )
        }
        if (errorMsg.value.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(message = errorMsg.value)
        }
        Spacer(modifier = Modifier.height(20.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            NameFields(
                lastName = lastName.value,
                firstName = firstName.value,
                focusManager = focusManager,
                onLastNameChange = {
                    lastName.value = it
                },
                onFirstNameChange = {
                    firstName.value = it
                },
                titleStyle = RSTextStyle.Label,
                required = true,
                spaceBetweenRTitleAndTextFields = 10.dp,
                spaceBetweenTextFields = 10.dp
            )
            KanaNameFields(
                lastNameKana = lastNameKana.value,
                firstNameKana = firstNameKana.value,
                focusManager = focusManager,
                onLastNameKanaChange = {
                    lastNameKana.value = it
                },
                onFirstNameKanaChange = {
                    firstNameKana.value = it
                },
                titleStyle = RSTextStyle.Label,
                required = true,
                spaceBetweenRTitleAndTextFields = 10.dp,
                spaceBetweenTextFields = 10.dp
            )
            // The birthday is passed in server format, converted from the local value held in
            // state, and is shown read-only, so in practice it keeps its seeded value.
            DateOfBirthField(
                dateOfBirth = dateOfBirth.value.toBirthdayServerFormat(),
                readOnly = true,
                onDateOfBirthChange = {
                    dateOfBirth.value = it
                },
                titleStyle = RSTextStyle.Label
            )
            GenderField(gender = gender.value, onGenderChange = {
                gender.value = it
            }, titleStyle = RSTextStyle.Label, spaceBetweenRTitleAndTextFields = 10.dp)
            PhoneNumberFields(
                phoneNumber = phoneNumber.value,
                focusManager = focusManager,
                onPhoneNumberChange = {
                    phoneNumber.value = it
                },
                titleStyle = RSTextStyle.Label,
                spaceBetweenRTitleAndTextFields = 10.dp
            )
            // Only the email value is passed and no change handler is given, so email.value keeps
            // its seeded value.
            EmailFields(
                emailAddress = email.value,
                labelDescription = stringResource(R.string.email_description_seagaia),
                titleStyle = RSTextStyle.Label,
                spaceBetweenRTitleAndTextFields = 10.dp
            )
            // Focus is cleared before the switch because the address section below is replaced
            // when livingType changes.
            RSLivingTypeSwitcher(
                titleStyle = RSTextStyle.Label,
                livingType = livingType.value,
                labelUnSelectedStyle = RSTextStyle.Label,
                buttonUnSelectedStyle = RSButtonStyle.Label,
                borderSwitcherColor = colorResource(id = R.color.color_2F1C00),
                onLivingTypeChange = {
                    focusManager.clearFocus()
                    livingType.value = it
                }
            )
            // Only the active address section is composed. The states of the hidden section keep
            // their values and are still copied into the draft by prepareDataForNextScreen.
            when (livingType.value) {
                LivingType.InJapan -> {
                    // The listener receives the model and the MutableState holders themselves
                    // rather than their values, so address edits and lookups are applied through
                    // it instead of through per-field lambdas.
                    JapanAddressFields(
                        postalCode = postalCode.value,
                        prefecture = prefecture.value,
                        prefectures = prefectures.value,
                        showPrefectures = showPrefectures.value,
                        city = city.value,
                        houseNumberOrBuildingName = houseNumberOrBuildingName.value,
                        addressOther = addressOther.value,
                        onAction = JapanAddressActionListener(
                            model,
                            city,
                            houseNumberOrBuildingName,
                            addressOther,
                            postalCode,
                            showPrefectures,
                            prefecture
                        )
                    )
                }

                LivingType.OutsideJapan -> {
                    OutSideAddressField(
                        countryName = countryName.value,
                        foreignAddress = foreignAddress.value,
                        onCountryNameChange = {
                            countryName.value = it
                        },
                        onForeignAddressChange = {
                            foreignAddress.value = it
                        }
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The box flips the current value and ignores the value passed to the callback.
        RSCheckbox(
            text = stringResource(R.string.receive_email_push_notification),
            textStyle = RSTextStyle.Label,
            checked = isReceiveEmailPushNotification.value,
            onCheckedChange = {
                isReceiveEmailPushNotification.value = !isReceiveEmailPushNotification.value
            }
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Each edit stores the text and re-runs the same validity rule used at startup; an empty
        // date is valid, and an invalid one keeps enableNextButton false. The field is read-only
        // whenever readOnlySpecialDate is set.
        DateOfBirthTextField(
            dateOfBirth = specialDate.value,
            readOnly = readOnlySpecialDate.value,
            onDateOfBirthChange = {
                specialDate.value = it
                validateSpecialDate = (it.isEmpty() || DateTimeUtils.validateDateFromString(it.toBirthdayServerFormat()))
            },
            label = stringResource(id = R.string.special_day),
            placeHolder = stringResource(id = R.string.wedding_anniversary),
            titleStyle = RSTextStyle.Label,
            spaceBetweenRTitleAndTextFields = 12.dp,
            errorMessage = stringResource(id = R.string.important_day_invalid_message),
            isShowReadOnlyLabel = readOnlySpecialDate.value
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The draft is saved before navigating, so the review route and any later return to this
        // screen see the current field values.
        RSButton(
            buttonStyle = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth(),
            enable = enableNextButton,
            onClick = {
                prepareDataForNextScreen(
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
                    isReceiveEmailPushNotification = isReceiveEmailPushNotification,
                    specialDate = specialDate,
                    referralCode = referralCode
                )
                navController.navigate(NavRoute.MemberInfoUpdateReview.path)
            }
        ) {
            RSText(text = stringResource(R.string.next))
        }
        Spacer(modifier = Modifier.height(15.dp))
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Withdrawing also saves the current fields as a draft and clears startUpdate before
            // navigating to the "withdraw" route, so coming back restores the edits.
            RSClickableText(
                text = stringResource(R.string.withdraw),
                clickableText = stringResource(R.string.withdraw),
                clickableTextColor = colorResource(id = R.color.color_2F1C00),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                onClick = {
                    prepareDataForNextScreen(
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
                        isReceiveEmailPushNotification = isReceiveEmailPushNotification,
                        specialDate = specialDate,
                        referralCode = referralCode
                    )
                    navController.navigate("withdraw")
                }
            )
        }
    }
    // Reading .value during composition subscribes this function, so each change of the
    // prefecture-lookup state recomposes and reselects a branch.
    val getUserPrefectureState = model.getUserPrefectureUiState.value
    when (getUserPrefectureState) {
        is UiState.Error -> {
        }

        is UiState.Success -> {
            // The effect is keyed on Unit, so it runs when the Success branch enters composition.
            // A null data value leaves the seeded prefecture in place, and errors for this lookup
            // are ignored.
            LaunchedEffect(Unit) {
                getUserPrefectureState.data?.let {
                    prefecture.value = it
                }
            }
        }

        // The dialog stays only while the state is Loading and leaves composition once the state
        // changes.
        UiState.Loading -> {
            RSLoadingDialog()
        }
        else -> {}
    }

    // The error write happens during composition. A successful lookup is applied once per result
    // in an effect, so later typed changes to city or lines are kept.
    val getPostalCodeState = model.getPostalCodeUiState.value
    when (getPostalCodeState) {
        is UiState.Error -> {
            // Only errors that are not common errors reach the banner here.
            if (getPostalCodeState.isCommonError().not())
                errorMsg.value = getPostalCodeState.errorMsg
        }

        is UiState.Success -> {
            // The result maps onto the address fields as follows: prefectureId and prefectureName
            // form the Prefecture, cityName goes to the city, line1 to the house number or
            // building line, and line2 to the other-address line. Null data changes nothing.
            LaunchedEffect(getPostalCodeState) {
                getPostalCodeState.data?.let { data ->
                    prefecture.value =
                        Prefecture(data.prefectureId, data.prefectureName)
                    city.value = data.cityName
                    houseNumberOrBuildingName.value =
                        data.line1
                    addressOther.value = data.line2
                }
            }
        }

        UiState.Loading -> {
            RSLoadingDialog()
        }
        else -> {}
    }

    // The prefecture list is stored in the prefectures state, which JapanAddressFields receives
    // together with the showPrefectures flag.
    val getPrefecturesState = model.getPrefecturesUiState.value
    when (getPrefecturesState) {
        is UiState.Error -> {
            if (getPrefecturesState.isCommonError().not())
                errorMsg.value = getPrefecturesState.errorMsg
        }

        is UiState.Success -> {
            // A non-null list both stores the choices and turns on showPrefectures. Keyed on Unit,
            // the effect runs once each time the Success branch enters composition.
            LaunchedEffect(Unit) {
                getPrefecturesState.data?.let {
                    showPrefectures.value = true
                    prefectures.value = it
                }
            }
        }

        UiState.Loading -> {
            RSLoadingDialog()
        }
        else -> {}
    }
}

/**
 * Every MutableState holder is passed in, and only its current .value is read at click time, so
 * the draft reflects the latest edits even if the caller's lambda was built earlier.
 */
internal fun prepareDataForNextScreen(
    lastName: MutableState<String>,
    firstName: MutableState<String>,
    lastNameKana: MutableState<String>,
    firstNameKana: MutableState<String>,
    dateOfBirth: MutableState<String>,
    gender: MutableState<Gender>,
    phoneNumber: MutableState<String>,
    livingType: MutableState<LivingType>,
    postalCode: MutableState<String>,
    prefecture: MutableState<Prefecture>,
    city: MutableState<String>,
    houseNumberOrBuildingName: MutableState<String>,
    addressOther: MutableState<String>,
    countryName: MutableState<String>,
    foreignAddress: MutableState<String>,
    isReceiveEmailPushNotification: MutableState<Boolean>,
    specialDate: MutableState<String>,
    referralCode: MutableState<String>
) {
    // Fields are stored as held in state, with both birthday and special date in local format;
    // that is why the seeding above skips the format conversion for drafts. The Japanese and
    // foreign address fields are both kept whatever livingType is, and livingType itself goes into
    // isForeignCountry.
    AppState.updateInfoFlow.memberInformation = MemberInformation(
        lastName = lastName.value,
        firstName = firstName.value,
        lastNameKana = lastNameKana.value,
        firstNameKana = firstNameKana.value,
        phoneNumber = phoneNumber.value,
        birthday = dateOfBirth.value,
        gender = gender.value,
        isForeignCountry = livingType.value,
        postalCode = postalCode.value,
        prefecture = prefecture.value,
        cityName = city.value,
        houseNumberOrBuildingName = houseNumberOrBuildingName.value,
        addressOther = addressOther.value,
        countryName = countryName.value,
        foreignAddress = foreignAddress.value,
        mailDeliveryFlag = isReceiveEmailPushNotification.value,
        referralCode = referralCode.value,
        specialDate = specialDate.value
    )
    // Clearing the flag makes the next composition of this screen seed its fields from the stored
    // draft instead of the user session.
    AppState.updateInfoFlow.startUpdate = false
}

// Content of the "next" button
val changeInformationSeagaiaLambda1: @Composable RowScope.() -> Unit =
    {
        RSText(
            text = stringResource(R.string.next),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Secondary,
        )
    }
