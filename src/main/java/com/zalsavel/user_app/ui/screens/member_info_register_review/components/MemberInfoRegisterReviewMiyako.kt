/*
 * Shows a read-only review of the member information held in AppState.localRegisterFlow, lets the
 * user submit it or go back, and reacts to the view model's registration progress. The register
 * button calls viewModel.registerUser. While registerNewUserUiState is Loading, a loading dialog
 * shows, and once registerState reports a successful Done, loginMiyako runs with the returned
 * membership number and password. On Success, the register data is reset, the login type becomes
 * MiyakoPlus, and the app navigates to Home with the back stack cleared. Errors that are not
 * common errors are copied into a local message shown above the register button.
 */
package com.zalsavel.user_app.ui.screens.member_info_register_review.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.RegisterState
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.member_info_review_fields.AddressReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.DateOfBirthReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.EmailPushNotificationReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.GenderReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.KanaReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.NameReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.PhoneNumberReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.ReferralCodeReviewField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.extentions.toBirthdayLocalFormat
import com.zalsavel.user_app.view_models.MemberInfoRegisterReviewViewModel

import org.openapitools.client.models.MiyakoLoginType

@Composable
fun MemberInfoRegisterReviewMiyako(
    viewModel: MemberInfoRegisterReviewViewModel,
    navController: NavHostController
) {
    val context = LocalContext.current
    // The snapshot is taken once while this composable stays in composition, so later changes to
    // AppState.localRegisterFlow.memberInformation do not update the fields shown below.
    val memberInfo = remember { mutableStateOf(AppState.localRegisterFlow.memberInformation) }
    // An empty string means no error is shown, because the block further down only renders when
    // the message is non-empty.
    val errorMsg = remember { mutableStateOf("") }

    // Reading .value during composition subscribes this screen to both states, so it recomposes
    // whenever the view model replaces them.
    val uiState = viewModel.registerNewUserUiState.value
    val registerState = viewModel.registerState.value

    val horizontalPadding = 23.dp
    // PaddingValues takes start, top, end and bottom in that order, giving 23, 50, 23 and 26 dp.
    RSPrimaryCard(contentPadding = PaddingValues(horizontalPadding, 50.dp, horizontalPadding, 26.dp)) {
        RSText(
            stringResource(id = R.string.member_info_review),
            Modifier.fillMaxWidth(),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(23.dp))
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(17.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // name
            NameReviewField(
                lastName = memberInfo.value.lastName,
                firstName = memberInfo.value.firstName,
            )

            // kana
            KanaReviewField(
                lastNameKana = memberInfo.value.lastNameKana,
                firstNameKana = memberInfo.value.firstNameKana
            )

            // date of birth
            DateOfBirthReviewField(memberInfo.value.birthday.toBirthdayLocalFormat())

            // gender
            GenderReviewField(memberInfo.value.gender ?: Gender.UnAnswer)

            // phone number
            PhoneNumberReviewField(phoneNumber = memberInfo.value.phoneNumber)

            // address
            AddressReviewField(
                isForeignCountry = memberInfo.value.isForeignCountry,
                countryName = memberInfo.value.countryName,
                foreignAddress = memberInfo.value.foreignAddress,
                postalCode = memberInfo.value.postalCode,
                prefectureName = memberInfo.value.prefecture.name,
                cityName = memberInfo.value.cityName,
                houseNumberOrBuildingName = memberInfo.value.houseNumberOrBuildingName,
                addressOther = memberInfo.value.addressOther,
            )

            // A null mailDeliveryFlag is displayed as not subscribed (false).
            EmailPushNotificationReviewField(memberInfo.value.mailDeliveryFlag ?: false)

            // referral code
            ReferralCodeReviewField(memberInfo.value.invitationCode)
        }

        // The two 20 dp spacers exist only while a message is present, so the layout is unchanged
        // when there is no error.
        if (errorMsg.value.isNotEmpty()) {
            Spacer(modifier = Modifier.height(20.dp))
            RSErrorMessage(errorMsg.value)
            Spacer(modifier = Modifier.height(20.dp))
        }
        // The click reads AppState's current memberInformation, not the remembered snapshot used
        // for display.
        RSButton(
            onClick = { viewModel.registerUser(AppState.localRegisterFlow.memberInformation) },
            style = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth()
        ) {
            RSText(stringResource(R.string.register_user))
        }

        Spacer(modifier = Modifier.height(20.dp))
        // The transparent button only pops the back stack, leaving the register flow data in
        // AppState untouched.
        Button(
            onClick = { navController.popBackStack() },
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
            contentPadding = PaddingValues(horizontal = 10.dp),
        ) {
            RSText(stringResource(R.string.back), fontSize = 14.sp)
        }

        Spacer(modifier = Modifier.height(5.dp))
    }

    // The when runs on every recomposition, so any work that must happen once is wrapped in
    // LaunchedEffect.
    when (uiState) {
        is UiState.Error -> {
            // Common errors are not copied here. errorMsg keeps its last value until another
            // non-common error overwrites it.
            if (!uiState.isCommonError()) errorMsg.value = uiState.errorMsg
        }

        UiState.Loading -> {
            RSLoadingDialog()

            // Login starts only while loading and after registration finished successfully. Keying
            // on registerState means the same Done value triggers one login across recompositions,
            // while a new Done value starts another.
            if (registerState is RegisterState.Done && registerState.isSuccess)
                LaunchedEffect(registerState) {
                    viewModel.loginMiyako(
                        context = context,
                        membershipNumber = registerState.membershipNumber,
                        password = registerState.password
                    )
                }
        }

        is UiState.Success<*> -> {
            // Keyed on Unit, the block runs once for as long as the Success branch stays in
            // composition.
            LaunchedEffect(Unit) {
                viewModel.resetRegisterData()
                // The login type is stored before navigation begins.
                AppState.miyakoLoginType = MiyakoLoginType.MiyakoPlus
                navController.navigate(NavRoute.Home.path) {
                    // popUpTo(0) clears every back stack entry, so pressing back from Home cannot
                    // return to the registration screens.
                    popUpTo(0)
                }
            }
        }

        else -> {}
    }
}
