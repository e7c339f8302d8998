/*
 * Renders the member's information-change form and submits it. The form starts from the logged-in
 * user on a fresh update, or otherwise from the snapshot that AppState.updateInfoFlow saved at the
 * last submit. Each field lives in its own MutableState, and the small factory functions below
 * return setter lambdas for those states. A derived flag enables the submit button only when the
 * required fields for the chosen living type pass their checks. On submit the values are saved
 * back into AppState, startUpdate is cleared, and the same values go to
 * ChangeInformationViewModel.updateInformation. Three view-model UI states drive the loading
 * dialogs, the error banner and the prefecture data.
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
import androidx.compose.ui.focus.FocusManager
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
import com.zalsavel.user_app.ui.components.member_info_fields.KanaNameFields
import com.zalsavel.user_app.ui.components.member_info_fields.NameFields
import com.zalsavel.user_app.ui.components.member_info_fields.OutSideAddressField
import com.zalsavel.user_app.ui.components.member_info_fields.PhoneNumberFields
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.LivingType
import com.zalsavel.user_app.utils.extentions.isCorrectKanaFormat
import com.zalsavel.user_app.utils.extentions.toBirthdayLocalFormat
import com.zalsavel.user_app.utils.extentions.toMemberInformation
import com.zalsavel.user_app.view_models.ChangeInformationViewModel

import org.openapitools.client.models.Prefecture

/**
 * Everything but the prefecture is read synchronously from AppState during the first composition.
 * Only the user's prefecture is fetched asynchronously, by the effect below.
 */
@Composable
fun ChangeInformationMiyako(
    navController: NavHostController,
    model:ChangeInformationViewModel = viewModel()

) {
    // Handed to the text field groups and to livingTypeChange, which clears focus before the
    // address block is swapped.
    val focusManager: FocusManager = LocalFocusManager.current

    // A fresh update starts from the session user, otherwise from the values entered earlier
    val information =  if (AppState.updateInfoFlow.startUpdate) AppState.userSession?.user?.toMemberInformation() else AppState.updateInfoFlow.memberInformation

    // Each field state is created once with remember, so later changes to AppState do not reset
    // what the user has typed. Missing values fall back to an empty string.
    val lastName = remember { mutableStateOf(information?.lastName?:"") }
    val firstName = remember { mutableStateOf(information?.firstName?:"") }
    val lastNameKana = remember { mutableStateOf(information?.lastNameKana?:"") }
    val firstNameKana = remember { mutableStateOf(information?.firstNameKana?:"") }
    val dateOfBirth = remember {
        // A birthday from the session user is converted with toBirthdayLocalFormat. A snapshot
        // saved by prepareDataForNextScreen already holds the field's own text, so it is used as
        // it stands.
        mutableStateOf(if (AppState.updateInfoFlow.startUpdate) (information?.birthday?:"").toBirthdayLocalFormat() else information?.birthday?:"")
    }
    // A missing gender defaults to UnAnswer.
    val gender = remember { mutableStateOf(information?.gender?:Gender.UnAnswer) }
    val phoneNumber = remember { mutableStateOf(information?.phoneNumber?:"") }
    // A missing living type defaults to InJapan. That value picks both the address block shown and
    // the branch of enableNextButton.
    val livingType = remember { mutableStateOf(information?.isForeignCountry?: LivingType.InJapan) }
    val postalCode = remember { mutableStateOf(information?.postalCode?:"") }
    // Prefecture(0, "") is the empty placeholder used here and in postalCodeChange. The real value
    // arrives later from the user-prefecture lookup or the postal-code lookup.
    val prefecture = remember { mutableStateOf(information?.prefecture?: Prefecture(0, "")) }
    // Starts empty and is filled only when getPrefecturesUiState reports success.
    val prefectures = remember { mutableStateOf(emptyList<Prefecture>()) }
    // Unlike the other fields, this flag uses rememberSaveable, so it is restored after activity
    // recreation. The remaining states are rebuilt from information.
    val showPrefectures = rememberSaveable { mutableStateOf(false) }
    val city = remember { mutableStateOf(information?.cityName?:"") }
    val houseNumberOrBuildingName =
        remember { mutableStateOf(information?.houseNumberOrBuildingName?:"") }
    val addressOther = remember { mutableStateOf(information?.addressOther?:"") }
    // Kotlin groups this as (startUpdate && InJapan) || information == null. For example, a fresh
    // update of a user living in Japan gets "", while a fresh update of a user abroad keeps
    // information.countryName. Because of the null check, information is smart-cast to non-null in
    // the else branch, so that check has to stay in this condition.
    val countryName = remember { mutableStateOf(if (AppState.updateInfoFlow.startUpdate&& livingType.value == LivingType.InJapan || information == null) "" else information.countryName?:"") }
    val foreignAddress = remember { mutableStateOf(information?.foreignAddress?:"") }
    // The email/push delivery choice, which is false when there is no source value.
    val isReceiveEmailPushNotification =
        remember { mutableStateOf(information?.mailDeliveryFlag?:false) }

    // An empty value means no banner. It is set only by non-common errors from the postal-code and
    // prefecture-list requests below.
    val errorMsg = remember { mutableStateOf("") }

    // derivedStateOf re-evaluates only when a state it reads changes, and remember keeps the same
    // derived object across recompositions. Neither branch checks prefecture, gender, addressOther
    // or the opt-in flag.
    val enableNextButton = remember {
        derivedStateOf {
            when (livingType.value) {
                LivingType.InJapan -> {
                    // Japan requires both names, both kana names in kana format, a birthday, at
                    // least 9 phone characters, a postal code of exactly 7 characters, and both
                    // city and house number. For example, phone "031234567" (9 characters) passes,
                    // but "03123456" (8) disables the button, and so does a 6-character postal
                    // code.
                    lastName.value.isNotEmpty() && firstName.value.isNotEmpty() &&
                            lastNameKana.value.isNotEmpty() &&
                            lastNameKana.value.isCorrectKanaFormat() &&
                            firstNameKana.value.isNotEmpty() &&
                            firstNameKana.value.isCorrectKanaFormat() &&
                            dateOfBirth.value.isNotEmpty() &&
                            phoneNumber.value.length >= 9 &&
                            postalCode.value.length == 7 &&
                            city.value.isNotEmpty() &&
                            houseNumberOrBuildingName.value
                                .isNotEmpty()
                }

                // Abroad, the postal code and Japanese address fields are ignored; country name
                // and foreign address must be non-empty instead. The name, kana, birthday and
                // phone rules are the same as in the Japan branch.
                LivingType.OutsideJapan -> {
                    lastName.value.isNotEmpty() && firstName.value.isNotEmpty() &&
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

    // Keyed on Unit, so it runs once when this composable enters composition. A missing prefecture
    // sends id 0, and the result comes back through getUserPrefectureUiState below.
    LaunchedEffect(Unit) {
        model.getUserPrefectures(information?.prefecture?.id?:0)
    }

    RSPrimaryCard(
        contentPadding = PaddingValues(start = 23.dp, top = 50.dp, end = 23.dp, bottom = 20.dp)
    ) {
        RSText(
            text = stringResource(R.string.change_information),
            textAlign = TextAlign.Center, fontSize = 22.sp,
            modifier = Modifier.fillMaxWidth()
        )
        // The banner shows the latest non-empty message; nothing in this file sets errorMsg back
        // to empty.
        if(errorMsg.value.isNotEmpty()){
            Spacer(Modifier.height(20.dp))
            RSErrorMessage(errorMsg.value)
        }

        Spacer(modifier = Modifier.height(40.dp))
        // Only the full-width asterisk is styled, in the special color and without underline, to
        // mark required fields. No click handler is passed.
        RSClickableText(
            text = stringResource(R.string.required_field_description),
            clickableText = "＊",
            clickableTextColor = colorResource(R.color.special),
            clickableTextDecoration = TextDecoration.None,
            fontSize = 13.sp
        )

        Spacer(modifier = Modifier.height(34.dp))

        Column(
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            // Each group gets the current value plus a setter lambda from the factories below.
            // Those lambdas write straight into the field states, which recomposes the form and
            // re-derives enableNextButton.
            NameFields(
                lastName.value,
                firstName.value,
                focusManager,
                lastNameChange(lastName), firstNameChange(firstName)
            )
            KanaNameFields(
                lastNameKana.value, firstNameKana.value,
                focusManager,
                lastNameKanaChange(lastNameKana),
                onFirstNameKanaChange = firstNameKanaChange(firstNameKana)
            )
            // The birthday is shown as required, which matches the non-empty check in both
            // validation branches.
            DateOfBirthField(
                dateOfBirth = dateOfBirth.value,
                required = true,
                onDateOfBirthChange = dateOfBirthChange(dateOfBirth)
            )
            GenderField(
                gender = gender.value, genderChange(gender)
            )
            PhoneNumberFields(
                phoneNumber.value,
                focusManager, phoneNumberChange(phoneNumber)
            )
            // Switching type swaps the address block below and the validation branch used by
            // enableNextButton. Values typed into the hidden block stay in their states.
            RSLivingTypeSwitcher(
                livingType = livingType.value,
                onLivingTypeChange = livingTypeChange(focusManager, livingType)
            )

            when (livingType.value) {
                com.zalsavel.user_app.utils.LivingType.InJapan -> {
                    // Address actions go to JapanAddressActionHandler, together with the view
                    // model and the address states it is given.
                    JapanAddressFields(
                        postalCode = postalCode.value,
                        prefecture = prefecture.value,
                        prefectures = prefectures.value,
                        showPrefectures = showPrefectures
                            .value,
                        city = city.value,
                        houseNumberOrBuildingName = houseNumberOrBuildingName.value,
                        addressOther = addressOther.value,
                        onAction = JapanAddressActionHandler(model,city,houseNumberOrBuildingName,addressOther,postalCode,showPrefectures,prefecture)
                    )
                }

                com.zalsavel.user_app.utils.LivingType.OutsideJapan -> {
                    OutSideAddressField(
                        countryName = countryName.value,
                        foreignAddress = foreignAddress.value,
                        onCountryNameChange = countryNameChange(countryName),
                        onForeignAddressChange = foreignAddressChange(foreignAddress)
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        // The checkbox handler ignores the current checked value and simply flips the state.
        RSCheckbox(
            text = stringResource(
                R.string.receive_email_push_notification
            ),
            checked = isReceiveEmailPushNotification.value,
            onCheckedChange = receiveEmailPushNotificationChange(isReceiveEmailPushNotification)
        )
        Spacer(modifier = Modifier.height(20.dp))

        // A new submit lambda is built on each recomposition, but it reads the state values only
        // when clicked. It therefore sends whatever is on screen at the moment of the click.
        RSButton(
            onClick = nextButtonClick(
                model,
                navController,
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
            ),
            style = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth(),
            enable = enableNextButton.value
        ) {
            // The label is the re_enter string in upper case.
            RSText(text = stringResource(R.string.re_enter).uppercase())
        }

        Spacer(modifier = Modifier.height(15.dp))
        // Tapping the withdraw text navigates to the withdrawal route without saving the form.
        RSClickableText(
            text = stringResource(R.string.withdraw),
            clickableText = stringResource(R.string.withdraw),
            fontSize = 12.sp,
            onClick = withdrawClick(navController)
        )
    }

    // These three when blocks react to view-model UI states after the card is drawn. Each Loading
    // state shows its own RSLoadingDialog on top of the form.
    when(val state = model.getUserPrefectureUiState.value){
        UiState.Loading ->{
            RSLoadingDialog()
        }
        is UiState.Success ->{
            // Runs when the Success branch enters composition. A non-null result replaces the
            // placeholder prefecture; a null result leaves it as it is.
            LaunchedEffect(Unit){
                val result = state.data
                if(result != null){
                    prefecture.value = result
                }
            }
        }
        else ->{}
    }

    when (val state = model.getPostalCodeUiState.value) {
        is UiState.Error -> {
            // Errors flagged as common leave errorMsg untouched here; any other error puts its
            // message into the banner.
            if(!state.isCommonError){
                errorMsg.value = state.errorMsg
            }
        }
        UiState.Loading -> {
            RSLoadingDialog()
        }
        is UiState.Success -> {
            // This branch writes the looked-up address into the field states once per lookup
            // result, when the state is Success and the data is non-null.
            LaunchedEffect(state){
                val result = state.data
                if (result !=null){
                    // The lookup fills prefecture, city and both address lines, overwriting
                    // whatever the user typed there. The postal code itself is kept.
                    prefecture.value = Prefecture(result.prefectureId,result.prefectureName)
                    city.value = result.cityName
                    houseNumberOrBuildingName.value = result.line1
                    addressOther.value = result.line2
                }
            }
        }
        else ->{}
    }

    when (val state = model.getPrefecturesUiState.value) {
        is UiState.Error -> {
            // Follows the same error rule as the postal-code lookup.
            if(!state.isCommonError){
                errorMsg.value = state.errorMsg
            }
        }
        UiState.Loading -> {
            RSLoadingDialog()
        }
        is UiState.Success -> {
            // On success with a non-null list, the list is stored and showPrefectures is raised;
            // both are passed to JapanAddressFields.
            LaunchedEffect(Unit){
                val result = state.data
                if (result !=null){
                    showPrefectures.value = true
                    prefectures.value = result
                }
            }
        }
        else ->{}
    }
}

/**
 * Returns the submit handler instead of running it, so the button receives a lambda bound to these
 * states. The snapshot is written to AppState first, and then an equal MemberInformation goes to
 * updateInformation. Because of that order, if this screen is composed again it starts from the
 * entered values rather than the session user.
 */
private fun nextButtonClick(
    viewModel: ChangeInformationViewModel,
    navController: NavHostController,
    information: MemberInformation?,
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
    isReceiveEmailPushNotification: MutableState<Boolean>
):()-> Unit  {
    return {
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
        // The invitation code is not editable on this form. It is carried over from the starting
        // information, or sent as an empty string when there is none.
        val invitationCode = information?.invitationCode?:""
        // Both the Japan and the foreign address fields are sent whatever the living type; the
        // type itself goes in isForeignCountry.
        val updateInformation = MemberInformation(
            lastName = lastName.value,
            firstName = firstName.value,
            firstNameKana = firstNameKana.value,
            lastNameKana = lastNameKana.value,
            birthday = dateOfBirth.value,
            gender = gender.value,
            phoneNumber = phoneNumber.value,
            isForeignCountry = livingType.value,
            postalCode = postalCode.value,
            prefecture = prefecture.value,
            cityName = city.value,
            houseNumberOrBuildingName = houseNumberOrBuildingName.value,
            addressOther = addressOther.value,
            countryName = countryName.value,
            foreignAddress = foreignAddress.value,
            mailDeliveryFlag = isReceiveEmailPushNotification.value,
            invitationCode = invitationCode
        )
        // The view model receives the controller, so any navigation after the update happens
        // there.
        viewModel.updateInformation(navController, updateInformation)
    }
}

private fun withdrawClick(navController: NavHostController): () -> Unit {
    return {
        navController.navigate(NavRoute.Withdraw.path)
    }
}

/**
 * Each of these factories returns a setter that stores the new text unchanged. No trimming or
 * filtering happens here; the only checks are in enableNextButton.
 */
private fun firstNameChange(firstName: MutableState<String>): (String) -> Unit {
    return { str ->
        firstName.value = str
    }
}
private fun lastNameChange(lastName: MutableState<String>): (String) -> Unit {
    return { str ->
        lastName.value = str
    }
}

private fun lastNameKanaChange(lastNameKana: MutableState<String>): (String) -> Unit {
    return { str ->
        lastNameKana.value = str
    }
}
private fun firstNameKanaChange(firstNameKana: MutableState<String>): (String) -> Unit {
    return { str ->
        firstNameKana.value = str
    }
}

private fun dateOfBirthChange(dateOfBirth: MutableState<String>): (String) -> Unit {
    return { str ->
        dateOfBirth.value = str
    }
}
private fun genderChange(gender: MutableState<Gender>): (Gender) -> Unit {
    return { selected ->
        gender.value = selected
    }
}
private fun phoneNumberChange(phoneNumber: MutableState<String>): (String) -> Unit {
    return { str ->
        phoneNumber.value = str
    }
}

/**
 * Focus is cleared before the type changes, so no text field in the address block being removed
 * keeps focus.
 */
private fun livingTypeChange(manager: FocusManager, livingType: MutableState<LivingType>): (LivingType) -> Unit {
    return { type ->
        manager.clearFocus()
        livingType.value = type
    }
}

/**
 * Takes no argument and toggles, so every call flips the flag; two quick calls restore the
 * original value.
 */
private fun receiveEmailPushNotificationChange(isReceiveEmailPushNotification: MutableState<Boolean>): () -> Unit {
    return {
        isReceiveEmailPushNotification.value = !isReceiveEmailPushNotification.value
    }
}

private fun foreignAddressChange(foreignAddress: MutableState<String>): (String) -> Unit {
    return { str ->
        foreignAddress.value = str
    }
}

private fun countryNameChange(countryName: MutableState<String>): (String) -> Unit {
    return { str ->
        countryName.value = str
    }

}

/**
 * Builds a postal-code handler. Any edit first empties city, house number and address-other, then
 * stores the code. At exactly 7 characters it asks the view model for the address and sets
 * showPrefectures; any other length resets the prefecture to the placeholder. For example, typing
 * "123456" clears the prefecture, and the 7th digit starts the lookup whose result the
 * getPostalCodeUiState block writes back.
 */
private fun postalCodeChange(
    model: ChangeInformationViewModel,
    city: MutableState<String>,
    houseNumberOrBuildingName: MutableState<String>,
    addressOther: MutableState<String>,
    postalCode: MutableState<String>,
    showPrefectures: MutableState<Boolean>,
    prefecture: MutableState<Prefecture>
):(String) -> Unit {
  return { code ->
      city.value = ""
      houseNumberOrBuildingName.value = ""
      addressOther.value = ""
      postalCode.value = code
      if( code.length == 7) {
          // postalCode.value already equals code here, because it was assigned just above.
          model.getPostalCodeInfo(postalCode.value)
          showPrefectures.value = true
      } else {
          prefecture.value = Prefecture(0,"")
      }
  }
}

/**
 * Saves the current form as the AppState snapshot that this screen reads while startUpdate is
 * false. The snapshot holds the same fields as the object nextButtonClick sends, including the
 * carried-over invitation code.
 */
internal fun prepareDataForNextScreen(
    information: MemberInformation?,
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
    isReceiveEmailPushNotification: MutableState<Boolean>
) {
    val invitationCode = information?.invitationCode?:""
    val memberInformation =
        MemberInformation(
            lastName = lastName.value,
            firstName = firstName.value,
            firstNameKana = firstNameKana.value,
            lastNameKana = lastNameKana.value,
            phoneNumber = phoneNumber.value,
            birthday = dateOfBirth.value,
            isForeignCountry = livingType.value,
            countryName = countryName.value,
            gender = gender.value,
            postalCode = postalCode.value,
            prefecture = prefecture.value,
            cityName = city.value,
            houseNumberOrBuildingName = houseNumberOrBuildingName.value,
            addressOther = addressOther.value,
            foreignAddress = foreignAddress.value,
            mailDeliveryFlag = isReceiveEmailPushNotification.value,
            invitationCode = invitationCode
        )

    AppState.updateInfoFlow.memberInformation = memberInformation
    // Clearing startUpdate makes the next composition of this screen read the snapshot, skipping
    // both the session user and the birthday conversion.
    AppState.updateInfoFlow.startUpdate = false
}

// Content of the "next" button
val changeInformationMiyakoLambda1: @Composable RowScope.() -> Unit =
    {
        RSText(
            text = stringResource(R.string.next),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Secondary,
        )
    }
