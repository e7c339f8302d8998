/*
 * Collects a member's details for one step of a multi-step registration flow. Each input lives in
 * local Compose state, seeded from AppState.localRegisterFlow.memberInformation, and is written
 * back there only when Next is tapped, which then opens the review screen. Derived state chooses
 * the stored kana names and decides whether Next is enabled, based on the tenant/locale, the
 * register flow and whether the member lives in Japan. Lookups go through MemberInfoStepViewModel:
 * the screen starts each request, and the when blocks at the end react to the view model's UiState
 * flows. Those reactions fill address fields, open the prefecture or facility list, set the error
 * banner or show a loading dialog.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.LocalFacility
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.models.ui_actions.FacilityTriggeredFieldAction
import com.zalsavel.user_app.models.ui_actions.JapanAddressFieldAction
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSCheckbox
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSInviteCodeTextField
import com.zalsavel.user_app.ui.components.RSLivingTypeSwitcher
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSStepProgressBar
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.member_info_fields.DateOfBirthField
import com.zalsavel.user_app.ui.components.member_info_fields.FacilityTriggeredField
import com.zalsavel.user_app.ui.components.member_info_fields.GenderField
import com.zalsavel.user_app.ui.components.member_info_fields.JapanAddressFields
import com.zalsavel.user_app.ui.components.member_info_fields.KanaNameFields
import com.zalsavel.user_app.ui.components.member_info_fields.NameFieldsGranvistaEn
import com.zalsavel.user_app.ui.components.member_info_fields.NameFields
import com.zalsavel.user_app.ui.components.member_info_fields.OutSideAddressFieldGranvista
import com.zalsavel.user_app.ui.components.member_info_fields.PhoneNumberFields
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.utils.MyLocale
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.isCorrectHalfCharacter
import com.zalsavel.user_app.utils.extentions.isCorrectKanaFormat
import com.zalsavel.user_app.utils.extentions.toBirthdayLocalFormat
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat
import com.zalsavel.user_app.view_models.MemberInfoStepViewModel


import org.openapitools.client.models.Prefecture

/**
 * Takes the shared view model for lookups and the nav controller used to open the review screen.
 * The composable returns nothing; its only lasting output is the copy of memberInformation written
 * to AppState on Next.
 */
@Composable
fun MemberInfoStepGranvista(
    viewModel: MemberInfoStepViewModel,
    navController: NavHostController
) {
    // Passed to every text field group so keyboard actions can move or clear focus. The
    // living-type switch and the invite-code field also use it to drop focus.
    val focusManager: FocusManager = LocalFocusManager.current
    // True only for the Granvista tenant with the English locale. It switches to the romaji name
    // fields, hides the kana fields, tightens name validation and changes how the kana values are
    // seeded and derived. It is read again on every recomposition, but the remember blocks below
    // capture the value from the first composition.
    val isEnglish = (AppState.envConfig.currentTenant == Tenant.Granvista
            && AppState.localeConfig.currentLocaleCode == MyLocale.English.code)
    val flow = AppState.localRegisterFlow.flow
    // The index is ignored, so this is a plain map. Each step is a string resource id resolved to
    // the label shown in the progress bar.
    val steps = AppState.localRegisterFlow.steps.mapIndexed { _, step ->
        stringResource(step)
    }
    val currentStep = AppState.localRegisterFlow.currentStep

    // These are plain remember, not rememberSaveable. If the composition is recreated they are
    // reseeded from memberInformation, which this screen updates only on Next.
    val lastName = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.lastName) }
    val firstName = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.firstName) }
    // English mode has no kana inputs, so an empty stored kana falls back to the stored last name.
    // For example, stored lastName "Smith" with lastNameKana "" seeds "Smith"; in Japanese mode
    // the stored kana is used as is.
    val lastNameKana = remember {
        mutableStateOf(
            if (isEnglish) {
                AppState.localRegisterFlow.memberInformation.lastNameKana.ifEmpty {
                    AppState.localRegisterFlow.memberInformation.lastName
                }
            } else {
                AppState.localRegisterFlow.memberInformation.lastNameKana
            }
        )
    }
    val firstNameKana = remember {
        mutableStateOf(
            if (isEnglish) {
                AppState.localRegisterFlow.memberInformation.firstNameKana.ifEmpty {
                    AppState.localRegisterFlow.memberInformation.firstName
                }
            } else {
                AppState.localRegisterFlow.memberInformation.firstNameKana
            }
        )
    }
    // The kana name that is validated and saved. For English with NotEnrolled it follows the typed
    // last name, so editing "Smith" to "Smyth" saves "Smyth" as kana. In every other case it is
    // lastNameKana, which in English mode has no input and keeps its seeded value. The remember
    // keys rebuild the derivedStateOf whenever any input changes.
    val finalLastNameKana by remember(isEnglish, lastName.value, lastNameKana.value, flow) {
        derivedStateOf {
            if (isEnglish && flow == RegisterFlow.NotEnrolled) {
                lastName.value
            } else {
                lastNameKana.value
            }
        }
    }
    // Same rule as finalLastNameKana, applied to the first name.
    val finalFirstNameKana by remember(isEnglish, firstName.value, firstNameKana.value, flow) {
        derivedStateOf {
            if (isEnglish && flow == RegisterFlow.NotEnrolled) {
                firstName.value
            } else {
                firstNameKana.value
            }
        }
    }
    // The stored birthday is in server format and is shown in local format. The Next handler
    // converts it back with toBirthdayServerFormat before saving.
    val dateOfBirth = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.birthday.toBirthdayLocalFormat()) }
    // A null stored gender shows as UnAnswer, so the gender field always has a selection.
    val gender = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.gender ?: Gender.UnAnswer) }
    val phoneNumber = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.phoneNumber) }
    val isForeignCountryStatus = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.isForeignCountry) }
    val postalCode = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.postalCode) }
    val prefecture = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.prefecture) }
    // Local copies of the view model's prefecture and facility lists; the keyed LaunchedEffects
    // below refresh them.
    val prefectures = remember { mutableStateOf<List<Prefecture>>(listOf()) }
    val facilities = remember { mutableStateOf<List<LocalFacility>>(listOf()) }
    // Unlike the field values, these dropdown open flags use rememberSaveable and so survive
    // saved-state restoration.
    val showPrefectures = rememberSaveable { mutableStateOf(false) }
    val showFacilities = rememberSaveable { mutableStateOf(false) }
    val city = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.cityName) }
    val houseNumberOrBuilding = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.houseNumberOrBuildingName) }
    val addressOther = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.addressOther) }
    val countryName = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.countryName) }
    val foreignAddress = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.foreignAddress) }
    // When no mail-delivery choice is stored, new members (NotEnrolled) start opted in and the
    // other flows start opted out. A stored true or false is kept as is.
    val isEmailAgree = remember {
        mutableStateOf(
            when(flow) {
                RegisterFlow.NotEnrolled -> AppState.localRegisterFlow.memberInformation.mailDeliveryFlag ?: true
                else -> AppState.localRegisterFlow.memberInformation.mailDeliveryFlag ?: false
            }
        )
    }
    val facilityTriggered = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.triggerFacility) }
    // The error banner is filled from non-common UiState errors. Only a successful postal-code
    // lookup clears it again.
    val errorMsg = remember { mutableStateOf("") }
    // The invite code is shown only to new members, and only the NotEnrolled branch of the Next
    // handler saves it.
    val showReferredCode: Boolean = (flow == RegisterFlow.NotEnrolled)
    val referredCode = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.referralCode) }

    // These are read from the view model on every recomposition. The LaunchedEffects keyed on them
    // rerun when a recomposition sees a value that is not equal to the previous key.
    val postalCodeInfo = viewModel.postalCodeInfo
    val allPrefectures = viewModel.allPrefectures
    val allFacilities = viewModel.allFacilities
    val userPrefectureInfo = viewModel.userPrefectureInfo

    // collectAsState turns each flow into Compose state, so every status change recomposes the
    // screen and reruns the when blocks at the end of this function.
    val postalCodeUiState = viewModel.getPostalCodeUiState.collectAsState().value
    val getPrefecturesUiState = viewModel.getPrefecturesUiState.collectAsState().value
    val getFacilitiesUiState = viewModel.getFacilitiesUiState.collectAsState().value
    val getUserPrefectureUiState = viewModel.getUserPrefectureUiState.collectAsState().value

    // The card gets vertical padding only; the inner columns add 23dp of horizontal padding
    // themselves.
    val stepPadding: PaddingValues = PaddingValues(
        start = 0.dp,
        top = 50.dp,
        end = 0.dp,
        bottom = 26.dp
    )

    // The remember has no keys, so isEnglish and flow are fixed at first composition.
    // derivedStateOf recomputes when any state read inside changes, including the two delegated
    // final kana values. The button turns on only when the shared name rule and the rule for the
    // current living type and flow both hold.
    val enableNextButton by remember {
        derivedStateOf {
            // In English mode the romaji names must also pass isCorrectKanaFormat; otherwise
            // non-empty names are enough.
            val isCommonUiValid = if (isEnglish) {
                lastName.value.isNotEmpty() &&
                        firstName.value.isNotEmpty() &&
                        lastName.value.isCorrectKanaFormat() &&
                        firstName.value.isCorrectKanaFormat()
            } else {
                lastName.value.isNotEmpty() && firstName.value.isNotEmpty()
            }

            // Because each when here is an expression with no else branch, the listed LivingType
            // and RegisterFlow values must cover every case. A new enum value would therefore have
            // to be handled here.
            return@derivedStateOf when (isForeignCountryStatus.value) {
                LivingType.OutsideJapan -> when (flow) {
                    // Outside Japan needs both kana names non-empty and well formed, a birth date,
                    // a phone number of at least 9 characters, a country and a foreign address.
                    // For example, phone "09012345" has 8 characters and keeps Next disabled.
                    RegisterFlow.AlreadyJoined, RegisterFlow.ForgotMembershipNumber -> isCommonUiValid &&
                            finalLastNameKana.isNotEmpty() &&
                            finalLastNameKana.isCorrectKanaFormat() &&
                            finalFirstNameKana.isNotEmpty() &&
                            finalFirstNameKana.isCorrectKanaFormat() &&
                            dateOfBirth.value.isNotEmpty() &&
                            phoneNumber.value.length >= 9 &&
                            countryName.value.isNotEmpty() &&
                            foreignAddress.value.isNotEmpty()

                    // New members living abroad must also have picked a triggering facility with a
                    // non-empty name.
                    RegisterFlow.NotEnrolled -> isCommonUiValid &&
                            finalLastNameKana.isNotEmpty() &&
                            finalLastNameKana.isCorrectKanaFormat() &&
                            finalFirstNameKana.isNotEmpty() &&
                            finalFirstNameKana.isCorrectKanaFormat() &&
                            dateOfBirth.value.isNotEmpty() &&
                            phoneNumber.value.length >= 9 &&
                            countryName.value.isNotEmpty() &&
                            foreignAddress.value.isNotEmpty() &&
                            facilityTriggered.value.name.isNotEmpty()
                }

                // In Japan the postal code must be exactly 7 characters and the prefecture name,
                // city and house number must be non-empty; addressOther is optional. A prefecture
                // reset to Prefecture(0, "") by a short postal code therefore keeps Next disabled
                // until a lookup succeeds.
                LivingType.InJapan -> when (flow) {
                    RegisterFlow.AlreadyJoined, RegisterFlow.ForgotMembershipNumber -> isCommonUiValid &&
                            finalLastNameKana.isNotEmpty() &&
                            finalLastNameKana.isCorrectKanaFormat() &&
                            finalFirstNameKana.isNotEmpty() &&
                            finalFirstNameKana.isCorrectKanaFormat() &&
                            dateOfBirth.value.isNotEmpty() &&
                            phoneNumber.value.length >= 9 &&
                            postalCode.value.length == 7 &&
                            prefecture.value.name.isNotEmpty() &&
                            city.value.isNotEmpty() &&
                            houseNumberOrBuilding.value.isNotEmpty()

                    // New members in Japan additionally need a non-empty triggering facility, as
                    // in the outside-Japan case.
                    RegisterFlow.NotEnrolled -> isCommonUiValid &&
                            finalLastNameKana.isNotEmpty() &&
                            finalLastNameKana.isCorrectKanaFormat() &&
                            finalFirstNameKana.isNotEmpty() &&
                            finalFirstNameKana.isCorrectKanaFormat() &&
                            dateOfBirth.value.isNotEmpty() &&
                            phoneNumber.value.length >= 9 &&
                            postalCode.value.length == 7 &&
                            prefecture.value.name.isNotEmpty() &&
                            city.value.isNotEmpty() &&
                            houseNumberOrBuilding.value.isNotEmpty() &&
                            facilityTriggered.value.name.isNotEmpty()
                }
            }
        }
    }

    // Keyed on Unit, so this runs once each time the screen enters composition. Only the
    // pre-filled flows ask for the user's prefecture, using the id of the stored prefecture; the
    // effect keyed on userPrefectureInfo applies the result.
    LaunchedEffect(key1 = Unit) {
        viewModel.getCountryPrefectures()

        when (flow) {
            RegisterFlow.AlreadyJoined, RegisterFlow.ForgotMembershipNumber -> {
                viewModel.getUserPrefectures(prefecture.value.id)
            }
            else -> {}
        }
    }

    // Copies the view model's prefecture list into local state whenever a recomposition sees a
    // different list.
    LaunchedEffect(key1 = allPrefectures) {
        prefectures.value = allPrefectures
    }

    LaunchedEffect(key1 = allFacilities) {
        facilities.value = allFacilities
    }

    // The looked-up prefecture replaces the local one only in the two pre-filled flows and only
    // when the result is non-null.
    LaunchedEffect(key1 = userPrefectureInfo) {
        when (flow) {
            RegisterFlow.AlreadyJoined, RegisterFlow.ForgotMembershipNumber -> {
                userPrefectureInfo?.let {
                    prefecture.value = it
                }
            }
            else -> {}
        }
    }

    RSPrimaryCard(
        contentPadding = stepPadding
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 23.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The screen heading, centered over the full width.
            RSText(
                text = stringResource(R.string.enter_member_information),
                modifier = Modifier
                    .fillMaxWidth(),
                fontSize = 22.sp,
                textAlign = TextAlign.Center
            )
            // The banner and its spacer take up space only while errorMsg is non-empty.
            if(errorMsg.value.isNotEmpty()) {
                Spacer(modifier = Modifier.height(20.dp))
                RSErrorMessage(
                    errorMsg = errorMsg.value
                )
            }
            Spacer(modifier = Modifier.height(23.dp))
            RSStepProgressBar(
                steps = steps,
                currentStep = currentStep
            )
            // The required-field note, with its full-width asterisk drawn in the special color and
            // without underline.
            RSClickableText(
                text = stringResource(R.string.required_field_description),
                clickableText = "＊",
                clickableTextColor = colorResource(R.color.special),
                clickableTextDecoration = TextDecoration.None,
                fontSize = 13.sp
            )
            Spacer(modifier = Modifier.height(34.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // English input accepts an edit only when the new text is empty or its final
                // character passes isCorrectHalfCharacter. Otherwise the state keeps its previous
                // value and the field does not change.
                if (isEnglish) {
                    NameFieldsGranvistaEn(
                        lastName = lastName.value,
                        firstName = firstName.value,
                        focusManager = focusManager,
                        onLastNameChange = {
                            if(it.isEmpty() || it.last().isCorrectHalfCharacter()) lastName.value = it
                        },
                        onFirstNameChange = {
                            if (it.isEmpty() || it.last().isCorrectHalfCharacter()) firstName.value = it
                        }
                    )
                } else {
                    // Non-English names are stored exactly as typed; only the non-empty check in
                    // enableNextButton applies.
                    NameFields(
                        lastName = lastName.value,
                        firstName = firstName.value,
                        focusManager = focusManager,
                        onLastNameChange = { lastName.value = it },
                        onFirstNameChange = { firstName.value = it }
                    )
                }
                // Kana inputs exist only outside English mode; in English the kana values come
                // from the seeded or derived names above.
                if (!isEnglish) {
                    KanaNameFields(
                        lastNameKana = lastNameKana.value,
                        firstNameKana = firstNameKana.value,
                        focusManager = focusManager,
                        onLastNameKanaChange = { lastNameKana.value = it },
                        onFirstNameKanaChange = { firstNameKana.value = it }
                    )
                }
                // Flows other than NotEnrolled start from member data already on record, so the
                // date field gets the pre-filled flag and shows its read-only label.
                val isPreFilled = (flow != RegisterFlow.NotEnrolled)
                DateOfBirthField(
                    dateOfBirth.value,
                    false,
                    isPreFilled,
                    { dateOfBirth.value = it },
                    isShowReadOnlyLabel = isPreFilled
                )
                GenderField(
                    gender = gender.value,
                    onGenderChange = { gender.value = it }
                )
                PhoneNumberFields(
                    phoneNumber = phoneNumber.value,
                    focusManager = focusManager,
                    onPhoneNumberChange = { phone -> phoneNumber.value = phone }
                )
                // Switching living type also clears focus, because the address fields below are
                // swapped for the other set.
                RSLivingTypeSwitcher(
                    livingType = isForeignCountryStatus.value,
                    onLivingTypeChange = { status ->
                        isForeignCountryStatus.value = status
                        focusManager.clearFocus()
                    }
                )
                // Each branch blanks the other address set while composing, and does so on every
                // recomposition. As a result the saved record carries only one address kind, and
                // switching back shows empty fields.
                when (isForeignCountryStatus.value) {
                    LivingType.InJapan -> {
                        // clear OutSide Address Info data
                        countryName.value = ""
                        foreignAddress.value = ""
                        JapanAddressFields(
                            postalCode = postalCode.value,
                            prefecture = prefecture.value,
                            prefectures = prefectures.value,
                            showPrefectures = showPrefectures.value,
                            city = city.value,
                            houseNumberOrBuildingName = houseNumberOrBuilding.value,
                            addressOther = addressOther.value,
                            onAction = { action ->
                                if (action !is JapanAddressFieldAction.ChangePostalCode) {
                                    // Every address action except a postal-code change goes to the
                                    // handler built by JapanAddressFieldActionLambda with this
                                    // screen's address states. The return then skips the
                                    // postal-code logic below.
                                    JapanAddressFieldActionLambda(
                                        viewModel, city, houseNumberOrBuilding, addressOther,
                                        postalCode, showPrefectures, prefecture
                                    )(action)
                                    return@JapanAddressFields
                                }
                                val cleanPostalCode = action.postalCode
                                if (cleanPostalCode.length == 7) {
                                    // A 7-character code starts the lookup. A longer one is
                                    // dropped, so the stored code never exceeds 7. A shorter one
                                    // resets the view model's lookup state and closes the
                                    // prefecture list.
                                    viewModel.getPostalCodeInfo(cleanPostalCode)
                                } else if (cleanPostalCode.length > 7) {
                                    // Returning before the assignment leaves the previous code in
                                    // place, e.g. a paste of 8 digits is ignored.
                                    return@JapanAddressFields
                                } else {
                                    viewModel.resetUiState()
                                    showPrefectures.value = false
                                    // The prefecture is reset to id 0 with an empty name, which
                                    // fails the prefecture check in enableNextButton.
                                    prefecture.value = Prefecture(0, "")
                                }
                                postalCode.value = cleanPostalCode
                            }
                        )
                    }

                    LivingType.OutsideJapan -> {
                        // clear Japan Address Info data
                        postalCode.value = ""
                        // Writing these blanks means the Next handler saves empty Japan address
                        // fields for members living abroad.
                        prefecture.value = Prefecture(0, "")
                        city.value = ""
                        houseNumberOrBuilding.value = ""
                        addressOther.value = ""
                        // The country choices are read straight from the view model's
                        // countriesList on each recomposition.
                        OutSideAddressFieldGranvista(
                            countryName = countryName.value,
                            foreignAddress = foreignAddress.value,
                            countries = viewModel.countriesList.value,
                            onChangeCountryName = { countryName.value = it },
                            onChangeForeignAddress = { foreignAddress.value = it }
                        )
                    }
                }
            }
            if (showReferredCode) {
                Spacer(modifier = Modifier.height(20.dp))
                // A number keyboard is used, and any keyboard action just clears focus, since this
                // is the last text input.
                RSInviteCodeTextField(
                    value = referredCode.value,
                    placeHolder = stringResource(R.string.invite_member_code),
                    singleLine = true,
                    onValueChange = { referredCode.value = it },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    ),
                    keyboardActions = KeyboardActions(
                        onAny = {
                            focusManager.clearFocus()
                        }
                    )
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // The handler ignores the value passed in and negates the current state, so each tap
            // flips it.
            RSCheckbox(
                text = stringResource(R.string.receive_email_push_notification),
                checked = isEmailAgree.value,
                onCheckedChange = { isEmailAgree.value = !isEmailAgree.value }
            )
            Spacer(Modifier.height(25.dp))
        }

        // Placed between the two padded columns, so it does not get their 23dp horizontal padding;
        // new members only.
        if(flow == RegisterFlow.NotEnrolled) {
            AllowNotificationBonus()
            Spacer(modifier = Modifier.height(25.dp))
        }

        Column(
            modifier = Modifier.padding(horizontal = 23.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            if(flow == RegisterFlow.NotEnrolled) {
                // GetFacilities starts the request, and the success branch of the
                // getFacilitiesUiState block opens the list. Selecting a facility clears the view
                // model's facility list, stores the choice and closes the list. The stored
                // choice's name seeds the field.
                FacilityTriggeredField(
                    initFacilityName = facilityTriggered.value.name,
                    facilities = facilities.value,
                    showFacilities = showFacilities.value,
                    onAction = { action ->
                        when (action) {
                            FacilityTriggeredFieldAction.GetFacilities -> viewModel.getAllFacilities_2()
                            FacilityTriggeredFieldAction.CloseFacilityList -> showFacilities.value = false
                            is FacilityTriggeredFieldAction.SelectFacility -> {
                                viewModel.removeAllFacilities()
                                facilityTriggered.value = action.facility
                                showFacilities.value = false
                            }
                        }
                    }
                )
            }

            Spacer(modifier = Modifier.height(20.dp))

            // Can fire only while enableNextButton holds, so the saved record always passes the
            // checks for the current living type and flow. The kana saved are the final values, so
            // English NotEnrolled stores the romaji names as kana.
            RSButton(
                onClick = {
                    when(flow) {
                        // Both branches copy the stored MemberInformation with the entered fields.
                        // Only NotEnrolled stores the triggering facility and referral code.
                        RegisterFlow.AlreadyJoined, RegisterFlow.ForgotMembershipNumber -> {
                            // save info to AppState.LocalRegisterFlow
                            AppState.localRegisterFlow.memberInformation = AppState.localRegisterFlow.memberInformation.copy(
                                lastName = lastName.value,
                                firstName = firstName.value,
                                lastNameKana = finalLastNameKana,
                                firstNameKana = finalFirstNameKana,
                                birthday = dateOfBirth.value.toBirthdayServerFormat(),
                                gender = gender.value,
                                phoneNumber = phoneNumber.value,
                                prefecture = prefecture.value,
                                postalCode = postalCode.value,
                                cityName = city.value,
                                houseNumberOrBuildingName = houseNumberOrBuilding.value,
                                addressOther = addressOther.value,
                                countryName = countryName.value,
                                foreignAddress = foreignAddress.value,
                                isForeignCountry = isForeignCountryStatus.value,
                                mailDeliveryFlag = isEmailAgree.value
                            )

                            // navigate to the member info review screen
                            navController.navigate(NavRoute.MemberInfoRegisterReview.path) {
                                // launchSingleTop keeps repeated taps from stacking several
                                // review screens.
                                launchSingleTop = true
                            }
                        }
                        RegisterFlow.NotEnrolled -> {
                            // save info to AppState.LocalRegisterFlow
                            AppState.localRegisterFlow.memberInformation = AppState.localRegisterFlow.memberInformation.copy(
                                lastName = lastName.value,
                                firstName = firstName.value,
                                lastNameKana = finalLastNameKana,
                                firstNameKana = finalFirstNameKana,
                                birthday = dateOfBirth.value.toBirthdayServerFormat(),
                                gender = gender.value,
                                phoneNumber = phoneNumber.value,
                                prefecture = prefecture.value,
                                postalCode = postalCode.value,
                                cityName = city.value,
                                houseNumberOrBuildingName = houseNumberOrBuilding.value,
                                addressOther = addressOther.value,
                                countryName = countryName.value,
                                foreignAddress = foreignAddress.value,
                                isForeignCountry = isForeignCountryStatus.value,
                                mailDeliveryFlag = isEmailAgree.value,
                                triggerFacility = facilityTriggered.value,
                                referralCode = referredCode.value
                            )

                            // navigate to the member info review screen
                            navController.navigate(NavRoute.MemberInfoRegisterReview.path) {
                                launchSingleTop = true
                            }
                        }
                    }
                },
                style = RSButtonStyle.Primary,
                modifier = Modifier.fillMaxWidth(),
                enabled = enableNextButton
            ) {
                RSText(
                    text = stringResource(R.string.next_step),
                    color = MaterialTheme.colorScheme.background
                )
            }
        }
    }

    // These whens run after the card is composed, so any loading dialog is drawn over the form.
    when(val state = postalCodeUiState) {
        is UiState.Success -> {
            // The key is postalCodeInfo, so the fill runs when Success is first composed and again
            // if the info changes while still in Success. It clears the error banner and
            // overwrites prefecture, city, house number and addressOther. Missing values fall back
            // to id 0 and empty text, which keeps Next disabled.
            LaunchedEffect(key1 = postalCodeInfo) {
                errorMsg.value = ""
                prefecture.value = Prefecture(
                    id = postalCodeInfo?.prefectureId ?: 0,
                    name = postalCodeInfo?.prefectureName ?: ""
                )
                city.value = postalCodeInfo?.cityName ?: ""
                houseNumberOrBuilding.value = postalCodeInfo?.line1 ?: ""
                addressOther.value = postalCodeInfo?.line2 ?: ""
            }
        }

        is UiState.Error -> {
            // Errors for which isCommonError is true do not set the banner. The assignment runs
            // during composition, so it repeats on each recomposition while the state stays Error.
            if (!state.isCommonError())
                errorMsg.value = state.errorMsg
        }

        UiState.Loading -> {
            // Shown for as long as the postal-code lookup is Loading, blocking edits.
            RSLoadingDialog()
        }

        else -> {}
    }

    when(val state = getPrefecturesUiState) {
        is UiState.Success -> {
            // This effect leaves composition when the state moves off Success, so each later
            // Success opens the prefecture list again.
            LaunchedEffect(Unit) {
                showPrefectures.value = true
            }
        }

        is UiState.Error -> {
            if (!state.isCommonError())
                errorMsg.value = state.errorMsg
        }

        UiState.Loading -> {
            RSLoadingDialog()
        }

        else -> {}
    }

    when(val state = getFacilitiesUiState) {
        is UiState.Success -> {
            // Same pattern as the prefecture list: each new Success opens the facility list once.
            LaunchedEffect(Unit) {
                showFacilities.value = true
            }
        }

        is UiState.Error -> {
            if (!state.isCommonError())
                errorMsg.value = state.errorMsg

            // Only the facility error path also calls resetUiState, and it does so during
            // composition.
            viewModel.resetUiState()
        }

        UiState.Loading -> {
            RSLoadingDialog()
        }

        else -> {}
    }

    // Both pre-filled flows request the user's prefecture, but only AlreadyJoined shows a loading
    // dialog while it runs.
    when(getUserPrefectureUiState) {
        UiState.Loading -> {
            if (flow == RegisterFlow.AlreadyJoined) {
                RSLoadingDialog()
            }
        }

        else -> {}
    }
}
