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
    val steps = AppState.localRegisterFlow.steps.map { stringResource(it) }
    val currentStep = AppState.localRegisterFlow.currentStep
    val member = AppState.localRegisterFlow.memberInformation

    var lastName by remember { mutableStateOf(member.lastName) }
    var firstName by remember { mutableStateOf(member.firstName) }
    var lastNameKana by remember { mutableStateOf(member.lastNameKana) }
    var firstNameKana by remember { mutableStateOf(member.firstNameKana) }
    var dateOfBirth by remember { mutableStateOf(member.birthday.toBirthdayLocalFormat()) }
    var gender by remember { mutableStateOf(member.gender) }
    var phoneNumber by remember { mutableStateOf(member.phoneNumber) }
    // The value from isForeignCountry() is used directly as a LivingType below.
    var livingType by remember { mutableStateOf(member.isForeignCountry()) }
    var postalCode by remember { mutableStateOf(member.postalCode) }
    var prefecture by remember { mutableStateOf(member.prefecture) }
    var prefectures by remember { mutableStateOf<List<Prefecture>>(emptyList()) }
    var showPrefectures by rememberSaveable { mutableStateOf(false) }
    var city by remember { mutableStateOf(member.cityName) }
    var houseNumberOrBuildingName by remember { mutableStateOf(member.houseNumberOrBuildingName) }
    var addressOther by remember { mutableStateOf(member.addressOther) }
    var countryName by remember { mutableStateOf(member.countryName) }
    var foreignAddress by remember { mutableStateOf(member.foreignAddress) }
    var isReceiveEmailPushNotification: Boolean? by remember {
        mutableStateOf(
            when (AppState.localRegisterFlow.flow) {
                // Only NotEnrolled turns a missing flag into true. Other flows keep null, which
                // the checkbox shows as unchecked and which reaches onNextClick as null until the
                // user taps it.
                RegisterFlow.NotEnrolled -> member.mailDeliveryFlag ?: true
                else -> member.mailDeliveryFlag
            }
        )
    }

    var referralCode by remember { mutableStateOf(member.referralCode) }
    var specialDate by remember { mutableStateOf(member.specialDate.toBirthdayLocalFormat()) }
    var errorMsg by remember { mutableStateOf("") }
    val getPostalCodeUiState = viewModel.getPostalCodeUiState.collectAsState().value
    val getPrefecturesUiState = viewModel.getPrefecturesUiState.collectAsState().value
    val postalCodeInfo = viewModel.postalCodeInfo
    val listPrefectures = viewModel.allPrefectures
    val userPrefectureInfo = viewModel.userPrefectureInfo
    // A referral code can be entered only while not yet enrolled. Other flows pass on whatever
    // member already holds.
    val isShowReferralCode = registerFlow == RegisterFlow.NotEnrolled
    // A star and focus are shown only when both stored names exist and disableEditByRegisterFlow
    // is true for this flow.
    val isInputNameAndKanaName = member.lastName.isNotEmpty() &&
            member.firstName.isNotEmpty() &&
            disableEditByRegisterFlow(registerFlow)
    val isInputNameAndKanaKana = member.lastNameKana.isNotEmpty() &&
            member.firstNameKana.isNotEmpty() &&
            disableEditByRegisterFlow(registerFlow)
    val disableFieldByFlow = disableEditByRegisterFlow(registerFlow)
    // This is computed once, from the starting member and flow, and saved, so later changes to
    // either do not re-enable the field.
    val specialDateValidationForUpdate by rememberSaveable {
        mutableStateOf(member.specialDate.isNotEmpty() && disableEditByRegisterFlow(registerFlow))
    }
    var dateValid by remember {
        // The date is kept in local display format, so it is converted to server format before
        // validation. The change handler does the same.
        mutableStateOf(DateTimeUtils.validateDateFromString(dateOfBirth.toBirthdayServerFormat()))
    }
    // An empty special date starts as valid so that the optional field does not block the next
    // button.
    var specialDateValid by remember {
        mutableStateOf(
            if (specialDate.isEmpty()) true else DateTimeUtils.validateDateFromString(
                specialDate.toBirthdayServerFormat()
            )
        )
    }

    // remember has no keys, but derivedStateOf tracks the state it reads, so the result updates
    // whenever any field used here changes.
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

                // Postal code, prefecture and city are not checked here, and the OutsideJapan
                // branch clears them anyway.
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
        // Prefecture(0, "") is the empty value. Its blank name is what the enable check tests.
        postalCode = ""; prefecture = Prefecture(0, ""); city = ""
        houseNumberOrBuildingName = ""; addressOther = ""
    }

    fun resetOutsideAddressInfo() {
        countryName = "";   foreignAddress = ""
    }
    /** on effect functions **/
    LaunchedEffect(listPrefectures){
        // This copies into local state so JapanAddressFields sees the new list when the view model
        // replaces its reference.
        prefectures = listPrefectures
    }
    // A prefecture resolved by the view model replaces the local one only in flows that start with
    // stored data. A null value is ignored.
    LaunchedEffect(userPrefectureInfo) {
        when (registerFlow) {
            RegisterFlow.AlreadyJoined,
            RegisterFlow.ForgotMembershipNumber -> userPrefectureInfo?.let { prefecture = it }

            else -> {}
        }
    }
    LaunchedEffect(Unit) {
        when (registerFlow) {
            // This fetches once per entry into composition, using the prefecture id held at that
            // moment, which comes from member data.
            RegisterFlow.AlreadyJoined,
            RegisterFlow.ForgotMembershipNumber -> viewModel.getUserPrefectures(prefecture.id)

            else -> {}
        }
    }

    RSPrimaryCard(
        contentPadding = PaddingValues(start = 24.dp, top = 50.dp, end = 24.dp, bottom = 36.dp),
        verticalArrangement = Alignment.Start
    ) {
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
                labeTextStyle = RSTextStyle.Label,
                required = true,
                bottomEndStarIcon = isInputNameAndKanaName,
                horizontalSpace = 10.dp,
                paddingTop = 10.dp,
                needFocus = isInputNameAndKanaName
            )
            /* FirstNameKana and LastNameKana fields */
            KanaNameFields(
                lastNameKana = lastNameKana,
                firstNameKana = firstNameKana,
                focusManager = localFocusManager,
                onLastNameKanaChange = { lastNameKana = it },
                onFirstNameKanaChange = { firstNameKana = it },
                labeTextStyle = RSTextStyle.Label,
                required = true,
                bottomEndStarIcon = isInputNameAndKanaKana,
                horizontalSpace = 10.dp,
                paddingTop = 10.dp,
                needFocus = isInputNameAndKanaKana
            )
            DateOfBirthTextField(
                dateOfBirth = dateOfBirth,
                bottomEndStarIcon = true,
                enable = disableFieldByFlow,
                onDateOfBirthChange = { dob ->
                    /* Change date of birth */
                    dateOfBirth = dob
                    dateValid = DateTimeUtils.validateDateFromString(input = dateOfBirth.toBirthdayServerFormat())
                },
                labeTextStyle = RSTextStyle.Label,
                paddingTop = 10.dp,
                needFocus = disableFieldByFlow
            )

            /* 性別:*/
            GenderField(
                gender = gender,
                onGenderChange = { gender = it },
                labeTextStyle = RSTextStyle.Label,
                paddingTop = 10.dp
            )

            PhoneNumberFields(
                phoneNumber = phoneNumber,
                focusManager = localFocusManager,
                onPhoneNumberChange = { phoneNumber = it },
                labeTextStyle = RSTextStyle.Label,
                paddingTop = 10.dp,
            )

            /* Button 日本国内　or 日本国外 */
            RSLivingTypeSwitcher(
                boxTextStyle = RSTextStyle.Label,
                deliveryTypeLabelStyle = RSTextStyle.Label,
                deliveryTypeValueStyle = RSButtonStyle.Label,
                starColor = colorResource(R.color.color_2F1C00),
                albumIndex = livingType,
                paddingTop = 14.dp,
                onAddressTypeChange = {
                    localFocusManager.clearFocus()
                    livingType = it
                }
            )
            /* DeliverTypeFields */
            when (livingType) {
                // This runs on every composition of the InJapan branch, not only when the switch
                // is tapped, so country and foreign address stay empty while InJapan is selected.
                // Anything entered abroad is lost on switching, and onNextClick only ever receives
                // one address kind.
                LivingType.InJapan ->                         {
                    // perform logic when click on button Japan
                    resetOutsideAddressInfo()
                    // UI
                    JapanAddressFields(
                        postalCode = postalCode,
                        prefecture = prefecture,
                        prefectures = prefectures,
                        showPrefectures = showPrefectures,
                        cityName = city,
                        houseNumberBuildingName = houseNumberOrBuildingName,
                        addressOther = addressOther,
                        onPostalCodeChanged = { viewModel.getAddressByPostalCode(postalCode = it) },
                        paddingTop = 14.dp
                    )
                }

                // Same as the InJapan branch: every composition here clears the Japan address, so
                // prefecture falls back to Prefecture(0, "") and the InJapan enable check fails
                // until a new postal code lookup succeeds.
                LivingType.OutsideJapan -> {
                    // perform logic when click on button outside Japan
                    resetJapanAddressInfo()
                    // UI
                    OutSideAddressField(
                        countryName = countryName,
                        foreignAddress = foreignAddress,
                        onCountryNameChange = { countryName = it },
                        onForeignAddressChange = { foreignAddress = it },
                        paddingTop = 14.dp
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        RSCheckbox(
            text = stringResource(R.string.receive_email),
            isChecked = isReceiveEmailPushNotification ?: false,
            textStyle = RSTextStyle.Label,
            onCheckedChange = { isReceiveEmailPushNotification = !(isReceiveEmailPushNotification ?: false) }
        )
        Spacer(modifier = Modifier.height(10.dp))
        DateOfBirthTextField(
            dateOfBirth = specialDate,
            dateOfBirthTitle = stringResource(R.string.special_day),
            placeHolder = stringResource(R.string.wedding_anniversary),
            invalidMessage = stringResource(R.string.important_day_invalid_message),
            onDateOfBirthChange = { specialDateInput ->
                /* Change special date */
                specialDate = specialDateInput
                specialDateValid =
                    DateTimeUtils.validateDateFromString(input = specialDate.toBirthdayServerFormat())
            },
            labeTextStyle = RSTextStyle.Label,
            paddingTop = 12.dp,
            bottomEndStarIcon = false,
            enable = specialDateValidationForUpdate,
            needFocus = specialDateValidationForUpdate
        )
        Spacer(modifier = Modifier.height(20.dp))
        if (isShowReferralCode) {
            RSInviteCodeTextField(
                inviteCode = referralCode,
                placeHolder = stringResource(id = R.string.invite_member_code_placeholder),
                isNumericKeyboard = true,
                bottomEndStarIcon = true,
                onInviteCodeChange = { referralCode = it },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number
                ),
                keyboardActions = KeyboardActions(
                    onAny = { localFocusManager.clearFocus() }
                ),
                paddingTop = 10.dp
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
        /* Next button */
        RSButton(
            onClick = {
               viewModel.onNextClick(
                   navController = navController,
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
                   isMailReceiveAllowed = isReceiveEmailPushNotification,
                   referralCode = referralCode,
                   specialDate = specialDate
               )
            },
            buttonStyle = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth(),
            enabled = isNextButtonEnable.value
        ) {
            MemberInfoStepSeagaiaButtonLabel()
        }
    }
    /* Get Address by postal code logic */
    when (getPostalCodeUiState) {
        // Both lookups show the same loading dialog, so either one running blocks the screen.
        UiState.Loading -> RSLoadingDialog()
        is UiState.Error -> if (!getPostalCodeUiState.isCommonError()) errorMsg =
            getPostalCodeUiState.errorMsg

        is UiState.Success ->
            LaunchedEffect(postalCodeInfo) {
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
        UiState.Loading -> RSLoadingDialog()
        is UiState.Error -> if (!getPrefecturesUiState.isCommonError()) errorMsg =
            getPrefecturesUiState.errorMsg

        is UiState.Success -> LaunchedEffect(Unit) { showPrefectures = true }
        else -> {}
    }
}

private fun disableEditByRegisterFlow(flow: RegisterFlow): Boolean {
    // && binds tighter than ||, so this is true for ForgotMembershipNumber whatever
    // onlyHaveCardSeagaia holds, and true for AlreadyJoined only when onlyHaveCardSeagaia is
    // false. Callers pass the result as `enable` and `needFocus`.
    return flow == RegisterFlow.AlreadyJoined && !AppState.localRegisterFlow.onlyHaveCardSeagaia || flow == RegisterFlow.ForgotMembershipNumber
}
