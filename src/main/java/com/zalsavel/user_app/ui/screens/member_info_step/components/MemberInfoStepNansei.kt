/*
 * Renders a member-information form step inside a card and hands the entered values to
 * MemberInfoStepViewModel when Next is pressed. Every form field lives in local Compose state
 * seeded from AppState.localRegisterFlow.memberInformation. The view model supplies prefecture,
 * facility, postal-code and country data through plain properties, and reports progress through
 * four UI-state flows collected here. On first entry the screen requests the country's prefectures
 * and, for the AlreadyJoined and ForgotMembershipNumber flows, the user's stored prefecture; later
 * effects copy those results into local state. Below the card, the collected UI states drive
 * loading dialogs, the error text and the opening of the prefecture and facility lists.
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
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
import com.zalsavel.user_app.models.ui_actions.FacilityTriggeredFieldAction
import com.zalsavel.user_app.models.ui_actions.JapanAddressFieldAction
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
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.member_info_fields.DateOfBirthField
import com.zalsavel.user_app.ui.components.member_info_fields.FacilityTriggeredField
import com.zalsavel.user_app.ui.components.member_info_fields.GenderField
import com.zalsavel.user_app.ui.components.member_info_fields.JapanAddressFields
import com.zalsavel.user_app.ui.components.member_info_fields.KanaNameFields
import com.zalsavel.user_app.ui.components.member_info_fields.NameFields
import com.zalsavel.user_app.ui.components.member_info_fields.OutSideAddressFieldNansei
import com.zalsavel.user_app.ui.components.member_info_fields.PhoneNumberFields
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.utils.MyLocale
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.extentions.isCorrectKanaFormat
import com.zalsavel.user_app.utils.extentions.toBirthdayLocalFormat
import com.zalsavel.user_app.view_models.MemberInfoStepViewModel
import org.openapitools.client.models.Prefecture
import org.openapitools.client.models.UserApiV1PostalcodeGet200ResponsePayloadAddress

/**
 * Takes the view model that owns all remote lookups and the NavHostController used to move to the
 * review route once Next is pressed.
 */
@Composable
fun MemberInfoStepNansei(viewModel: MemberInfoStepViewModel, navController: NavHostController) {
    // The text field groups receive this focus manager, and it is cleared before the living type
    // changes.
    val focusManager: FocusManager = LocalFocusManager.current
    val registerFlow = AppState.localRegisterFlow.flow
    // Step labels are resource ids resolved to strings on each composition, because stringResource
    // can only be called inside a composable.
    val steps = AppState.localRegisterFlow.steps.map { stringResource(it) }
    val currentStep = AppState.localRegisterFlow.currentStep
    // Each field is seeded once from the stored member information. Edits stay local until
    // Next hands them to the view model.
    var lastName by remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.lastName) }
    var firstName by remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.firstName) }
    var lastNameKana by remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.lastNameKana) }
    var firstNameKana by remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.firstNameKana) }
    // The stored birthday is converted with toBirthdayLocalFormat. Afterwards the enable rule only
    // checks that the resulting text is non-empty.
    var dateOfBirth by remember {
        mutableStateOf(
            AppState.localRegisterFlow.memberInformation.birthday.toBirthdayLocalFormat()
        )
    }
    var gender by remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.gender) }
    var phoneNumber by remember {
        mutableStateOf(
            AppState.localRegisterFlow.memberInformation.phoneNumber
        )
    }
    // Although the source field is named isForeignCountry, its value is a LivingType: the when
    // blocks below match it against InJapan and OutsideJapan, and Next passes it back under the
    // same name.
    var livingType by remember {
        mutableStateOf(AppState.localRegisterFlow.memberInformation.isForeignCountry)
    }
    var postalCode by remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.postalCode) }
    var prefecture by remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.prefecture) }
    // Both lists start empty and are filled only by the effects that copy allPrefectures and
    // allFacilities from the view model.
    var prefectures by remember { mutableStateOf(emptyList<Prefecture>()) }
    var facilities by remember { mutableStateOf(emptyList<LocalFacility>()) }
    // Unlike the field values, the two list-open flags use rememberSaveable, so they are restored
    // from saved instance state when the screen is recreated.
    var prefectureExpanded by rememberSaveable { mutableStateOf(false) }
    var facilityExpanded by rememberSaveable { mutableStateOf(false) }
    var city by remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.cityName) }
    var houseNumberOrBuildingName by remember {
        mutableStateOf(
            AppState.localRegisterFlow.memberInformation.houseNumberOrBuildingName
        )
    }
    var addressOther by remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.addressOther) }
    var countryName by remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.countryName) }
    var foreignAddress by remember { mutableStateOf(AppState.localRegisterFlow.memberInformation.foreignAddress) }
    // A stored mail flag always wins. When it is null, the default depends on the flow: false for
    // AlreadyJoined and ForgotMembershipNumber, true for NotEnrolled. For example, a NotEnrolled
    // member with no stored flag sees the checkbox already ticked.
    var isReceiveEmailPushNotification by remember {
        mutableStateOf(
            when (registerFlow) {
                RegisterFlow.AlreadyJoined -> {
                    AppState.localRegisterFlow.memberInformation.mailDeliveryFlag ?: false
                }

                RegisterFlow.ForgotMembershipNumber -> {
                    AppState.localRegisterFlow.memberInformation.mailDeliveryFlag ?: false
                }

                RegisterFlow.NotEnrolled -> {
                    AppState.localRegisterFlow.memberInformation.mailDeliveryFlag ?: true
                }
            }
        )
    }
    // The trigger facility is shown and required only in the NotEnrolled flow. In the other flows
    // its seeded value is still passed on unchanged by Next.
    var triggerFacility by remember {
        mutableStateOf(AppState.localRegisterFlow.memberInformation.triggerFacility)
    }

    // These are plain reads of view model properties at composition time. The LaunchedEffects
    // keyed on them restart only when a recomposition sees a different value.
    val postalCodeInfo: UserApiV1PostalcodeGet200ResponsePayloadAddress? = viewModel.postalCodeInfo
    val allPrefectures = viewModel.allPrefectures
    val allFacilities = viewModel.allFacilities
    val userPrefectureInfo = viewModel.userPrefectureInfo

    // collectAsState makes each emission of these flows recompose the screen. The when blocks at
    // the end then react to the new state.
    val getPrefectureInfoUiState = viewModel.getPostalCodeUiState.collectAsState().value
    val getAllPrefecturesUiState = viewModel.getPrefecturesUiState.collectAsState().value
    val getFacilitiesUiState = viewModel.getFacilitiesUiState.collectAsState().value
    val getUserPrefecturesUiState = viewModel.getUserPrefectureUiState.collectAsState().value

    // An empty string means no error is shown. Non-common errors from the postal-code,
    // prefecture-list and facility loads set this message, and only a successful postal-code
    // lookup clears it again.
    var errorMsg by remember { mutableStateOf("") }

    // Keyed on Unit, so this runs once each time the screen enters composition. The user
    // prefecture lookup uses the id of the prefecture seeded from stored member information.
    LaunchedEffect(Unit) {
        viewModel.getCountryPrefectures()
        when (registerFlow) {
            RegisterFlow.AlreadyJoined -> viewModel.getUserPrefectures(prefecture.id)
            RegisterFlow.ForgotMembershipNumber -> viewModel.getUserPrefectures(prefecture.id)
            else -> {}
        }
    }

    // Copies the view model's prefecture list into local state whenever a recomposition sees a new
    // list reference.
    LaunchedEffect(allPrefectures) {
        prefectures = allPrefectures
    }

    LaunchedEffect(allFacilities) {
        facilities = allFacilities
    }

    // In the two flows that fetched a user prefecture, a non-null result replaces the seeded
    // prefecture. A null result leaves the seeded value in place.
    LaunchedEffect(userPrefectureInfo) {
        when (registerFlow) {
            RegisterFlow.AlreadyJoined -> userPrefectureInfo?.let {
                prefecture = it
            }
            RegisterFlow.ForgotMembershipNumber -> userPrefectureInfo?.let {
                prefecture = it
            }
            else -> {

            }
        }
    }

    // derivedStateOf re-evaluates whenever any state it reads changes. Every branch requires both
    // names, both kana names in kana format, a date of birth, a non-null gender and a phone number
    // of at least 9 characters. InJapan also needs a postal code of exactly 7 characters plus
    // prefecture name, city and house number, while OutsideJapan needs country and foreign
    // address. NotEnrolled additionally needs a facility name. For example, a postal code typed as
    // 123-4567 has length 8 and keeps Next disabled, while 1234567 passes.
    val enableNextButton by remember {
        derivedStateOf {
            when(livingType){
                LivingType.InJapan -> when(registerFlow){
                    RegisterFlow.AlreadyJoined -> {
                        lastName.isNotEmpty() && gender != null && firstName.isNotEmpty() && lastNameKana.isNotEmpty() && lastNameKana.isCorrectKanaFormat() &&
                                firstNameKana.isNotEmpty() && firstNameKana.isCorrectKanaFormat() && dateOfBirth.isNotEmpty() && phoneNumber.length >= 9 &&
                                postalCode.length == 7  && prefecture.name.isNotEmpty() && city.isNotEmpty() && houseNumberOrBuildingName.isNotEmpty()
                    }
                    RegisterFlow.ForgotMembershipNumber -> {
                        lastName.isNotEmpty() && gender != null && firstName.isNotEmpty() && lastNameKana.isNotEmpty() && lastNameKana.isCorrectKanaFormat() &&
                                firstNameKana.isNotEmpty() && firstNameKana.isCorrectKanaFormat() && dateOfBirth.isNotEmpty() && phoneNumber.length >= 9 &&
                                postalCode.length == 7 && prefecture.name.isNotEmpty() && city.isNotEmpty() && houseNumberOrBuildingName.isNotEmpty()
                    }
                    RegisterFlow.NotEnrolled -> {
                        lastName.isNotEmpty() && gender != null && firstName.isNotEmpty() && lastNameKana.isNotEmpty() && lastNameKana.isCorrectKanaFormat() &&
                                firstNameKana.isNotEmpty() && firstNameKana.isCorrectKanaFormat() && dateOfBirth.isNotEmpty() && phoneNumber.length >= 9 &&
                                postalCode.length == 7 && prefecture.name.isNotEmpty() && city.isNotEmpty() && houseNumberOrBuildingName.isNotEmpty() && triggerFacility.name.isNotEmpty()
                    }
                }
                LivingType.OutsideJapan -> when(registerFlow){
                    RegisterFlow.AlreadyJoined -> {
                        lastName.isNotEmpty() && gender != null && firstName.isNotEmpty() && lastNameKana.isNotEmpty() && lastNameKana.isCorrectKanaFormat() &&
                                firstNameKana.isNotEmpty() && firstNameKana.isCorrectKanaFormat() && dateOfBirth.isNotEmpty() && phoneNumber.length >= 9 &&
                                countryName.isNotEmpty() && foreignAddress.isNotEmpty()
                    }
                    RegisterFlow.ForgotMembershipNumber -> {
                        lastName.isNotEmpty() && gender != null && firstName.isNotEmpty() && lastNameKana.isNotEmpty() && lastNameKana.isCorrectKanaFormat() &&
                                firstNameKana.isNotEmpty() && firstNameKana.isCorrectKanaFormat() && dateOfBirth.isNotEmpty() && phoneNumber.length >= 9 &&
                                countryName.isNotEmpty() && foreignAddress.isNotEmpty()
                    }
                    RegisterFlow.NotEnrolled -> {
                        lastName.isNotEmpty() && gender != null && firstName.isNotEmpty() && lastNameKana.isNotEmpty() && lastNameKana.isCorrectKanaFormat() &&
                                firstNameKana.isNotEmpty() && firstNameKana.isCorrectKanaFormat() && dateOfBirth.isNotEmpty() && phoneNumber.length >= 9 &&
                                countryName.isNotEmpty() && foreignAddress.isNotEmpty() && triggerFacility.name.isNotEmpty()
                    }
                }
            }
        }
    }

    // The card pads only vertically, 50dp above and 26dp below; the inner column adds the 23dp
    // side padding.
    RSPrimaryCard(contentPadding = PaddingValues(0.dp,50.dp,0.dp,26.dp)) {
        Column(
            modifier = Modifier.padding(horizontal = 23.dp)
        ) {
            // message title
            RSText(
                text = stringResource(R.string.enter_member_information),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 22.sp,
                textAlign = TextAlign.Center
            )

            // The spacer and error banner appear only while errorMsg holds text, so clearing it
            // removes both.
            if (errorMsg.isNotEmpty()) {
                Spacer(Modifier.height(20.dp))
                RSErrorMessage(errorMsg)
            }

            Spacer(modifier = Modifier.height(23.dp))

            // The step labels and current step index both come from AppState.localRegisterFlow.
            RSStepProgressBar(steps = steps, currentStep = currentStep)

            // Required message
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // RSClickableText is used here only to show the require symbol in the special
                // color inside the description. No click handler is passed.
                RSClickableText(
                    text = stringResource(R.string.required_field_description),
                    clickableText = stringResource(R.string.require_symbol),
                    clickableTextColor = colorResource(R.color.special),
                    clickableTextDecoration = TextDecoration.None,
                    textColor = colorResource(R.color.normal_text),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
            }

            Spacer(Modifier.height(34.dp))

            Column(
                verticalArrangement = Arrangement.spacedBy(24.dp),
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Start
            ) {
                // Each field group is stateless: it shows the values passed in and writes edits
                // back through these lambdas into the local state.
                NameFields(lastName, firstName, focusManager,{
                    lastName = it
                }, {
                    firstName = it
                }, titleStyle = RSTextStyle.Normal)

                KanaNameFields(lastNameKana, firstNameKana, focusManager, {
                    lastNameKana = it
                }, onFirstNameKanaChange = {
                    firstNameKana = it
                }, titleStyle = RSTextStyle.Normal)

                // In the NotEnrolled flow the date of birth is read-only, so the seeded value is
                // the one handed to Next.
                DateOfBirthField(dateOfBirth, readOnly = registerFlow == RegisterFlow.NotEnrolled, onDateOfBirthChange = {
                    dateOfBirth = it
                }, titleStyle = RSTextStyle.Normal)

                GenderField(gender = gender, onGenderChange = {
                    gender = it
                }, titleStyle = RSTextStyle.Normal, trailingIconColor = colorResource(R.color.normal_text))

                PhoneNumberFields(phoneNumber, focusManager, {
                    phoneNumber = it
                }, titleStyle = RSTextStyle.Normal)

                // Focus is cleared before switching so no text field in the address branch about
                // to leave composition keeps focus.
                RSLivingTypeSwitcher(
                    titleStyle = RSTextStyle.Normal,
                    labelUnSelectedStyle = RSTextStyle.Normal,
                    livingType = livingType,
                    onLivingTypeChange = {type->
                        focusManager.clearFocus()
                        livingType = type
                    }
                )

                // Address fields
                when(livingType){
                    // While this branch is composed, every recomposition blanks the foreign
                    // address. Switching to InJapan therefore drops any country and foreign
                    // address already typed, and switching back does not bring them back. Next
                    // then hands on only the Japanese address.
                    LivingType.InJapan -> {
                        countryName = ""
                        foreignAddress = ""
                        JapanAddressFields(
                            postalCode =  postalCode,
                            prefecture =  prefecture,
                            prefectures =  prefectures,
                            showPrefectures =  prefectureExpanded,
                            city =  city,
                            houseNumberOrBuildingName =  houseNumberOrBuildingName,
                            addressOther =  addressOther,
                            onAction = { action ->
                                when (action) {
                                    // resetUiState runs before the lookup starts. The postal code
                                    // is sent with hyphens removed, so 123-4567 becomes 1234567.
                                    // The result comes back through getPostalCodeUiState and
                                    // postalCodeInfo and is applied by the Success effect near the
                                    // end.
                                    JapanAddressFieldAction.GetPostalCodeInfo -> {
                                        viewModel.apply {
                                            resetUiState()
                                            getPostalCodeInfo(
                                                postalCode.replace(
                                                    oldValue = "-",
                                                    newValue = ""
                                                )
                                            )
                                        }
                                    }
                                    is JapanAddressFieldAction.ChangePostalCode -> {
                                        postalCode = action.postalCode
                                        // Emptying the postal code also clears prefecture (id 0,
                                        // blank name), city, house number and address other. As a
                                        // result, Next stays disabled until these fields are
                                        // refilled.
                                        if (action.postalCode.isEmpty()){
                                            prefecture = Prefecture(id = 0, name = "")
                                            city = ""
                                            houseNumberOrBuildingName = ""
                                            addressOther = ""
                                        }
                                    }
                                    // getPrefectures moves getPrefecturesUiState through Loading;
                                    // its Success state opens the prefecture list further down.
                                    JapanAddressFieldAction.GetPrefectures -> viewModel.getPrefectures()
                                    JapanAddressFieldAction.ClosePrefectureList -> {
                                        prefectureExpanded = false
                                    }
                                    is JapanAddressFieldAction.ChangePrefecture -> {
                                        // Choosing a prefecture closes the list first, then stores
                                        // the selection.
                                        prefectureExpanded = false
                                        prefecture = action.prefecture
                                    }
                                    is JapanAddressFieldAction.ChangeCity -> {city = action.city}
                                    is JapanAddressFieldAction.ChangeHouseNumberOrBuildingName -> {houseNumberOrBuildingName = action.houseNumberOrBuildingName}
                                    is JapanAddressFieldAction.ChangeAddressOther -> {addressOther = action.addressOther}
                                }
                            },
                            titleStyle = RSTextStyle.Normal,
                            trailingIconColor = colorResource(R.color.normal_text)
                        )

                    }
                    // While this branch is composed, every recomposition blanks the Japanese
                    // address. Returning to InJapan therefore starts with an empty postal code,
                    // prefecture, city, house number and address other.
                    LivingType.OutsideJapan -> {
                        postalCode = ""
                        prefecture = Prefecture(id = 0, name = "")
                        city = ""
                        houseNumberOrBuildingName = ""
                        addressOther = ""
                        // The country choices are read from the current value of
                        // viewModel.countriesList on each composition.
                        OutSideAddressFieldNansei(countryName = countryName, foreignAddress = foreignAddress, countries = viewModel.countriesList.value,onChangeCountryName = {countryName = it},
                            onChangeForeignAddress = {foreignAddress = it})
                    }
                }
            }

            Spacer(Modifier.height(24.dp))

            // The facility picker is composed only for NotEnrolled, which is also the only flow
            // whose enable rule requires a facility name.
            if (registerFlow == RegisterFlow.NotEnrolled){
                val facilityLabel = stringResource(R.string.accommodation_at)
                FacilityTriggeredField(
                    initFacilityName = triggerFacility.name,
                    facilities = facilities,
                    showFacilities = facilityExpanded,
                    titleStyle = RSTextStyle.Normal,
                    trailingIconColor = colorResource(R.color.normal_text),
                    title = facilityLabel,
                    onAction = { action ->
                        when (action) {
                            // The request moves getFacilitiesUiState through its states; its
                            // Success state opens the facility list below.
                            FacilityTriggeredFieldAction.GetFacilities -> viewModel.getAllFacilities_2()
                            FacilityTriggeredFieldAction.CloseFacilityList -> facilityExpanded = false
                            is FacilityTriggeredFieldAction.SelectFacility -> {
                                // Selecting a facility stores it and closes the list, which
                                // satisfies the NotEnrolled facility requirement.
                                triggerFacility = action.facility
                                facilityExpanded = false
                            }
                        }
                    }
                )
            }

            Spacer(Modifier.height(24.dp))

            // email push notification checkbox
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // The checkbox ignores the value passed to its callback and simply flips the
                // current state on each change.
                RSCheckbox(stringResource(R.string.receive_email_push_notification),
                    isReceiveEmailPushNotification,
                    RSTextStyle.Normal,
                    onCheckedChange = {
                        isReceiveEmailPushNotification = !isReceiveEmailPushNotification
                    })
            }

            // The promotional message appears only when the current locale code equals
            // MyLocale.Japan's code.
            if (AppState.localeConfig.currentLocaleCode == MyLocale.Japan.code) {
                Spacer(Modifier.height(8.dp))

                RSText(
                    text = stringResource(R.string.exclusive_member_promo_message),
                    modifier = Modifier.fillMaxWidth(),
                    style = RSTextStyle.Error
                )
            }

            Spacer(Modifier.height(25.dp))

            // The view model receives every local value before the UI state is reset and
            // navigation happens, in that order. A null gender is sent as Gender.UnAnswer. In
            // OutsideJapan mode the Japanese address fields arrive empty, and in InJapan mode the
            // foreign ones do.
            RSButton(onClick = {
                viewModel.prepareDataForNextScreenNansei(
                    lastName = lastName,
                    firstName = firstName,
                    lastNameKana = lastNameKana,
                    firstNameKana = firstNameKana,
                    dateOfBirth = dateOfBirth,
                    gender = gender ?: Gender.UnAnswer,
                    phoneNumber = phoneNumber,
                    isForeignCountry = livingType,
                    postalCode = postalCode,
                    prefecture = prefecture,
                    cityName = city,
                    houseNumberOrBuildingName = houseNumberOrBuildingName,
                    addressOther = addressOther,
                    countryName = countryName,
                    foreignAddress = foreignAddress,
                    triggerFacility = triggerFacility,
                    mailDeliveryFlag = isReceiveEmailPushNotification
                )
                viewModel.resetUiState()
                navController.navigate(NavRoute.MemberInfoRegisterReview.path)
            }, modifier = Modifier.fillMaxWidth(), enabled = enableNextButton, style = RSButtonStyle.Primary) {

            }
        }
    }

    // This block is evaluated on every composition. A non-common error copies its message into
    // errorMsg, while a common error leaves errorMsg as it is. Loading shows a dialog over the
    // form.
    when (getPrefectureInfoUiState) {
        is UiState.Error -> {
            if (getPrefectureInfoUiState.isCommonError().not()) {
                errorMsg = getPrefectureInfoUiState.errorMsg
            }
        }
        UiState.Loading -> {
            RSLoadingDialog()
        }
        else -> {

        }
    }

    when {
        getPrefectureInfoUiState is UiState.Success -> {
            // Keyed on postalCodeInfo, so the address is filled once per distinct lookup result
            // while the state stays Success. Any missing part becomes id 0 or an empty string; for
            // example, a null result leaves a blank prefecture name, which keeps Next disabled in
            // InJapan mode.
            LaunchedEffect(key1 = postalCodeInfo) {
                errorMsg = ""
                prefecture = Prefecture(
                    id = postalCodeInfo?.prefectureId ?: 0,
                    name = postalCodeInfo?.prefectureName ?: ""
                )
                city = postalCodeInfo?.cityName ?: ""
                houseNumberOrBuildingName = postalCodeInfo?.line1 ?: ""
                addressOther = postalCodeInfo?.line2 ?: ""
            }
        }
        else -> {

        }
    }

    when {
        // Handles the prefecture-list request in the same way as the postal-code lookup:
        // non-common errors set the message and Loading shows a dialog.
        getAllPrefecturesUiState is UiState.Error -> {
            if (getAllPrefecturesUiState.isCommonError().not()) {
                errorMsg = getAllPrefecturesUiState.errorMsg
            }
        }
        getAllPrefecturesUiState == UiState.Loading -> {
            RSLoadingDialog()
        }
        getAllPrefecturesUiState is UiState.Success -> {
            // This effect runs when the Success branch enters composition. Closing the list while
            // the state stays Success does not reopen it; a new request passes through Loading,
            // and the next Success opens the list again.
            LaunchedEffect(Unit) {
                prefectureExpanded = true
            }
        }
        else -> {

        }
    }

    when (getFacilitiesUiState) {
        is UiState.Error -> {
            if (getFacilitiesUiState.isCommonError().not()) {
                errorMsg = getFacilitiesUiState.errorMsg
            }
            // After copying a non-common message, the facility error resets the view model's UI
            // state, which also ends this branch on the next emission.
            viewModel.resetUiState()
        }
        UiState.Loading -> {
            RSLoadingDialog()
        }
        is UiState.Success -> {
            // As with the prefecture list, the facility list opens once each time this Success
            // branch enters composition.
            LaunchedEffect(Unit) {
                facilityExpanded = true
            }
        }
        else -> {

        }
    }

    // A loading dialog for the user prefecture lookup is shown only in AlreadyJoined, although
    // ForgotMembershipNumber also makes that request on entry.
    when(registerFlow){
        RegisterFlow.AlreadyJoined -> {
            if (getUserPrefecturesUiState == UiState.Loading){
                RSLoadingDialog()
            }
        }
        else -> {

        }
    }
}
