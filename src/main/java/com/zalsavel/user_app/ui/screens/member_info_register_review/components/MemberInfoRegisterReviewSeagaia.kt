/*
 * Shows a read-only review card of the member information held in AppState.localRegisterFlow and
 * sends it through MemberInfoRegisterReviewViewModel. The register flow stored in AppState
 * controls two things: whether the referral code row appears, and whether the send button calls
 * registerUser or updateMemberInfo. After sending, the composable reads registerNewUserUiState and
 * registerState on each composition. While loading, it shows a dialog and starts auto login once
 * registration succeeds. On success, it resets registration data, sets AppState flags and
 * navigates Home. On a non-common error, it shows the message together with a resort contact
 * notice.
 */
package com.zalsavel.user_app.ui.screens.member_info_register_review.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.member_info_review_fields.AddressReviewFieldSeagaia
import com.zalsavel.user_app.ui.components.member_info_review_fields.DateOfBirthReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.EmailPushNotificationReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.GenderReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.KanaReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.NameReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.PhoneNumberReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.ReferralCodeReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.SpecialReviewField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.extentions.toBirthdayLocalFormat
import com.zalsavel.user_app.view_models.MemberInfoRegisterReviewViewModel

@Composable
fun MemberInfoRegisterReviewSeagaia(
    viewModel: MemberInfoRegisterReviewViewModel,
    navController: NavHostController
) {
    val context = LocalContext.current
    // The member information is captured once, when this composable first enters composition, and
    // every review field below shows that snapshot. The send button reads AppState again at click
    // time instead of using this value.
    var memberInfo by remember { mutableStateOf(AppState.localRegisterFlow.memberInformation) }
    // An empty string means no error block is shown. The string is only filled from the
    // UiState.Error branch at the bottom.
    var errorMsg by remember { mutableStateOf("") }
    // The flow is read from AppState on every composition. It decides both whether the referral
    // code row is visible and which view model call the send button makes.
    val flow = AppState.localRegisterFlow.flow
    // This value and registerState are both read during composition, and the when block at the end
    // branches on them.
    val uiState = viewModel.registerNewUserUiState.value
    val registerState = viewModel.registerState.value
    // The referral code only applies to the NotEnrolled flow. That matches the button, which
    // creates a new member only in that flow.
    val isShowReferralCode = flow == RegisterFlow.NotEnrolled
    RSPrimaryCard(
        paddingValues = PaddingValues(start = 23.dp, top = 50.dp, end = 23.dp, bottom = 26.dp),
    ) {
        // title
        RSText(
            text = stringResource(id = R.string.member_info_review),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            textStyle = RSTextStyle.Normal,
            fontSize = 16.sp
        )
        Spacer(modifier = Modifier.height(20.dp))

        // show data
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // name
            NameReviewField(
                lastName = memberInfo.lastName,
                firstName = memberInfo.firstName,
                style = RSTextStyle.Normal,
                contentStyle = RSTextStyle.Normal,
                spaceBetweenRTitleAndTextFields = 10.dp,
                spaceForDivider = 10.dp
            )
            // kana
            KanaReviewField(
                lastNameKana = memberInfo.lastNameKana,
                firstNameKana = memberInfo.firstNameKana,
                style = RSTextStyle.Normal,
                contentStyle = RSTextStyle.Normal,
                spaceBetweenRTitleAndTextFields = 10.dp,
                spaceForDivider = 10.dp
            )
            // Date of Birth
            DateOfBirthReviewField(
                dateOfBirth = memberInfo.birthday.toBirthdayLocalFormat(),
                style = RSTextStyle.Normal,
                contentStyle = RSTextStyle.Normal,
                spaceBetweenRTitleAndTextFields = 10.dp,
                spaceForDivider = 10.dp
            )

            // A null gender is shown as UnAnswer, so the row always has a value to display.
            GenderReviewField(
                gender = memberInfo.gender ?: Gender.UnAnswer,
                style = RSTextStyle.Normal,
                contentStyle = RSTextStyle.Normal,
                spaceBetweenRTitleAndTextFields = 10.dp,
                spaceForDivider = 10.dp
            )

            PhoneNumberReviewField(
                phoneNumber = memberInfo.phoneNumber,
                style = RSTextStyle.Normal,
                contentStyle = RSTextStyle.Normal,
                spaceBetweenRTitleAndTextFields = 10.dp,
                spaceForDivider = 10.dp
            )
            // Address
            AddressReviewFieldSeagaia(
                livingType = memberInfo.isForeignCountry,
                countryName = memberInfo.countryName,
                foreignAddress = memberInfo.foreignAddress,
                postalCode = memberInfo.postalCode,
                prefectures = memberInfo.prefecture.name,
                city = memberInfo.cityName,
                houseNumberOrBuildingName = memberInfo.houseNumberOrBuildingName,
                other = memberInfo.addressOther,
                style = RSTextStyle.Normal,
                contentStyle = RSTextStyle.Normal,
                spaceBetweenRTitleAndTextFields = 10.dp,
                spaceForDivider = 14.dp
            )
            // Receive mail delivery flag
            EmailPushNotificationReviewField(
                emailPushNotification = memberInfo.mailDeliveryFlag ?: false,
                style = RSTextStyle.Normal,
                contentStyle = RSTextStyle.Normal,
                spaceBetweenRTitleAndTextFields = 10.dp,
                spaceForDivider = 10.dp
            )
            // special date
            SpecialReviewField(
                specialDay = memberInfo.specialDate.toBirthdayLocalFormat(),
                style = RSTextStyle.Normal,
                contentStyle = RSTextStyle.Normal,
                spaceBetweenRTitleAndTextFields = 10.dp,
                spaceForDivider = 10.dp
            )
            // referral code
            if (isShowReferralCode) {
                // This row is left out entirely for the AlreadyJoined, ForgotMembershipNumber and
                // any other non-NotEnrolled flow.
                ReferralCodeReviewField(
                    referralCode = memberInfo.referralCode,
                    style = RSTextStyle.Normal,
                    contentStyle = RSTextStyle.Normal,
                    spaceBetweenRTitleAndTextFields = 10.dp,
                    spaceForDivider = 10.dp
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
        }

        // The error block only appears after a non-common UiState.Error has copied its message
        // into errorMsg. It adds a fixed notice pointing the user to the resort.
        if (errorMsg.isNotEmpty()) {
            RSErrorMessage(message = errorMsg)
            Spacer(modifier = Modifier.height(8.dp))
            // contact to Seagaia resort
            RSErrorMessage(
                message = stringResource(R.string.contact_to_seagaia_resort),
                lineHeight = 28.sp,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(10.dp))
        }

        // The send button itself has no guard, so each tap issues another view model call. Any
        // loading UI comes only from the uiState handling below.
        RSButton(
            onClick = {
                val memberInfo = AppState.localRegisterFlow.memberInformation
                when (flow) {
                    // A NotEnrolled flow creates a new member. The resulting registerState later
                    // feeds the automatic login in the Loading branch.
                    RegisterFlow.NotEnrolled -> viewModel.registerUser(memberInfo)

                    // Existing members update their stored information instead of registering. Any
                    // other flow makes the click do nothing.
                    RegisterFlow.AlreadyJoined, RegisterFlow.ForgotMembershipNumber ->
                        viewModel.updateMemberInfo(memberInfo)

                    else -> {}
                }
            },
            style = RSButtonStyle.Primary,
            modifier = Modifier.fillMaxWidth()
        ) {
            RSText(
                text = stringResource(id = R.string.send),
                textStyle = RSTextStyle.Button
            )
        }
        Spacer(modifier = Modifier.height(23.dp))

    }

    // handle state change
    when (uiState) {
        UiState.Loading -> {
            // The loading dialog stays visible for the whole time uiState is Loading. That covers
            // both registration and the automatic login that follows it.
            RSLoadingDialog()
            // Handle auto login after created member
            if (registerState is RegisterState.Done && registerState.isSuccess) {
                // The effect is keyed on registerState, so the login starts once for each Done
                // instance rather than on every recomposition. It uses the email and password
                // carried by that successful Done state.
                LaunchedEffect(key1 = registerState) {
                    viewModel.loginGranvista(context, registerState.email, registerState.password)
                }
            }
        }

        is UiState.Success -> {
            // backToHome
            LaunchedEffect(key1 = Unit) {
                // The Unit key runs this block once while the Success branch stays in composition.
                // Registration data is reset before leaving the screen, so a later visit starts
                // from an empty flow.
                viewModel.resetRegisterData()
                // This sets a shared AppState flag before navigating, so it is already set when
                // the Home screen is composed.
                AppState.showInitialDialogHomeScreen = true
                AppState.registerCardFlow.transitFrom = "13"
                // Navigation happens after the state changes above, inside the same effect.
                navController.navigate(NavRoute.Home.path) {
                    // popUpTo(0) clears the whole back stack, so pressing back from Home cannot
                    // return to this review or the registration screens.
                    popUpTo(0)
                }
            }
        }

        is UiState.Error -> {
            // Common errors are skipped here, so they never reach the error block on this card.
            // Writing errorMsg during composition triggers a recomposition that shows the block.
            // Assigning the same message again leaves the state unchanged, so the screen does not
            // keep recomposing.
            if (!uiState.isCommonError()) errorMsg = uiState.errorMsg
        }

        else -> {}
    }
}
