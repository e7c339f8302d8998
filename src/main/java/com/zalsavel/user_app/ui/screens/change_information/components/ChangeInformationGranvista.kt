/*
 * Builds the member-information edit form as a Compose screen and sends the entered values on to a
 * review step. Every field starts from one MemberInformation snapshot, taken either from the
 * session user or from AppState.updateInfoFlow, and is held in local MutableState. On entry, a
 * one-time effect asks ChangeInformationViewModel for the user's prefecture and for prefecture
 * data. The results come back through three UiState values, which are handled after the card: they
 * fill local state, show loading dialogs or set the error banner. A derivedStateOf rule over the
 * field states enables Next, which passes every state to prepareDataForNextScreen and then
 * navigates to the review route.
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
import com.zalsavel.user_app.ui.components.member_info_fields.NameFieldsGranvistaEn
import com.zalsavel.user_app.ui.components.member_info_fields.OutSideAddressFieldGranvista
import com.zalsavel.user_app.ui.components.member_info_fields.PhoneNumberFields
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.utils.MyLocale
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.isCorrectKanaFormat
import com.zalsavel.user_app.utils.extentions.toBirthdayLocalFormat
import com.zalsavel.user_app.utils.extentions.toMemberInformation
import com.zalsavel.user_app.view_models.ChangeInformationViewModel

import org.openapitools.client.models.Prefecture
import org.openapitools.client.models.UserApiV1PostalcodeGet200ResponsePayloadAddress

/**
 * Composable for the whole screen. The view model defaults to the one scoped by viewModel(), so
 * callers normally pass only the NavHostController used for the Next and Withdraw navigation.
 */
@Composable
fun ChangeInformationGranvista(
    navController: NavHostController,
    model: ChangeInformationViewModel = viewModel()
) {
    // The focus manager is passed to the text-field groups, and it is cleared when the living type
    // is switched.
    val focusManager = LocalFocusManager.current
    // When startUpdate is true, the form starts from the logged-in user's stored profile.
    // Otherwise it reuses the values already held in updateInfoFlow. The result is null when
    // neither source has data, and then every field below falls back to an empty string or its
    // default.
    val information: MemberInformation? = if (AppState.updateInfoFlow.startUpdate) {
        AppState.userSession?.user?.toMemberInformation()
    } else {
        AppState.updateInfoFlow.memberInformation
    }

    // remember has no key, so each initial value is read only on the first composition. Later
    // changes to AppState do not reseed the field. These values survive recomposition, but, unlike
    // showPrefectures, they are not saved across activity recreation.
    val lastName = remember { mutableStateOf(information?.lastName ?: "") }
    val firstName = remember { mutableStateOf(information?.firstName ?: "") }
    val lastNameKana = remember { mutableStateOf(information?.lastNameKana ?: "") }
    val firstNameKana = remember { mutableStateOf(information?.firstNameKana ?: "") }
    // The birthday is converted with toBirthdayLocalFormat only when it comes from the session
    // user. A value taken from updateInfoFlow is kept exactly as stored.
    val dateOfBirth =
        remember {
            mutableStateOf(
                if (AppState.updateInfoFlow.startUpdate) {
                    // We need to format the date of birth to local format
                    (information?.birthday ?: "").toBirthdayLocalFormat()
                } else {
                    information?.birthday ?: ""
                }
            )
        }
    // Gender.UnAnswer is the default when there is no information. Gender is not part of the
    // enable rule, so it can stay at this value.
    val gender = remember { mutableStateOf(information?.gender ?: Gender.UnAnswer) }
    val phoneNumber = remember { mutableStateOf(information?.phoneNumber ?: "") }
    // The isForeignCountry field already holds a LivingType. Without information, the form starts
    // in the InJapan layout.
    val livingType = remember { mutableStateOf(information?.isForeignCountry ?: LivingType.InJapan) }
    val postalCode = remember { mutableStateOf(information?.postalCode ?: "") }
    // Prefecture(0, "") is the starting value when information has no prefecture. The same
    // fallback id 0 is sent to getUserPrefectures in the launch effect.
    val prefecture =
        remember { mutableStateOf(information?.prefecture ?: Prefecture(0, "")) }
    // Stays empty until getPrefecturesUiState reaches Success, which then stores the list handed
    // to JapanAddressFields.
    val prefectures = remember { mutableStateOf<List<Prefecture>>(listOf()) }
    // rememberSaveable keeps the open or closed state of the prefecture list across activity
    // recreation, unlike the other fields.
    val showPrefectures = rememberSaveable(init = { mutableStateOf(false) })
    val city = remember { mutableStateOf(information?.cityName ?: "") }
    val houseNumberOrBuildingName =
        remember { mutableStateOf(information?.houseNumberOrBuildingName ?: "") }
    val addressOther = remember { mutableStateOf(information?.addressOther ?: "") }

    // This reads livingType, so it must stay below that declaration. For example, with startUpdate
    // true and livingType InJapan, the country starts as "" even if the stored profile has a
    // country name. It also starts as "" when information is null; otherwise it takes
    // information.countryName, or "" if that is null.
    val countryName = remember {
        mutableStateOf(
            if (
                (AppState.updateInfoFlow.startUpdate && livingType.getLivingType() == LivingType.InJapan) ||
                information == null
            ) "" else information.countryName ?: ""
        )
    }

    val foreignAddress =
        remember { mutableStateOf(information?.foreignAddress ?: "") }

    // Starts from mailDeliveryFlag, or unchecked when there is no information.
    val isReceiveEmailPushNotification = remember { mutableStateOf(information?.mailDeliveryFlag ?: false) }
    // An empty string means no banner. Any non-empty value shows RSErrorMessage above the fields.
    val errorMsg = remember { mutableStateOf("") }
    // Reading .value during composition subscribes this screen, so each change of these view-model
    // states recomposes it and re-runs the handlers at the bottom.
    val getPrefectureUiState = model.getUserPrefectureUiState.value
    val getPostalCodeUiState = model.getPostalCodeUiState.value
    val getPrefecturesUiState = model.getPrefecturesUiState.value
    // True only for the Granvista tenant with the English locale. It switches on uppercase name
    // entry, the format check on the name fields and the hiding of the kana fields.
    val isGravistaEn =
        AppState.envConfig.currentTenant == Tenant.Granvista && AppState.localeConfig.currentLocaleCode == MyLocale.English.code

    // Keyed on Unit, so it runs once each time the screen enters composition, not on
    // recomposition. The getUserPrefectures result arrives through getUserPrefectureUiState and is
    // applied in the Success handler below.
    LaunchedEffect(Unit) {
        model.getUserPrefectures(information?.prefecture?.id ?: 0)
        model.getCountryPrefectures()
    }

    // derivedStateOf re-evaluates only when one of the states it reads changes, and the button
    // reads enableNextButton.value. Under isGravistaEn, both names must be non-empty and also pass
    // isCorrectKanaFormat; otherwise being non-empty is enough.
    val enableNextButton = remember {
        derivedStateOf {
            val enableDefaultFields = if (isGravistaEn) {
                lastName.getLastName().isNotEmpty() && firstName.getFirstName().isNotEmpty()
                        && lastName.getLastName().isCorrectKanaFormat()
                        && firstName.getFirstName().isCorrectKanaFormat()
            } else {
                lastName.getLastName().isNotEmpty() && firstName.getFirstName().isNotEmpty()
            }

            // Both LivingType values have a branch, so this when always yields a Boolean.
            when (livingType.getLivingType()) {
                // Kana names are required, and must pass isCorrectKanaFormat, unless isGravistaEn.
                // The phone number needs at least 9 characters and the postal code exactly 7.
                // Prefecture and addressOther are not checked. For example, the postal code
                // "123456" has length 6, so the button stays disabled.
                LivingType.InJapan -> {
                    enableDefaultFields
                            && (isGravistaEn || (lastNameKana.getLastNameKana().isNotEmpty()
                            && lastNameKana.getLastNameKana().isCorrectKanaFormat()
                            && firstNameKana.getFirstNameKana().isNotEmpty()
                            && firstNameKana.getFirstNameKana().isCorrectKanaFormat()))
                            && dateOfBirth.getDateOfBirth().isNotEmpty()
                            && phoneNumber.getPhoneNumber().length >= 9
                            && postalCode.getPostalCode().length == 7
                            && city.getCity().isNotEmpty()
                            && houseNumberOrBuildingName.getHouseNumberOrBuildingName().isNotEmpty()
                }

                // The same name, birthday and phone rules as in Japan apply, but a country name
                // and a foreign address replace the postal-code and city fields.
                LivingType.OutsideJapan -> {
                    enableDefaultFields
                            && (isGravistaEn || (lastNameKana.getLastNameKana().isNotEmpty()
                            && lastNameKana.getLastNameKana().isCorrectKanaFormat()
                            && firstNameKana.getFirstNameKana().isNotEmpty()
                            && firstNameKana.getFirstNameKana().isCorrectKanaFormat()))
                            && dateOfBirth.getDateOfBirth().isNotEmpty()
                            && phoneNumber.getPhoneNumber().length >= 9
                            && countryName.getCountryName().isNotEmpty()
                            && foreignAddress.getForeignAddress().isNotEmpty()
                }
            }
        }
    }

    // The card holds the title, the error banner, the fields, the checkbox, the Next button and
    // the Withdraw link, in that order.
    RSPrimaryCard(paddingValues = PaddingValues(start = 23.dp, top = 50.dp, end = 23.dp, bottom = 20.dp)) {
        /*
        * TITLE
        * */
        RSText(
            text = stringResource(R.string.change_information),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center
        )

        /*
        * ERROR MESSAGE
        * */
        if (errorMsg.getErrorMsg().isNotEmpty()) {
            // The extra 20 dp gap appears only together with the banner, so the layout does not
            // shift when there is no error.
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(message = errorMsg.getErrorMsg())
        }

        Spacer(modifier = Modifier.height(40.dp))

        /*
        * REQUIRE DESCRIPTION
        * */
        RSClickableText(
            text = stringResource(R.string.required_field_description),
            clickableText = "＊",
            clickableTextColor = colorResource(R.color.special),
            clickableTextDecoration = TextDecoration.None,
            fontSize = 13.sp
        )

        Spacer(modifier = Modifier.height(34.dp))

        /*
        * INFORMATION FIELDS
        * */
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            /*
            * NAME
            * */
            if(isGravistaEn) {
                // Both callbacks uppercase the input before storing it, so the stored name is
                // always uppercase, for example "smith" becomes "SMITH".
                NameFieldsGranvistaEn(
                    lastName.getLastName(),
                    firstName.getFirstName(),
                    focusManager,
                    onLastNameChange = { lastName.setLastName(it.uppercase()) },
                    onFirstNameChange = { firstName.setFirstName(it.uppercase()) }
                )
            } else {
                NameFields(
                    lastName.getLastName(),
                    firstName.getFirstName(),
                    focusManager,
                    onLastNameChange = { lastName.setLastName(it) },
                    onFirstNameChange = { firstName.setFirstName(it) }
                )
            }


            /*
            * KANA NAME
            * */
            if (!isGravistaEn) {
                // Hidden under isGravistaEn, matching the enable rule that skips the kana checks
                // there. Kana values already in state are kept and still passed on at Next.
                KanaNameFields(
                    lastNameKana.getLastNameKana(),
                    firstNameKana.getFirstNameKana(),
                    focusManager,
                    onLastNameKanaChange = { lastNameKana.setLastNameKana(it) },
                    onFirstNameKanaChange = { firstNameKana.setFirstNameKana(it) }
                )
            }

            /*
            * DATE OF BIRTH
            * */
            DateOfBirthField(
                dateOfBirth.getDateOfBirth(),
                required = true,
                onDateOfBirthChange = { dateOfBirth.setDateOfBirth(it) }
            )

            /*
            * GENDER
            * */
            GenderField(gender.getGender(), onGenderChange = {
                gender.setGender(it)
            })

            /*
            * PHONE NUMBER
            * */
            PhoneNumberFields(
                phoneNumber.getPhoneNumber(),
                focusManager,
                onPhoneNumberChange = { phoneNumber.setPhoneNumber(it) }
            )

            /*
            * LIVING TYPE
            * */
            RSLivingTypeSwitcher(
                livingType = livingType.getLivingType(),
                onLivingTypeChange = {
                    focusManager.clearFocus()
                    livingType.setLivingType(
                        when (it) {
                            // Any value other than InJapan is stored as OutsideJapan. Focus is
                            // cleared first because the fields of the branch being left are
                            // removed from composition.
                            LivingType.InJapan -> LivingType.InJapan
                            else -> LivingType.OutsideJapan
                        }
                    )
                }
            )

            /*
            * ADDRESS IN JAPAN OR OVERSEA
            * */
            when (livingType.getLivingType()) {
                // Only the fields of the current living type are composed. The other branch's
                // states keep their values, so switching back shows what was entered before.
                LivingType.InJapan -> {
                    JapanAddressFields(
                        postalCode = postalCode.getPostalCode(),
                        prefecture = prefecture.getPrefecture(),
                        prefectures = prefectures.getPrefectures(),
                        showPrefectures = showPrefectures.getShowPrefectures(),
                        city = city.getCity(),
                        houseNumberOrBuildingName = houseNumberOrBuildingName.getHouseNumberOrBuildingName(),
                        addressOther = addressOther.getAddressOther(),
                        onAction = {
                            when (it) {
                                is JapanAddressFieldAction.GetPostalCodeInfo -> {
                                    // The lookup uses the postal code already in state, not data
                                    // from the action. Its result comes back through
                                    // getPostalCodeUiState.
                                    model.getPostalCodeInfo(postalCode.getPostalCode())
                                }

                                is JapanAddressFieldAction.ChangeCity -> {
                                    city.setCity(it.city)
                                }

                                is JapanAddressFieldAction.ChangeHouseNumberOrBuildingName -> {
                                    houseNumberOrBuildingName.setHouseNumberOrBuildingName(it.houseNumberOrBuildingName)
                                }

                                is JapanAddressFieldAction.ChangeAddressOther -> {
                                    addressOther.setAddressOther(it.addressOther)
                                }

                                is JapanAddressFieldAction.ChangePostalCode -> {
                                    // Input longer than 7 characters is dropped, so the stored
                                    // code never exceeds the exact length of 7 that the enable
                                    // rule requires.
                                    if (it.postalCode.length <= 7) {
                                        postalCode.setPostalCode(it.postalCode)
                                    }
                                }

                                // This only opens the list. Its contents come from the prefecture
                                // fetch started on entry.
                                JapanAddressFieldAction.GetPrefectures -> {
                                    showPrefectures.setShowPrefectures(true)
                                }

                                JapanAddressFieldAction.ClosePrefectureList -> {
                                    showPrefectures.setShowPrefectures(false)
                                }

                                is JapanAddressFieldAction.ChangePrefecture -> {
                                    // Choosing a prefecture closes the list in the same step.
                                    prefecture.setPrefecture(it.prefecture)
                                    showPrefectures.setShowPrefectures(false)
                                }
                            }
                        }
                    )
                }

                LivingType.OutsideJapan -> {
                    // Read from the view model on each composition of this branch, so the country
                    // choices update when countriesList changes.
                    val countries = model.countriesList.value

                    OutSideAddressFieldGranvista(
                        countryName = countryName.getCountryName(),
                        foreignAddress = foreignAddress.getForeignAddress(),
                        countries = countries,
                        onChangeCountryName = { countryName.setCountryName(it) },
                        onChangeForeignAddress = { foreignAddress.setForeignAddress(it) }
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(10.dp))

        /*
        * RECEIVE EMAIL NOTIFICATION
        * */
        RSCheckbox(
            text = stringResource(id = R.string.receive_email_push_notification),
            checked = isReceiveEmailPushNotification.getIsReceiveEmailPushNotification(),
            onCheckedChange = {
                isReceiveEmailPushNotification.setIsReceiveEmailPushNotification(
                    !isReceiveEmailPushNotification.getIsReceiveEmailPushNotification()
                )
            }
        )

        // Next sends the snapshot and every field state to prepareDataForNextScreen before
        // navigating to the review route. It is enabled only while enableNextButton is true.
        Spacer(modifier = Modifier.height(20.dp))

        /*
        * NEXT
        * */
        RSButton(
            onClick = {
                prepareDataForNextScreen(
                    information,
                    lastName,
                    firstName,
                    lastNameKana,
                    firstNameKana,
                    dateOfBirth,
                    gender,
                    phoneNumber,
                    livingType,
                    postalCode,
                    prefecture,
                    city,
                    houseNumberOrBuildingName,
                    addressOther,
                    countryName,
                    foreignAddress,
                    isReceiveEmailPushNotification
                )

                navController.navigate(NavRoute.MemberInfoUpdateReview.path)
            },
            style = RSButtonStyle.Primary,
            enabled = enableNextButton.value,
            modifier = Modifier.fillMaxWidth()
        ) {
            RSText(text = stringResource(R.string.next))
        }

        // The Withdraw link below navigates to the Withdraw route without using any of the entered
        // fields.
        Spacer(modifier = Modifier.height(15.dp))

        /*
        * WITHDRAW
        * */
        RSClickableText(
            text = stringResource(R.string.withdraw),
            clickableText = stringResource(R.string.withdraw),
            onClick = {
                navController.navigate(NavRoute.Withdraw.path)
            }, fontSize = 12.sp
        )
    }

    // Handle GetPrefectureUiState
    when (getPrefectureUiState) {
        is UiState.Loading -> {
            // These handlers are composed after the card, so the loading dialog is drawn over the
            // form while the request runs.
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // Keyed on Unit, so the prefecture is applied once while the Success branch stays in
            // composition. A null payload leaves the current prefecture unchanged.
            LaunchedEffect(Unit) {
                (getPrefectureUiState.data as Prefecture?)?.let {
                    prefecture.setPrefecture(it)
                }
            }
        }

        else -> {}
    }

    // Handle GetPostalCodeUiState
    when (getPostalCodeUiState) {
        is UiState.Error -> {
            // Only errors that are not common ones reach the banner. The message is written during
            // composition on each recomposition while the Error state lasts.
            if (!getPostalCodeUiState.isCommonError()) {
                errorMsg.setErrorMsg(getPostalCodeUiState.errorMsg)
            }
        }

        is UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // A successful lookup overwrites the prefecture, the city, line1 as house number or
            // building and line2 as address other, replacing anything typed in those fields.
            LaunchedEffect(Unit) {
            (getPostalCodeUiState.data as UserApiV1PostalcodeGet200ResponsePayloadAddress?)?.let {
                prefecture.setPrefecture(
                    Prefecture(
                        id = it.prefectureId,
                        name = it.prefectureName
                    )
                )
                city.setCity(
                    it.cityName
                )
                houseNumberOrBuildingName.setHouseNumberOrBuildingName(
                    it.line1
                )
                addressOther.setAddressOther(
                    it.line2
                )
            }
            }
        }

        else -> {}
    }

    // Handle getPrefecturesUiState
    when (getPrefecturesUiState) {
        is UiState.Error -> {
            // The prefecture-list errors use the same banner rule as the postal-code errors.
            if (!getPrefecturesUiState.isCommonError()) {
                errorMsg.setErrorMsg(getPrefecturesUiState.errorMsg)
            }
        }

        is UiState.Loading -> {
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // A non-null list is stored and the list is opened at once, so the dropdown appears as
            // soon as the data arrives.
            LaunchedEffect(Unit) {
                (getPrefecturesUiState.data as List<Prefecture>?)?.let {
                    showPrefectures.setShowPrefectures(true)
                    prefectures.setPrefectures(it)
                }
            }
        }

        else -> {}
    }
}

/**
 * Each getter returns the state's value. Because the reads happen inside composition or
 * derivedStateOf, they register the dependencies that drive recomposition and the enable rule.
 */
private fun MutableState<String>.getLastName() = this.value
private fun MutableState<String>.getFirstName() = this.value
private fun MutableState<String>.getLastNameKana() = this.value
private fun MutableState<String>.getFirstNameKana() = this.value
private fun MutableState<String>.getDateOfBirth() = this.value
private fun MutableState<Gender>.getGender() = this.value
private fun MutableState<String>.getPhoneNumber() = this.value
private fun MutableState<String>.getPostalCode() = this.value
private fun MutableState<LivingType>.getLivingType() = this.value
private fun MutableState<Prefecture>.getPrefecture() = this.value
private fun MutableState<List<Prefecture>>.getPrefectures() = this.value
private fun MutableState<String>.getCity() = this.value
private fun MutableState<String>.getHouseNumberOrBuildingName() = this.value
private fun MutableState<String>.getAddressOther() = this.value
private fun MutableState<String>.getCountryName() = this.value
private fun MutableState<String>.getForeignAddress() = this.value
private fun MutableState<Boolean>.getIsReceiveEmailPushNotification() = this.value
private fun MutableState<Boolean>.getShowPrefectures() = this.value
private fun MutableState<String>.getErrorMsg() = this.value

/**
 * The setters assign the value with no checks, and every composable or derived state reading that
 * MutableState is updated.
 */
private fun MutableState<Boolean>.setShowPrefectures(showPrefectures: Boolean) {
    this.value = showPrefectures
}

private fun MutableState<String>.setLastName(lastName: String) {
    this.value = lastName
}

private fun MutableState<String>.setFirstName(firstName: String) {
    this.value = firstName
}

private fun MutableState<String>.setLastNameKana(lastNameKana: String) {
    this.value = lastNameKana
}

private fun MutableState<String>.setFirstNameKana(firstNameKana: String) {
    this.value = firstNameKana
}

private fun MutableState<String>.setDateOfBirth(dateOfBirth: String) {
    this.value = dateOfBirth
}

private fun MutableState<Gender>.setGender(gender: Gender) {
    this.value = gender
}

private fun MutableState<String>.setPhoneNumber(phoneNumber: String) {
    this.value = phoneNumber
}

private fun MutableState<LivingType>.setLivingType(livingType: LivingType) {
    this.value = livingType
}

private fun MutableState<String>.setPostalCode(postalCode: String) {
    this.value = postalCode
}

/**
 * Replaces the whole Prefecture object, whether it comes from a user choice, the user-prefecture
 * fetch or a postal-code lookup.
 */
private fun MutableState<Prefecture>.setPrefecture(prefecture: Prefecture) {
    this.value = prefecture
}

private fun MutableState<List<Prefecture>>.setPrefectures(prefectures: List<Prefecture>) {
    this.value = prefectures
}

private fun MutableState<String>.setCity(city: String) {
    this.value = city
}

private fun MutableState<String>.setHouseNumberOrBuildingName(houseNumberOrBuildingName: String) {
    this.value = houseNumberOrBuildingName
}

private fun MutableState<String>.setAddressOther(addressOther: String) {
    this.value = addressOther
}

private fun MutableState<String>.setCountryName(countryName: String) {
    this.value = countryName
}

private fun MutableState<String>.setForeignAddress(foreignAddress: String) {
    this.value = foreignAddress
}

private fun MutableState<Boolean>.setIsReceiveEmailPushNotification(isReceiveEmailPushNotification: Boolean) {
    this.value = isReceiveEmailPushNotification
}

/**
 * Non-empty text shows the banner. Nothing in this screen sets it back to empty.
 */
private fun MutableState<String>.setErrorMsg(errorMsg: String) {
    this.value = errorMsg
}

// Content of the "next" button
val changeInformationGranvistaLambda1: @Composable RowScope.() -> Unit =
    {
        RSText(
            text = stringResource(R.string.next),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Secondary,
        )
    }
