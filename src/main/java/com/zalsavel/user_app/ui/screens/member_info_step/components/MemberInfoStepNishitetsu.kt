/*
 * Renders the member-information step of a registration flow and enables its Next button only when
 * the entered data passes local checks. Each field is seeded once from the member information held
 * in AppState.localRegisterFlow. It then lives in remembered Compose state that the field
 * callbacks overwrite. A derived flag combines the name, kana, birthday and phone checks with
 * either the Japanese or the foreign address rules, and the Next handler is built from the State
 * holders themselves. Postal-code lookup, prefecture-list and stored user-prefecture results
 * arrive from MemberInfoStepViewModel as UiState streams. The when blocks after the card turn them
 * into loading dialogs, error text or filled-in address fields.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.LocalFacility
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_actions.JapanAddressFieldAction
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSCheckbox
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLivingTypeSwitcher
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSStepProgressBar
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.member_info_fields.DateOfBirthTextField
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
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.extentions.isCorrectKanaFormat
import com.zalsavel.user_app.utils.extentions.toBirthdayLocalFormat
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat
import com.zalsavel.user_app.view_models.MemberInfoStepViewModel
import org.openapitools.client.models.Prefecture

@Composable
fun MemberInfoStepNishitetsu(viewModel: MemberInfoStepViewModel, navController: NavHostController) {
    val focusManager = LocalFocusManager.current
    // The flow decides three behaviours below: whether the stored user prefecture is fetched,
    // whether the birthday is read-only, and the default mail-delivery choice.
    val flow = AppState.localRegisterFlow.flow
    // Steps are resource ids, resolved to labels with stringResource on each composition so the
    // progress bar follows the current locale.
    val enrollmentSteps = AppState.localRegisterFlow.steps.map {
        stringResource(it)
    }
    val currentStep = AppState.localRegisterFlow.currentStep

    // Every field follows one pattern: a State seeded from the stored member information on first
    // composition, plus a delegated var for reads and writes. The State object is kept in its own
    // val because NextScreenAction is given the holders rather than snapshots of their values.
    val lastNameState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.lastName) }

    var lastName by lastNameState
    val firstNameState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.firstName) }
    var firstName by firstNameState

    val lastNameKanaState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.lastNameKana) }

    var lastNameKana by lastNameKanaState
    val firstNameKanaState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.firstNameKana) }
    var firstNameKana by firstNameKanaState


    // The stored birthday is shown in local format. The validity check below converts it back to
    // server format, so both conversions must agree for a prefilled date to count as valid.
    val birthdayStrState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.birthday.toBirthdayLocalFormat()) }


    var birthdayStr by birthdayStrState
    // Computed once here and then only in the birthday callback; if the converted stored birthday
    // fails DateTimeUtils.validateDateFromString, Next stays disabled until the date is edited.
    var validateDate by remember { mutableStateOf(DateTimeUtils.validateDateFromString(birthdayStr.toBirthdayServerFormat())) }
    // A null stored gender becomes Gender.UnAnswer, so the gender field always has a selection.
    val genderTypeState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.gender ?: Gender.UnAnswer) }
    var genderType by genderTypeState
    val phoneNumberState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.phoneNumber) }
    var phoneNumber by phoneNumberState

    // address data
    val livingTypeState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.isForeignCountry()) }
    // Seeded from memberInformation.isForeignCountry(); it picks which address block is shown and
    // which address rule enableNextBtn applies.
    var livingType by livingTypeState

    val zipCodeState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.postalCode) }

    var zipCode by zipCodeState
    val prefectureState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.prefecture) }
    var prefecture by prefectureState

    // Local copies of the view model lists, replaced by the effects keyed on allPrefectures and
    // allFacilities.
    var prefectures by remember { mutableStateOf(emptyList<Prefecture>()) }
    var facilities by remember { mutableStateOf(emptyList<LocalFacility>()) }
    // Dropdown visibility uses rememberSaveable, unlike the field values, which use plain
    // remember.
    var showPrefecturesDropDown by rememberSaveable { mutableStateOf(false) }
    var showFacilitiesDropDown by rememberSaveable { mutableStateOf(false) }


    val cityState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.cityName) }


    var city by cityState
    val houseNumberOrBuildingNameState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.houseNumberOrBuildingName) }
    var houseNumberOrBuildingName by houseNumberOrBuildingNameState
    val addressOtherState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.addressOther) }
    var addressOther by addressOtherState

    val outSideCountryState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.countryName) }

    var outSideCountry by outSideCountryState
    val outSideAddressState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.foreignAddress) }
    var outSideAddress by outSideAddressState

    // Without a stored choice, only new members receive mail by default
    val isReceiveEmailPushNotificationState = remember {
        mutableStateOf(
            AppState.localRegisterFlow.memberInformation.mailDeliveryFlag
                ?: (flow == RegisterFlow.NotEnrolled)
        )
    }
    var isReceiveEmailPushNotification by isReceiveEmailPushNotificationState
    // An empty string means no error banner. The UiState error branches set it, and a successful
    // postal-code lookup clears it.
    var errorMsg by remember { mutableStateOf("") }

    // Read as plain properties on each composition; the LaunchedEffects keyed on them rerun only
    // when a recomposition sees a new value.
    val postalCodeInfo = viewModel.postalCodeInfo
    val allPrefectures = viewModel.allPrefectures
    val allFacilities = viewModel.allFacilities

    // user info
    val userPrefectureInfo = viewModel.userPrefectureInfo

    // Each collectAsState triggers recomposition on every emission, and each drives one of the
    // when blocks after the card.
    val getPostalCodeUiState by viewModel.getPostalCodeUiState.collectAsState()
    val getPrefecturesUiState by viewModel.getPrefecturesUiState.collectAsState()
    val getFacilitiesUiState by viewModel.getFacilitiesUiState.collectAsState()
    val getUserPrefectureUiState by viewModel.getUserPrefectureUiState.collectAsState()

    // derivedStateOf recomputes only when one of the States it reads changes, and the button
    // recomposes only when the Boolean flips. Example: names present, kana passing
    // isCorrectKanaFormat, a valid date, phone "09012345678" (11 chars, at least 9) and zip
    // "8100001" (7 chars) with prefecture, city and house number give true. Zip "81000" gives
    // false.
    val enableNextBtn by remember {
        derivedStateOf {
            val isValidateName =
                lastNameKana.isNotEmpty() && lastNameKana.isCorrectKanaFormat() && firstNameKana.isNotEmpty() && firstNameKana.isCorrectKanaFormat()

            val commonValidate =
                lastName.isNotEmpty() && firstName.isNotEmpty() && isValidateName && validateDate && phoneNumber.length >= 9

            when (livingType) {
                LivingType.InJapan -> {
                    when (flow) {
                        RegisterFlow.AlreadyJoined, RegisterFlow.ForgotMembershipNumber, RegisterFlow.NotEnrolled -> {
                            // The same rule applies to all three listed flows: exactly seven zip
                            // characters, plus a non-empty prefecture name, city and house number;
                            // addressOther is optional. The Prefecture(0, "") set by
                            // clearJapanAddressInfo fails the name check.
                            commonValidate && zipCode.length == 7 && prefecture.name.isNotEmpty() && city.isNotEmpty() && houseNumberOrBuildingName.isNotEmpty()
                        }
                    }
                }

                LivingType.OutsideJapan -> {
                    when (flow) {
                        RegisterFlow.AlreadyJoined, RegisterFlow.ForgotMembershipNumber, RegisterFlow.NotEnrolled -> {
                            // Abroad, only country and address must be non-empty; zip and
                            // prefecture are not checked.
                            commonValidate && outSideCountry.isNotEmpty() && outSideAddress.isNotEmpty()
                        }
                    }
                }
            }
        }
    }

    // Keyed on Unit, so it runs once when the screen enters composition. Only the two
    // existing-member flows request the user's prefecture, by the id already stored.
    LaunchedEffect(Unit) {
        if (flow == RegisterFlow.AlreadyJoined || flow == RegisterFlow.ForgotMembershipNumber) {
            viewModel.getUserPrefectures(prefecture.id)
        }
    }

    LaunchedEffect(allPrefectures) {
        prefectures = allPrefectures
    }

    LaunchedEffect(allFacilities) {
        facilities = allFacilities
    }

    // When the stored prefecture arrives it replaces the current one; a null result is ignored.
    LaunchedEffect(userPrefectureInfo) {
        if (flow == RegisterFlow.AlreadyJoined || flow == RegisterFlow.ForgotMembershipNumber) {
            userPrefectureInfo?.let {
                prefecture = it
            }
        }
    }

    // Prefecture(0, "") serves as the empty prefecture, and it fails the non-empty name check in
    // enableNextBtn.
    fun clearJapanAddressInfo() {
        zipCode = ""
        prefecture = Prefecture(0, "")
        city = ""
        houseNumberOrBuildingName = ""
        addressOther = ""
    }

    fun clearOutSideAddressInfo() {
        outSideCountry = ""
        outSideAddress = ""
    }

    RSPrimaryCard(PaddingValues(top = 50.dp, bottom = 26.dp)) {
        Column(
            modifier = Modifier.padding(horizontal = 23.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            RSText(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.enter_member_information),
                textAlign = TextAlign.Center,
                fontSize = 22.sp,
            )
            // The banner and its spacer appear only while errorMsg is non-empty.
            if (errorMsg.isNotEmpty()) {
                Spacer(modifier = Modifier.height(20.dp))
                RSErrorMessage(errorMsg)
            }
            Spacer(modifier = Modifier.height(23.dp))
            RSStepProgressBar(
                steps = enrollmentSteps,
                currentStep = currentStep
            )
            // The "＊" passed as the clickable part is drawn in R.color.special without underline;
            // no click handler is given.
            RSClickableText(
                text = stringResource(R.string.required_field_description),
                clickableText = "＊",
                clickableTextColor = colorResource(R.color.special),
                textAlign = TextAlign.Center,
                fontSize = 13.sp,
                clickableTextDecoration = TextDecoration.None
            )
            Spacer(modifier = Modifier.height(34.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start
            ) {
                NameFields(lastName, firstName, focusManager, onLastNameChange = {
                    lastName = it
                }, onFirstNameChange = {
                    firstName = it
                })
                KanaNameFields(lastNameKana, firstNameKana, focusManager, onFirstNameKanaChange = {
                    firstNameKana = it
                }, onLastNameKanaChange = {
                    lastNameKana = it
                }
                )
                // For NotEnrolled the field is read-only. Next still requires validateDate, so the
                // prefilled birthday must already be valid.
                DateOfBirthTextField(
                    dateOfBirth = birthdayStr,
                    required = true,
                    readOnly = flow == RegisterFlow.NotEnrolled,
                    onDateOfBirthChange = {
                        birthdayStr = it
                        validateDate =
                            DateTimeUtils.validateDateFromString(it.toBirthdayServerFormat())
                    },
                    titleStyle = RSTextStyle.Label,
                    spaceBetweenRTitleAndTextFields = 10.dp
                )
                GenderField(
                    gender = genderType,
                    onGenderChange = {
                        genderType = it
                    })
                PhoneNumberFields(phoneNumber, focusManager, onPhoneNumberChange = {
                    phoneNumber = it
                })

                // Focus is cleared before the address block below is swapped for the other one.
                RSLivingTypeSwitcher(livingType = livingType, onLivingTypeChange = { type ->
                    livingType = type
                    focusManager.clearFocus()
                })

                // Address data
                when (livingType) {
                    LivingType.InJapan -> {
                        // This runs on every composition while InJapan, not only on the switch.
                        // Foreign values are wiped as soon as InJapan is chosen, so switching back
                        // shows empty fields.
                        clearOutSideAddressInfo()
                        JapanAddressFields(
                            postalCode = zipCode,
                            prefecture = prefecture,
                            prefectures = prefectures,
                            showPrefectures = showPrefecturesDropDown,
                            city = city,
                            houseNumberOrBuildingName = houseNumberOrBuildingName,
                            addressOther = addressOther,

                            onAction = { action ->
                                when (action) {
                                    is JapanAddressFieldAction.ChangePostalCode -> {
                                        // The lookup fires whenever the new value is exactly 7
                                        // characters. Example: typing the seventh digit of
                                        // "8100001" requests it, and pasting all seven at once
                                        // does too.
                                        zipCode = action.postalCode
                                        if (zipCode.length == 7) {
                                            viewModel.getPostalCodeInfo(zipCode)
                                        }

                                        // Erasing the zip empties every Japan address field,
                                        // including the prefecture, and closes the prefecture
                                        // dropdown.
                                        if (zipCode.isEmpty()) {
                                            clearJapanAddressInfo()
                                            showPrefecturesDropDown = false
                                        }
                                    }
                                    // An explicit request sends the current zip whatever its
                                    // length.
                                    JapanAddressFieldAction.GetPostalCodeInfo -> viewModel.getPostalCodeInfo(zipCode)
                                    // The dropdown is not opened here; it opens when
                                    // getPrefecturesUiState reaches Success.
                                    JapanAddressFieldAction.GetPrefectures -> viewModel.getPrefectures()
                                    JapanAddressFieldAction.ClosePrefectureList -> showPrefecturesDropDown = false
                                    is JapanAddressFieldAction.ChangePrefecture -> {
                                        // The list is closed before the chosen prefecture is
                                        // stored.
                                        showPrefecturesDropDown = false
                                        prefecture = action.prefecture
                                    }
                                    is JapanAddressFieldAction.ChangeCity -> city = action.city
                                    is JapanAddressFieldAction.ChangeHouseNumberOrBuildingName -> houseNumberOrBuildingName = action.houseNumberOrBuildingName
                                    is JapanAddressFieldAction.ChangeAddressOther -> addressOther = action.addressOther
                                }
                            }
                        )
                    }

                    LivingType.OutsideJapan -> {
                        // Same as the InJapan branch: while OutsideJapan, each composition resets
                        // the zip, prefecture, city and address lines.
                        clearJapanAddressInfo()
                        OutSideAddressField(
                            countryName = outSideCountry,
                            foreignAddress = outSideAddress,
                            onCountryNameChange = {
                                outSideCountry = it
                            },
                            onForeignAddressChange = {
                                outSideAddress = it
                            }
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(10.dp))
            // The new value is the negation of the current one; the argument passed to
            // onCheckedChange is ignored.
            RSCheckbox(
                text = stringResource(R.string.receive_email_push_notification),
                checked = isReceiveEmailPushNotification,
                onCheckedChange = {
                    isReceiveEmailPushNotification = !isReceiveEmailPushNotification
                }
            )
            Spacer(modifier = Modifier.height(56.dp))
            // Enabled only while enableNextBtn is true. The State holders are passed positionally,
            // so their order must match NextScreenAction's parameters. The trailing lambda is an
            // empty button content slot.
            RSButton(modifier = Modifier.fillMaxWidth(),
                style = RSButtonStyle.Primary,
                enabled = enableNextBtn,
                onClick = NextScreenAction(
                    viewModel, navController, lastNameState, firstNameState, lastNameKanaState,
                    firstNameKanaState, birthdayStrState, genderTypeState, phoneNumberState,
                    livingTypeState, zipCodeState, prefectureState, cityState,
                    houseNumberOrBuildingNameState, addressOtherState, outSideCountryState,
                    outSideAddressState, isReceiveEmailPushNotificationState
                )) {}
        }
    }

    // These blocks run on every composition after the card, so assigning errorMsg here takes
    // effect during composition.
    when (val state = getPostalCodeUiState) {
        is UiState.Error -> {
            // Errors for which isCommonError() is true leave errorMsg unchanged.
            if (!state.isCommonError()) {
                errorMsg = state.errorMsg
            }
        }

        UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // Keyed on postalCodeInfo, so it fills the fields once per new lookup result and
            // overwrites anything typed. line1 goes to the house number and line2 to addressOther.
            // A null result yields Prefecture(0, "") and empty strings, which keep Next disabled.
            LaunchedEffect(postalCodeInfo) {
                errorMsg = ""
                prefecture = Prefecture(
                    postalCodeInfo?.prefectureId ?: 0,
                    postalCodeInfo?.prefectureName ?: ""
                )
                city = postalCodeInfo?.cityName ?: ""
                houseNumberOrBuildingName = postalCodeInfo?.line1 ?: ""
                addressOther = postalCodeInfo?.line2 ?: ""
            }
        }

        else -> {}
    }

    when (val state = getPrefecturesUiState) {
        is UiState.Error -> {
            if (!state.isCommonError()) {
                errorMsg = state.errorMsg
            }
        }

        UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // LaunchedEffect(Unit) starts when this branch enters composition. The dropdown
            // therefore opens once per transition into Success, and closing it does not reopen it
            // while the state stays Success.
            LaunchedEffect(Unit) {
                showPrefecturesDropDown = true
            }
        }

        else -> {}
    }

    when (val state = getFacilitiesUiState) {
        is UiState.Error -> {
            if (!state.isCommonError()) {
                errorMsg = state.errorMsg
            }
            // After the message is recorded, the view model is asked to reset its UI state during
            // this composition.
            viewModel.resetUiState()
        }


        UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Success -> {
            LaunchedEffect(Unit) {
                showFacilitiesDropDown = true
            }
        }

        else -> {}
    }

    // The loading dialog for the stored-prefecture fetch is shown only for AlreadyJoined, although
    // ForgotMembershipNumber also triggers that fetch.
    if (flow == RegisterFlow.AlreadyJoined && getUserPrefectureUiState == UiState.Loading) {
        RSLoadingDialog()
    }

}
