/*
 * Builds the member-information step of registration as one composable that keeps a Compose state
 * for each form field, seeded from the shared register flow in AppState. The field components
 * write back into those states through their change callbacks. A derived flag recomputes from them
 * whether Next is enabled. The living-type switch picks which address block is shown and blanks
 * the other block's fields. Postal-code and prefecture results from MemberInfoStepViewModel are
 * copied into local state by effects, and its two UI-state flows drive a loading dialog, the error
 * banner and the prefecture picker; the address action handler and the submit handler receive the
 * MutableState holders themselves, so they can read and write the same values the form shows.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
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
import com.zalsavel.user_app.ui.components.member_info_fields.DateOfBirthField
import com.zalsavel.user_app.ui.components.member_info_fields.GenderField
import com.zalsavel.user_app.ui.components.member_info_fields.JapanAddressFields
import com.zalsavel.user_app.ui.components.member_info_fields.KanaNameFields
import com.zalsavel.user_app.ui.components.member_info_fields.NameFields
import com.zalsavel.user_app.ui.components.member_info_fields.OutSideAddressField
import com.zalsavel.user_app.ui.components.member_info_fields.PhoneNumberFields
import com.zalsavel.user_app.ui.components.member_info_fields.ReferralCodeField
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.extentions.isCorrectKanaFormat
import com.zalsavel.user_app.utils.extentions.toBirthdayLocalFormat
import com.zalsavel.user_app.view_models.MemberInfoStepViewModel

import org.openapitools.client.models.Prefecture

/**
 * Collects member details for the register flow. Every field is seeded once from
 * AppState.localRegisterFlow.memberInformation when the screen enters composition. Next hands the
 * field values to the view model and opens the review step.
 */
@Composable
fun MemberInfoStepMiyako(viewModel: MemberInfoStepViewModel, navController: NavHostController) {
    val manager = LocalFocusManager.current
    // Step titles are resource ids in the flow and are resolved to strings on each composition;
    // currentStep tells the progress bar which of them is active.
    val steps = AppState.localRegisterFlow.steps.map { stringResource(it) }
    val currentStep = AppState.localRegisterFlow.currentStep
    // Each field uses plain remember, so the seed from AppState is read only on the first
    // composition and later changes to AppState do not reach the form; unlike showPrefectures,
    // these values are not kept across activity recreation. Both the State object and its
    // delegated var are kept so the holder can be handed to the handlers further down.
    val lastNameState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.lastName) }
    var lastName by lastNameState
    val firstNameState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.firstName) }
    var firstName by firstNameState
    val lastNameKanaState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.lastNameKana) }
    var lastNameKana by lastNameKanaState
    val firstNameKanaState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.firstNameKana) }
    var firstNameKana by firstNameKanaState
    // The stored birthday is converted with toBirthdayLocalFormat for display, and the Next check
    // only tests that this text is non-empty.
    val dateOfBirthState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.birthday.toBirthdayLocalFormat()) }
    var dateOfBirth by dateOfBirthState
    // A missing gender falls back to Gender.UnAnswer, so the field always has a selection.
    val genderState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.gender ?: Gender.UnAnswer) }
    var gender by genderState
    val phoneNumberState = remember {
        mutableStateOf(AppState.localRegisterFlow.memberInformation.phoneNumber)
    }
    var phoneNumber by phoneNumberState
    // isForeignCountry on the stored information supplies the starting LivingType, which decides
    // both the address block shown and the validation branch used.
    val livingTypeState = remember {
        mutableStateOf(
            AppState.localRegisterFlow.memberInformation.isForeignCountry()
        )
    }
    var livingType by livingTypeState
    val postalCodeState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.postalCode) }
    var postalCode by postalCodeState
    val prefectureState =
    remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.prefecture) }
    var prefecture by prefectureState
    // Starts empty and is filled from viewModel.allPrefectures by the effect below.
    var prefectures by remember { mutableStateOf(emptyList<Prefecture>()) }
    // rememberSaveable keeps the picker-open flag across configuration changes, while the field
    // values above are re-seeded from AppState.
    val showPrefecturesState = rememberSaveable { mutableStateOf(false) }
    var showPrefectures by showPrefecturesState
    val cityNameState = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.cityName) }
    var cityName by cityNameState
    val houseNumberOrBuildingNameState = remember {
        mutableStateOf(
            AppState.localRegisterFlow.memberInformation.houseNumberOrBuildingName
        )
    }
    var houseNumberOrBuildingName by houseNumberOrBuildingNameState
    val addressOtherState =
    remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.addressOther) }
    var addressOther by addressOtherState
    val countryNameState =
    remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.countryName) }
    var countryName by countryNameState
    val foreignAddressState = remember {
        mutableStateOf(
            AppState.localRegisterFlow.memberInformation.foreignAddress
        )
    }
    var foreignAddress by foreignAddressState
    // Outside the NotEnrolled flow the flag may stay null; the checkbox treats null as unchecked,
    // and the first toggle turns it into true.
    val isReceiveEmailPushNotificationState = remember {
        mutableStateOf(
            when (AppState.localRegisterFlow.flow) {
                // 未入会の場合はデフォルトはON
                RegisterFlow.NotEnrolled -> {
                    AppState.localRegisterFlow.memberInformation.mailDeliveryFlag ?: true
                }

                else -> AppState.localRegisterFlow.memberInformation.mailDeliveryFlag
            }
        )
    }
    var isReceiveEmailPushNotification by isReceiveEmailPushNotificationState
    val invitationCodeState = remember {
        mutableStateOf(
            AppState.localRegisterFlow.memberInformation.invitationCode
        )
    }
    var invitationCode by invitationCodeState
    // Empty means no banner is shown. It is set from the lookup error states at the end of this
    // function and cleared when a postal-code result arrives.
    var errorMsg by remember { mutableStateOf("") }
    // Both values are read from the view model on each composition and serve as keys for the
    // effects below.
    val postalCodeInfo = viewModel.postalCodeInfo
    val allPrefectures = viewModel.allPrefectures
    val getPostalCodeUiState by viewModel.getPostalCodeUiState.collectAsState()
    val getPrefecturesUiState by viewModel.getPrefecturesUiState.collectAsState()
    // derivedStateOf re-runs whenever any state it reads changes, and the button recomposes only
    // when the Boolean result flips. Gender, the other-address line, the referral code and the
    // email flag are never checked. Kana names must also pass isCorrectKanaFormat, so a non-empty
    // name in the wrong script keeps Next disabled.
    val enableNextButton = remember {
        derivedStateOf {
            when (livingType) {
                // For an address in Japan, only the postal code's length is tested: with every
                // other field filled, "1234567" enables Next, while "123456" or "123-4567" does
                // not. The prefecture counts as chosen only when its name is non-empty.
                LivingType.InJapan -> {
                    !(
                        lastName.isEmpty() ||
                            firstName.isEmpty() ||
                            lastNameKana.isEmpty() ||
                            !lastNameKana.isCorrectKanaFormat() ||
                            firstNameKana.isEmpty() ||
                            !firstNameKana.isCorrectKanaFormat() ||
                            dateOfBirth.isEmpty() ||
                            phoneNumber.isEmpty() ||
                            postalCode.length != 7 ||
                            prefecture.name.isEmpty() ||
                            cityName.isEmpty() ||
                            houseNumberOrBuildingName.isEmpty()
                        )
                }

                // Overseas entries swap the five Japanese address checks for a non-empty country
                // name and foreign address.
                LivingType.OutsideJapan -> {
                    !(
                        lastName.isEmpty() ||
                            firstName.isEmpty() ||
                            lastNameKana.isEmpty() ||
                            !lastNameKana.isCorrectKanaFormat() ||
                            firstNameKana.isEmpty() ||
                            !firstNameKana.isCorrectKanaFormat() ||
                            dateOfBirth.isEmpty() ||
                            phoneNumber.isEmpty() ||
                            countryName.isEmpty() ||
                            foreignAddress.isEmpty()
                        )
                }
            }
        }
    }

    LaunchedEffect(postalCodeInfo) {
        postalCodeInfo?.let {
            errorMsg = ""
            prefecture = Prefecture(it.prefectureId, it.prefectureName)
            cityName = it.cityName
            houseNumberOrBuildingName = it.line1
            addressOther = it.line2
        }
    }

    // Copies the view model's list into local state whenever the list instance changes, feeding
    // the prefecture picker in JapanAddressFields.
    LaunchedEffect(allPrefectures) {
        prefectures = allPrefectures
    }

    RSPrimaryCard(
        padding = PaddingValues(
            start = 23.dp,
            top = 50.dp,
            end = 23.dp,
            bottom = 26.dp
        )
    ) {
        RSText(
            stringResource(R.string.enter_member_information),
            Modifier.fillMaxWidth(),
            22.sp,
            textAlign = TextAlign.Center
        )

        // The spacer sits inside the check so that an empty message leaves no gap.
        if (errorMsg.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(message = errorMsg)
        }

        Spacer(modifier = Modifier.height(23.dp))
        RSStepProgressBar(steps, currentStep)
        Spacer(modifier = Modifier.height(10.dp))
        // Renders the required-field note with its "＊" part in the special colour and without
        // underline.
        RSClickableText(
            text = stringResource(R.string.required_field_description),
            clickableText = "＊",
            color = colorResource(R.color.special),
            clickableTextDecoration = TextDecoration.None,
            fontSize = 13.sp
        )
        Spacer(modifier = Modifier.height(34.dp))

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            NameFields(
                lastName = lastName,
                firstName = firstName,
                focusManager = manager,
                onLastNameChange = { lastName = it },
                onFirstNameChange = { firstName = it }
            )
            KanaNameFields(
                lastNameKana = lastNameKana,
                firstNameKana = firstNameKana,
                focusManager = manager,
                onLastNameKanaChange = { lastNameKana = it },
                onFirstNameKanaChange = { firstNameKana = it }
            )
            DateOfBirthField(
                dateOfBirth = dateOfBirth,
                onDateOfBirthChange = { dateOfBirth = it }
            )
            GenderField(
                gender = gender,
                onGenderChange = { gender = it }
            )
            PhoneNumberFields(
                phoneNumber = phoneNumber,
                focusManager = manager,
                onPhoneNumberChange = { phoneNumber = it }
            )

            // Focus is cleared before switching, so a focused text field in the address block
            // about to be removed does not keep focus.
            RSLivingTypeSwitcher(
                livingType = livingType,
                onLivingTypeChange = {
                    manager.clearFocus()
                    livingType = it
                }
            )

            // The blanking assignments in each branch run during composition, so switching the
            // living type empties the other block's fields. Switching back therefore shows them
            // empty, not as they were typed.
            when (livingType) {
                LivingType.InJapan -> {
                    countryName = ""
                    foreignAddress = ""
                    // The action handler is given the view model and the address MutableState
                    // holders rather than their values, so anything it sets is what these fields
                    // and the Next check read.
                    JapanAddressFields(
                        postalCode = postalCode,
                        prefecture = prefecture,
                        prefectures = prefectures,
                        showPrefectures = showPrefectures,
                        city = cityName,
                        houseNumberOrBuildingName = houseNumberOrBuildingName,
                        addressOther = addressOther,
                        onAction = JapanAddressFieldActionLambda(
                            viewModel, cityNameState, houseNumberOrBuildingNameState, addressOtherState,
                            postalCodeState, showPrefecturesState, prefectureState
                        )
                    )
                }

                LivingType.OutsideJapan -> {
                    // Prefecture(0, "") has an empty name, which the InJapan check rejects until a
                    // real prefecture is chosen again.
                    prefecture = Prefecture(0, "")
                    postalCode = ""
                    cityName = ""
                    houseNumberOrBuildingName = ""
                    addressOther = ""
                    OutSideAddressField(
                        countryName = countryName,
                        foreignAddress = foreignAddress,
                        onCountryNameChange = { countryName = it },
                        onForeignAddressChange = { foreignAddress = it }
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(10.dp))

        // メール通知に関する文言
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // A null flag shows as unchecked. The callback ignores its argument and inverts the
            // current value, so null becomes true.
            RSCheckbox(
                text = stringResource(R.string.receive_email_push_notification),
                checked = isReceiveEmailPushNotification ?: false,
                onCheckedChange = {
                    isReceiveEmailPushNotification = !(isReceiveEmailPushNotification ?: false)
                }
            )
        }

        Spacer(modifier = Modifier.height(25.dp))
        ReferralCodeField(
            invitationCode = invitationCode,
            onReferralCodeChange = { invitationCode = it }
        )
        Spacer(modifier = Modifier.height(20.dp))

        // The submit handler receives every field's MutableState holder plus the view model and
        // navController, so it can read the values current at the moment of the click rather than
        // those captured at composition.
        RSButton(
            onClick = MemberInfoSubmitHandler(
                viewModel, navController, lastNameState, firstNameState, lastNameKanaState,
                firstNameKanaState, dateOfBirthState, genderState, phoneNumberState, livingTypeState,
                postalCodeState, prefectureState, cityNameState, houseNumberOrBuildingNameState,
                addressOtherState, countryNameState, foreignAddressState,
                isReceiveEmailPushNotificationState, invitationCodeState
            ),
            style = RSButtonStyle.Primary,
            enabled = enableNextButton.value,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(stringResource(R.string.next))
        }
    }

    // An error for which isCommonError is true leaves errorMsg unchanged; any other error puts its
    // errorMsg in the banner above. Loading draws a dialog over the card, and all remaining states
    // draw nothing.
    when (getPostalCodeUiState) {
        is UiState.Error -> {
            // The casts repeat the is-check because getPostalCodeUiState is a delegated property,
            // which Kotlin cannot smart-cast.
            if ((getPostalCodeUiState as UiState.Error).isCommonError()) {
            } else {
                errorMsg =
                    (getPostalCodeUiState as UiState.Error).errorMsg
            }
        }

        UiState.Loading -> {
            RSLoadingDialog()
        }

        else -> {
        }
    }
    // Handled the same way as the postal-code state, except that Success also opens the prefecture
    // picker.
    when (getPrefecturesUiState) {
        is UiState.Error -> {
            if ((getPrefecturesUiState as UiState.Error).isCommonError()) {
            } else {
                errorMsg =
                    (getPrefecturesUiState as UiState.Error).errorMsg
            }
        }

        UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // With key Unit the effect runs once each time the Success branch enters composition.
            // It does not re-run while the state stays Success, but runs again if the state leaves
            // Success and returns.
            LaunchedEffect(Unit) {
                showPrefectures = true
            }
        }

        else -> {
        }
    }
}
