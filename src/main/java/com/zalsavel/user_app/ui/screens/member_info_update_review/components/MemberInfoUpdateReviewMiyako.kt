/*
 * Renders a read-only review of the pending member details from
 * AppState.updateInfoFlow.memberInformation, with a submit button and two ways back. Tapping
 * submit disables the button and hands the current AppState data to
 * MemberInfoUpdateReviewViewModel.updateMemberInfo. The model's updateMemberInfoUiState, read on
 * each composition, drives the rest. Loading overlays a dialog, and Error re-enables submit and
 * may fill an inline message. Success resets the model's update data, jumps to Home with the back
 * stack cleared and leaves a success message in AppState.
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

private val bottomActionRegisterMiyako: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(R.string.register),
        modifier = Modifier.fillMaxWidth(),
        fontSize = 15.sp,
        textAlign = TextAlign.Center,
        style = RSTextStyle.Secondary
    )
}

private val bottomActionEditMiyako: @Composable RowScope.() -> Unit = {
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
fun MemberInfoUpdateReviewMiyako(
    navController: NavHostController,
    model: MemberInfoUpdateReviewViewModel = viewModel()
) {
    val scrollState = rememberScrollState()
    // A MutableState holding the object seen on first composition. Nothing reassigns it, so the
    // fields always show that snapshot, while submit reads AppState afresh.
    val memberInfo = remember { mutableStateOf(AppState.updateInfoFlow.memberInformation) }
    // Error text drawn above the buttons. It starts empty, meaning nothing is shown, and only the
    // Error branch for non-common errors fills it.
    val errorMsg = remember { mutableStateOf("") }
    // Guards against double submission. It is set false on click and restored to true only by the
    // Error branch.
    val enableNextButton = remember { mutableStateOf(true) }
    // Read on each composition and matched by the when block at the end.
    val updateUiState = model.updateMemberInfoUiState.value

    // Shared value for start and end. The four PaddingValues arguments go start, top, end, bottom,
    // giving 14dp sides, 12dp top and 6dp bottom.
    val screenPadding = 14.dp
    RSScreenWithBackground(
        padding = PaddingValues(screenPadding, 12.dp, screenPadding, 6.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
        ) {
            // Fixed 72dp gap above the card before any content.
            Spacer(modifier = Modifier.height(72.dp))
            // The padding is built inline: 23dp on both sides, 50dp on top and 20dp at the bottom.
            RSPrimaryCard(
                padding = let {
                    val horizontalPadding = 23.dp
                    PaddingValues(horizontalPadding, 50.dp, horizontalPadding, 20.dp)
                },
            ) {
                RSText(
                    text = stringResource(R.string.change_information_following),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(23.dp))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(17.dp)
                ) {
                    // Here the kana row is shown regardless of locale.
                    NameReviewField(memberInfo.value.lastName, memberInfo.value.firstName)
                    KanaReviewField(
                        memberInfo.value.lastNameKana, memberInfo.value.firstNameKana
                    )
                    DateOfBirthReviewField(memberInfo.value.birthday)
                    // A missing gender is displayed as Gender.UnAnswer instead of blank.
                    GenderReviewField(memberInfo.value.gender ?: Gender.UnAnswer)
                    PhoneNumberReviewField(phoneNumber = memberInfo.value.phoneNumber)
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
                    // A null mailDeliveryFlag is shown as false.
                    EmailPushNotificationReviewField(memberInfo.value.mailDeliveryFlag ?: false)
                }
                // The 20dp spacers live inside the check, so no gap appears when there is no
                // error.
                if (errorMsg.value.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(20.dp))
                    RSErrorMessage(errorMsg.value)
                    Spacer(modifier = Modifier.height(20.dp))
                }
                // Disabling comes first so a second tap cannot start another update while one is
                // pending. The data sent is AppState.updateInfoFlow.memberInformation as it is at
                // click time.
                RSButton(
                    onClick = {
                        enableNextButton.value = false
                        model.updateMemberInfo(AppState.updateInfoFlow.memberInformation)
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier.fillMaxWidth(),
                    content = { RSText(text = stringResource(R.string.change_information_change)) },
                    enabled = enableNextButton.value,
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Transparent button that only pops the back stack. No update is sent.
                Button(
                    onClick = { navController.popBackStack() },
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    contentPadding = PaddingValues(horizontal = 10.dp),
                    content = { RSText(text = stringResource(R.string.change_information_back)) }
                )
                Spacer(modifier = Modifier.height(5.dp))
            }
        }
        // Same back action as the text button above.
        RSRoundedButtonIcon(
            painter = painterResource(R.drawable.back_ic),
            onClick = { navController.popBackStack() }
        )
        // The else branch ignores any state other than Success, Loading and Error.
        when (updateUiState) {
            is UiState.Success -> {
                // Resolved in composition because stringResource cannot be called inside the
                // coroutine.
                val message = stringResource(R.string.change_information_success)
                // The Unit key means one run per entry into the Success branch, not one per
                // recomposition. The model is reset first, then Home is navigated to with
                // popUpTo(0) so the update screens are dropped from the back stack, and the
                // message is stored last.
                LaunchedEffect(Unit) {
                    model.resetUpdateData()
                    AppState.currentParentRoute = NavRoute.Home.path
                    navController.navigate(NavRoute.Home.path) {
                        popUpTo(0)
                    }
                    AppState.changeInfoSuccessMessage = message
                }
            }

            // The dialog is present only while the state is Loading.
            UiState.Loading -> {
                RSLoadingDialog()
            }

            is UiState.Error -> {
                // Re-enables submit on every pass while the state stays Error.
                enableNextButton.value = true
                // When isCommonError() is true, errorMsg is left untouched. An earlier message
                // stays visible, or none if it is still "".
                if (!updateUiState.isCommonError()) {
                    errorMsg.value = updateUiState.errorMsg
                }
            }

            else -> {}
        }
    }
}
