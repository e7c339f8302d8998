/*
 * Displays the member's pending profile data from AppState.updateInfoFlow.memberInformation as a
 * read-only list, with a next button that submits it and two controls that go back. Submitting
 * disables the button and calls MemberInfoUpdateReviewViewModel.updateMemberInfo with the current
 * AppState data. The model's updateMemberInfoUiState is then read on each composition. Loading
 * shows a dialog, and Error re-enables the button and may set an inline message. Success resets
 * the model's update data, navigates to Home with popUpTo(0) and stores a success message in
 * AppState.
 */
package com.zalsavel.user_app.ui.screens.member_info_update_review.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.member_info_review_fields.AddressReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.DateOfBirthReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.EmailPushNotificationReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.GenderReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.KanaReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.NameReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.PhoneNumberReviewField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.view_models.MemberInfoUpdateReviewViewModel

private val bottomActionRegisterNishitetsu: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(R.string.register),
        modifier = Modifier.fillMaxWidth(),
        fontSize = 15.sp,
        textAlign = TextAlign.Center,
        style = RSTextStyle.Secondary
    )
}

private val bottomActionEditNishitetsu: @Composable RowScope.() -> Unit = {
    Icon(
        painterResource(R.drawable.arrow_left_ic),
        contentDescription = null,
        tint = colorResource(R.color.primary),
    )
    Spacer(Modifier.width(12.dp))
    RSText(
        stringResource(R.string.edit)
    )
}

@Composable
fun MemberInfoUpdateReviewNishitetsu(navController: NavHostController, model: MemberInfoUpdateReviewViewModel = viewModel()) {

    val scrollState = rememberScrollState()
    // A snapshot of the member object taken at first composition and never reassigned. The submit
    // click reads AppState directly instead.
    val memberInfo = remember { mutableStateOf(AppState.updateInfoFlow.memberInformation) }
    // Non-empty text turns on the error block. Only non-common errors write to it.
    val errorMsg = remember { mutableStateOf("") }
    // Set false on tap and restored only by the Error branch.
    val enableNextButton = remember { mutableStateOf(true) }
    // Read here so the when block below reflects the model's state for this composition.
    val updateMemberInfoUiState = model.updateMemberInfoUiState.value

    // Positional PaddingValues run start, top, end, bottom: 14dp sides, 12dp top, 6dp bottom.
    RSScreenWithBackground(paddingValues = PaddingValues(14.dp, 12.dp, 14.dp, 6.dp)) {
        // scrollState keeps the offset across the recompositions triggered by state changes.
        Column(Modifier.fillMaxWidth().verticalScroll(scrollState)) {
            // Fixed 72dp gap above the card before any content.
            Spacer(Modifier.height(72.dp))
            // Card padding is 23dp at the sides, 50dp on top and 20dp at the bottom.
            RSPrimaryCard(
                paddingValues = PaddingValues(23.dp, 50.dp, 23.dp, 20.dp)
            ) {
                RSText(
                    text = stringResource(R.string.change_information_following),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(23.dp))

                // Rows are 17dp apart and start-aligned.
                Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(17.dp), horizontalAlignment =  Alignment.Start) {
                    NameReviewField(lastName = memberInfo.value.lastName, firstName = memberInfo.value.firstName)
                    // Kana is shown for every locale here.
                    KanaReviewField(lastNameKana = memberInfo.value.lastNameKana, firstNameKana = memberInfo.value.firstNameKana)
                    DateOfBirthReviewField(
                        dateOfBirth = memberInfo.value.birthday
                    )
                    // A null gender falls back to Gender.UnAnswer.
                    GenderReviewField(gender = memberInfo.value.gender ?: Gender.UnAnswer)
                    PhoneNumberReviewField(
                        phoneNumber = memberInfo.value.phoneNumber
                    )
                    // Prefecture is dereferenced directly with .name, so
                    // memberInformation.prefecture is expected to be non-null.
                    AddressReviewField(
                        isForeignCountry = memberInfo.value.isForeignCountry,
                        countryName = memberInfo.value.countryName,
                        foreignAddress = memberInfo.value.foreignAddress,
                        postalCode = memberInfo.value.postalCode,
                        prefectureName = memberInfo.value.prefecture.name,
                        cityName = memberInfo.value.cityName,
                        houseNumberOrBuildingName = memberInfo.value.houseNumberOrBuildingName,
                        addressOther = memberInfo.value.addressOther

                    )
                    // A null mailDeliveryFlag is shown as false.
                    EmailPushNotificationReviewField(emailPushNotification = memberInfo.value.mailDeliveryFlag ?: false)
                }

                // The spacers are only added together with the message, so there is no empty gap
                // otherwise.
                if (errorMsg.value.isNotEmpty()){
                    Spacer(Modifier.height(20.dp))
                    RSErrorMessage(errorMsg.value)
                    Spacer(Modifier.height(20.dp))
                }


                // The button disables itself first, so repeat taps do nothing until the Error
                // branch re-enables it. The member data is read from AppState at the moment of the
                // click.
                RSButton(
                    onClick = {
                        enableNextButton.value = false
                        model.updateMemberInfo(AppState.updateInfoFlow.memberInformation)
                    },
                    modifier = Modifier.fillMaxWidth(),
                    style = RSButtonStyle.Primary,
                    enabled = enableNextButton.value
                ) {
                    // The label colour is forced to white here.
                    RSText(
                        text = stringResource(R.string.next),
                        color = Color.White
                    )
                }

                // Followed by a transparent button that pops the back stack without sending
                // anything.
                Spacer(Modifier.height(20.dp))
                // Back button
                Button(
                    onClick = { navController.popBackStack() },
                    contentPadding = PaddingValues(horizontal = 10.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent
                    )
                ) {
                    RSText(
                        text = stringResource(R.string.back),
                        fontSize = 14.sp
                    )
                }
                Spacer(Modifier.height(5.dp))
            }
        }

        // A second way back with the same popBackStack action.
        RSRoundedButtonIcon(
            icon = painterResource(R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            }
        )

        // States other than Error, Loading and Success fall into else and change nothing.
        when (updateMemberInfoUiState) {
            is UiState.Error -> {
                // Runs on every pass while the state is Error, so the button stays enabled.
                enableNextButton.value = true
                // A common error skips this, so the previous errorMsg stays. If nothing was set
                // before, no inline message appears.
                if (!updateMemberInfoUiState.isCommonError()) {
                    errorMsg.value = updateMemberInfoUiState.errorMsg
                }
            }

            // The dialog is shown only while the state is Loading.
            UiState.Loading -> RSLoadingDialog()

            is UiState.Success -> {  // Update member success
                // Fetched in composition because stringResource cannot run inside LaunchedEffect.
                val successMessage = stringResource(R.string.change_information_success)
                // The Unit key gives one run per entry into Success. The model is reset, the route
                // is recorded, Home replaces the back stack, and then the message is stored.
                LaunchedEffect(Unit) {
                    model.resetUpdateData()
                    AppState.currentParentRoute = NavRoute.Home.path
                    navController.navigate(NavRoute.Home.path) {
                        popUpTo(0)
                    }
                    AppState.changeInfoSuccessMessage = successMessage
                }
            }

            else -> {}
        }
    }
}
