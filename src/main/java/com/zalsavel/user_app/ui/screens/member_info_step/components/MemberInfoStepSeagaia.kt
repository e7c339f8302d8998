/*
 * Collects a member's profile for one registration step as a Compose screen. It reads the starting
 * values from the shared register-flow member record, keeps each field in its own state holder and
 * works out from those states whether Next is enabled. The address section shows either Japanese
 * or overseas fields, depending on the living-type switch, and clears the fields of the other
 * kind. Postal-code lookup and prefecture loading run through the view model, whose UI states
 * drive a loading dialog, an error line or filled-in address fields. The Next button and the
 * Japanese address actions get the raw state holders, so they can read and write the same values
 * the fields show.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSCheckbox
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSInviteCodeTextField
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
import com.zalsavel.user_app.ui.theme.notoSanJpBold
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.DateTimeUtils
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.extentions.isCorrectKanaFormat
import com.zalsavel.user_app.utils.extentions.toBirthdayLocalFormat
import com.zalsavel.user_app.utils.extentions.toBirthdayServerFormat
import com.zalsavel.user_app.view_models.MemberInfoStepViewModel
import org.openapitools.client.models.Prefecture

@Composable
fun MemberInfoStepSeagaia(
    viewModel: MemberInfoStepViewModel,
    navController: NavHostController
) {
    val localFocusManager = LocalFocusManager.current
    val registerFlow = AppState.localRegisterFlow.flow
    // Each step entry is a string resource id, resolved here to text for the progress bar.
    val steps = AppState.localRegisterFlow.steps.map { stringResource(it) }
    val currentStep = AppState.localRegisterFlow.currentStep
    // Only seeds the initial values below; edits go into the local states, not back into this
    // record.
    val member = AppState.localRegisterFlow.memberInformation

    // Holders are kept as State objects, not just delegated vars, because the submit handler and
    // the address action object take the holders themselves.
    val lastNameState = remember { mutableStateOf(member.lastName) }

    var lastName by lastNameState
    val firstNameState = remember { mutableStateOf(member.firstName) }
    var firstName by firstNameState
    val lastNameKanaState = remember { mutableStateOf(member.lastNameKana) }
    var lastNameKana by lastNameKanaState
    val firstNameKanaState = remember { mutableStateOf(member.firstNameKana) }
    var firstNameKana by firstNameKanaState
    val dateOfBirthState = remember { mutableStateOf(member.birthday.toBirthdayLocalFormat()) }
    var dateOfBirth by dateOfBirthState
    val genderState = remember { mutableStateOf(member.gender) }
    var gender by genderState
    val phoneNumberState = remember { mutableStateOf(member.phoneNumber) }
    var phoneNumber by phoneNumberState
    val livingTypeState = remember { mutableStateOf(member.isForeignCountry()) }
    var livingType by livingTypeState
    val postalCodeState = remember { mutableStateOf(member.postalCode) }
    var postalCode by postalCodeState
    val prefectureState = remember { mutableStateOf(member.prefecture) }
    var prefecture by prefectureState
    // Filled from the view model by the first LaunchedEffect below; starts empty, so the
    // prefecture list has no entries until the view model supplies them.
    var prefectures by remember { mutableStateOf<List<Prefecture>>(emptyList()) }
    // Saveable, unlike its neighbours, so an open prefecture picker stays open across
    // configuration changes.
    val showPrefecturesState = rememberSaveable { mutableStateOf(false) }
    var showPrefectures by showPrefecturesState
    val cityState = remember { mutableStateOf(member.cityName) }
    var city by cityState
    val houseNumberOrBuildingNameState = remember { mutableStateOf(member.houseNumberOrBuildingName) }
    var houseNumberOrBuildingName by houseNumberOrBuildingNameState
    val addressOtherState = remember { mutableStateOf(member.addressOther) }
    var addressOther by addressOtherState
    val countryNameState = remember { mutableStateOf(member.countryName) }
    var countryName by countryNameState
    val foreignAddressState = remember { mutableStateOf(member.foreignAddress) }
    var foreignAddress by foreignAddressState
    val isReceiveEmailPushNotificationState = remember {
        mutableStateOf(
            when (AppState.localRegisterFlow.flow) {
                // Only NotEnrolled turns a missing flag into true. Other flows keep null, which
                // the checkbox shows as unchecked and which Next sends as false until the user
                // taps it.
                RegisterFlow.NotEnrolled -> member.mailDeliveryFlag ?: true
                else -> member.mailDeliveryFlag
            }
        )
    }
    var isReceiveEmailPushNotification: Boolean? by isReceiveEmailPushNotificationState

    val referralCodeState = remember { mutableStateOf(member.referralCode) }

    var referralCode by referralCodeState
    val specialDateState = remember { mutableStateOf(member.specialDate.toBirthdayLocalFormat()) }
    var specialDate by specialDateState
    var errorMsg by remember { mutableStateOf("") }
    // collectAsState makes the screen recompose on each new lookup state; the when blocks at the
    // end react to it.
    val getPostalCodeUiState = viewModel.getPostalCodeUiState.collectAsState().value
    val getPrefecturesUiState = viewModel.getPrefecturesUiState.collectAsState().value
    val postalCodeInfo = viewModel.postalCodeInfo
    val listPrefectures = viewModel.allPrefectures
    val userPrefectureInfo = viewModel.userPrefectureInfo
    val isShowReferralCode = registerFlow == RegisterFlow.NotEnrolled
    // Based on the stored member values rather than the editable states, so read-only is fixed by
    // what the record held on entry: both names set and a flow where disableEditByRegisterFlow is
    // true.
    val isInputNameAndKanaName = member.lastName.isNotEmpty() &&
            member.firstName.isNotEmpty() &&
            disableEditByRegisterFlow(registerFlow)
    val isInputNameAndKanaKana = member.lastNameKana.isNotEmpty() &&
            member.firstNameKana.isNotEmpty() &&
            disableEditByRegisterFlow(registerFlow)
    val disableFieldByFlow = disableEditByRegisterFlow(registerFlow)
    // Computed once; the anniversary field stays read-only only if a date already existed and the
    // flow disables editing.
    val specialDateValidationForUpdate by rememberSaveable {
        mutableStateOf(member.specialDate.isNotEmpty() && disableEditByRegisterFlow(registerFlow))
    }
    // Kept in state so the derived Next check sees it; the birthday change handler recomputes it
    // on every edit.
    var dateValid by remember {
        mutableStateOf(DateTimeUtils.validateDateFromString(dateOfBirth.toBirthdayServerFormat()))
    }
    // An empty anniversary counts as valid, because the field is optional.
    var specialDateValid by remember {
        mutableStateOf(
            if (specialDate.isEmpty()) true else DateTimeUtils.validateDateFromString(
                specialDate.toBirthdayServerFormat()
            )
        )
    }

    // derivedStateOf re-evaluates whenever any state it reads changes, and Next is enabled only
    // when every rule of the selected living type holds. Phone needs at least 9 characters and the
    // postal code exactly 7: "1234567" passes, while "123-4567" has 8 characters and fails.
    val isNextButtonEnable = remember {
        derivedStateOf {
            when (livingType) {
                LivingType.InJapan -> {
                    lastName.isNotEmpty() &&
                            firstName.isNotEmpty() &&
                            lastNameKana.isNotEmpty() &&
                            lastNameKana.isCorrectKanaFormat() &&
                            firstNameKana.isNotEmpty() &&
                            firstNameKana.isCorrectKanaFormat() &&
                            gender != null &&
                            dateValid &&
                            (specialDate.isEmpty() || specialDateValid) &&
                            phoneNumber.length >= 9 &&
                            postalCode.length == 7 &&
                            prefecture.name.isNotEmpty() &&
                            city.isNotEmpty() &&
                            houseNumberOrBuildingName.isNotEmpty()
                }

                // Same personal-field rules as InJapan, but postal code, prefecture, city and
                // house number are replaced by country name and foreign address.
                LivingType.OutsideJapan -> {
                    lastName.isNotEmpty() &&
                            firstName.isNotEmpty() &&
                            lastNameKana.isNotEmpty() &&
                            lastNameKana.isCorrectKanaFormat() &&
                            firstNameKana.isNotEmpty() &&
                            firstNameKana.isCorrectKanaFormat() &&
                            gender != null &&
                            dateValid &&
                            (specialDate.isEmpty() || specialDateValid) &&
                            phoneNumber.length >= 9 &&
                            countryName.isNotEmpty() &&
                            foreignAddress.isNotEmpty()
                }
            }
        }
    }

    /** clear the address fields of the unselected living type **/
    fun resetJapanAddressInfo() {
        // Prefecture(0, "") has a blank name, so the prefecture check of the InJapan rule fails
        // until a new one is chosen or looked up.
        postalCode = ""; prefecture = Prefecture(0, ""); city = ""
        houseNumberOrBuildingName = ""; addressOther = ""
    }

    fun resetOutsideAddressInfo() {
        countryName = "";   foreignAddress = ""
    }
    /** on effect functions **/
    LaunchedEffect(listPrefectures){
        prefectures = listPrefectures
    }
    // In the AlreadyJoined and ForgotMembershipNumber flows, a non-null userPrefectureInfo
    // replaces the current prefecture; a null value leaves it alone.
    LaunchedEffect(userPrefectureInfo) {
        when (registerFlow) {
            RegisterFlow.AlreadyJoined,
            RegisterFlow.ForgotMembershipNumber -> userPrefectureInfo?.let { prefecture = it }

            else -> {}
        }
    }
    // Runs once when the screen enters composition and requests prefecture data for the stored
    // prefecture id, but only in the two existing-member flows.
    LaunchedEffect(Unit) {
        when (registerFlow) {
            RegisterFlow.AlreadyJoined,
            RegisterFlow.ForgotMembershipNumber -> viewModel.getUserPrefectures(prefecture.id)

            else -> {}
        }
    }

    RSPrimaryCard(
        contentPadding = PaddingValues(start = 24.dp, top = 50.dp, end = 24.dp, bottom = 36.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Header text, then the step bar showing the position in the register flow.
        RSText(
            text = stringResource(R.string.enter_member_information),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(23.dp))
        RSStepProgressBar(steps = steps, currentStep = currentStep)
        /* Description */
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Text(
                text = buildAnnotatedString {
                    // Builds "[＊]" with the brackets in the normal text colour and only the
                    // asterisk in the primary colour, followed by a space and the description
                    // string.
                    withStyle(SpanStyle(color = colorResource(R.color.normal_text))) {
                        append("[")
                    }
                    withStyle(SpanStyle(color = colorResource(R.color.primary))) {
                        append("＊")
                    }
                    withStyle(SpanStyle(color = colorResource(R.color.normal_text))) {
                        append("]")
                    }
                    append(" ${stringResource(R.string.profile_description_seagaia)}")
                },
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = notoSanJpBold,
                    lineHeight = 28.sp,
                    platformStyle = PlatformTextStyle(includeFontPadding = false)
                )
            )
        }
        // The error row and its spacer take up no space while errorMsg is empty.
        if (errorMsg.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(errorMsg, textAlign = TextAlign.Center)
        }
        Spacer(modifier = Modifier.height(27.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            /* FirstName and LastName fields */
            NameFields(
                lastName = lastName,
                firstName = firstName,
                focusManager = localFocusManager,
                onLastNameChange = { lastName = it },
                onFirstNameChange = { firstName = it },
                titleStyle = RSTextStyle.Label,
                required = true,
                readOnly = isInputNameAndKanaName
            )
            /* FirstNameKana and LastNameKana fields */
            KanaNameFields(
                lastNameKana = lastNameKana,
                firstNameKana = firstNameKana,
                focusManager = localFocusManager,
                onLastNameKanaChange = { lastNameKana = it },
                onFirstNameKanaChange = { firstNameKana = it },
                titleStyle = RSTextStyle.Label,
                required = true,
                readOnly = isInputNameAndKanaKana
            )
            // Read-only in flows where disableEditByRegisterFlow is true. Every edit updates the
            // shown text and recomputes dateValid from the server-format string, which feeds the
            // Next check.
            DateOfBirthTextField(
                dateOfBirth = dateOfBirth,
                readOnly = disableFieldByFlow,
                onDateOfBirthChange = { dob ->
                    /* Change date of birth */
                    dateOfBirth = dob
                    dateValid = DateTimeUtils.validateDateFromString(date = dateOfBirth.toBirthdayServerFormat())
                },
                titleStyle = RSTextStyle.Label
            )

            /* 性別:*/
            GenderField(
                gender = gender,
                onGenderChange = { gender = it },
                titleStyle = RSTextStyle.Label
            )

            // Length is the only phone rule used here, through the 9-character minimum in the Next
            // check.
            PhoneNumberFields(
                phoneNumber = phoneNumber,
                focusManager = localFocusManager,
                onPhoneNumberChange = { phoneNumber = it },
                titleStyle = RSTextStyle.Label,
            )

            /* Button 日本国内　or 日本国外 */
            RSLivingTypeSwitcher(
                titleStyle = RSTextStyle.Label,
                labelUnSelectedStyle = RSTextStyle.Label,
                buttonUnSelectedStyle = RSButtonStyle.Label,
                livingType = livingType,
                onLivingTypeChange = {
                    localFocusManager.clearFocus()
                    livingType = it
                }
            )
            /* DeliverTypeFields */
            when (livingType) {
                // This runs on every composition of the InJapan branch, not only when the switch
                // is tapped, so country and foreign address stay empty while InJapan is selected.
                // Anything entered abroad is lost on switching, and Next only ever hands on one
                // address kind.
                LivingType.InJapan ->                         {
                    // perform logic when click on button Japan
                    resetOutsideAddressInfo()
                    // UI
                    JapanAddressFields(
                        postalCode = postalCode,
                        prefecture = prefecture,
                        prefectures = prefectures,
                        showPrefectures = showPrefectures,
                        city = city,
                        houseNumberOrBuildingName = houseNumberOrBuildingName,
                        addressOther = addressOther,
                        onAction = JapanAddressFieldActionLambda(
                            viewModel, cityState, houseNumberOrBuildingNameState, addressOtherState,
                            postalCodeState, showPrefecturesState, prefectureState
                        )
                    )
                }

                // Mirrors the InJapan branch: the Japanese fields are cleared on every composition
                // while OutsideJapan is selected, so postal code and prefecture stay blank.
                LivingType.OutsideJapan -> {
                    // perform logic when click on button outside Japan
                    resetJapanAddressInfo()
                    // UI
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
        // A null flag is shown unchecked, and tapping it sets true, since !(null ?: false) is
        // true; after that each tap flips the value.
        RSCheckbox(
            text = stringResource(R.string.receive_email),
            checked = isReceiveEmailPushNotification ?: false,
            textStyle = RSTextStyle.Label,
            onCheckedChange = { isReceiveEmailPushNotification = !(isReceiveEmailPushNotification ?: false) }
        )
        Spacer(modifier = Modifier.height(10.dp))
        // Reuses the birthday field for the optional anniversary, with its own label, placeholder
        // and error text. Each edit recomputes specialDateValid, which the Next check ignores
        // while the text is empty.
        DateOfBirthTextField(
            dateOfBirth = specialDate,
            label = stringResource(R.string.special_day),
            placeHolder = stringResource(R.string.wedding_anniversary),
            errorMessage = stringResource(R.string.important_day_invalid_message),
            onDateOfBirthChange = { specialDateInput ->
                /* Change special date */
                specialDate = specialDateInput
                specialDateValid =
                    DateTimeUtils.validateDateFromString(date = specialDate.toBirthdayServerFormat())
            },
            titleStyle = RSTextStyle.Label,
            readOnly = specialDateValidationForUpdate
        )
        Spacer(modifier = Modifier.height(20.dp))
        // The referral code field exists only in the NotEnrolled flow, takes digits only, and any
        // keyboard action just clears focus.
        if (isShowReferralCode) {
            RSInviteCodeTextField(
                value = referralCode,
                placeHolder = stringResource(id = R.string.invite_member_code_placeholder),
                onlyDigit = true,
                onValueChange = { referralCode = it },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number
                ),
                keyboardActions = KeyboardActions(
                    onAny = { localFocusManager.clearFocus() }
                )
            )
        }
        // The submit handler receives the state holders, not copies of their values. Enabling
        // comes from the derived rule above, read through .value so the button recomposes when the
        // result flips.
        Spacer(modifier = Modifier.height(20.dp))
        /* Next button */
        RSButton(
            onClick = MemberInfoStepSeagaiaSubmit(
                viewModel, navController, lastNameState, firstNameState, lastNameKanaState,
                firstNameKanaState, dateOfBirthState, genderState, phoneNumberState, livingTypeState,
                postalCodeState, prefectureState, cityState, houseNumberOrBuildingNameState,
                addressOtherState, countryNameState, foreignAddressState,
                isReceiveEmailPushNotificationState, referralCodeState, specialDateState
            ),
            buttonStyle = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth(),
            enabled = isNextButtonEnable.value,
            content = ComposableSingletonsMemberInfoStepSeagaiaKt.`lambda-1`
        )
    }
    /* Get Address by postal code logic */
    when (getPostalCodeUiState) {
        // Loading shows a dialog over the card. A non-common error writes its message into
        // errorMsg during composition, so it shows in the error row; common errors leave errorMsg
        // as it was.
        UiState.Loading -> RSLoadingDialog()
        is UiState.Error -> if (!getPostalCodeUiState.isCommonError()) errorMsg =
            getPostalCodeUiState.errorMsg

        is UiState.Success ->
            LaunchedEffect(postalCodeInfo) {
                // Runs once per new postalCodeInfo value: it clears any earlier error and fills
                // the address, using id 0 and blank strings for missing parts. A lookup that
                // returns no prefecture name therefore leaves Next disabled through the prefecture
                // name check.
                errorMsg = ""
                prefecture = Prefecture(
                    postalCodeInfo?.prefectureId ?: 0,
                    postalCodeInfo?.prefectureName ?: ""
                )
                city = postalCodeInfo?.cityName ?: ""
                houseNumberOrBuildingName = postalCodeInfo?.line1 ?: ""
                addressOther = postalCodeInfo?.line2 ?: ""
            }

        else -> {}
    }
    /* Get Prefectures logic */
    when (getPrefecturesUiState) {
        // Success opens the picker only when the Success branch enters composition;
        // LaunchedEffect(Unit) does not run again while the state stays Success.
        UiState.Loading -> RSLoadingDialog()
        is UiState.Error -> if (!getPrefecturesUiState.isCommonError()) errorMsg =
            getPrefecturesUiState.errorMsg

        is UiState.Success -> LaunchedEffect(Unit) { showPrefectures = true }
        else -> {}
    }
}

/**
 * && binds tighter than ||, so this is true for ForgotMembershipNumber in every case, and for
 * AlreadyJoined only when onlyHaveCardSeagaia is false; NotEnrolled always gets false.
 */
private fun disableEditByRegisterFlow(flow: RegisterFlow): Boolean {
    return flow == RegisterFlow.AlreadyJoined && !AppState.localRegisterFlow.onlyHaveCardSeagaia || flow == RegisterFlow.ForgotMembershipNumber
}
