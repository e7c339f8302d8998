/*
 * Lays out a read-only review of the member details stored in
 * AppState.updateInfoFlow.memberInformation, with every field rendered in RSTextStyle.Normal. The
 * submit button disables itself and passes the current AppState data to
 * MemberInfoUpdateReviewViewModel.updateMemberInfo. The model's updateMemberInfoUiState is read
 * each composition to pick what to show. Loading shows a dialog, Error re-enables submit and may
 * show a message, and Success resets the model, navigates to Home with the back stack cleared and
 * records a success message in AppState. Both the cancel button and the rounded icon pop the back
 * stack.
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

private val bottomActionRegisterNansei: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(R.string.register),
        modifier = Modifier.fillMaxWidth(),
        fontSize = 15.sp,
        textAlign = TextAlign.Center,
        style = RSTextStyle.Secondary
    )
}

private val bottomActionEditNansei: @Composable RowScope.() -> Unit = {
    Icon(
        painterResource(R.drawable.arrow_left_ic),
        contentDescription = null,
        tint = colorResource(R.color.normal_text)
    )
    Spacer(Modifier.width(12.dp))
    RSText(
        stringResource(R.string.edit),
        style = RSTextStyle.Normal
    )
}

@Composable
fun MemberInfoUpdateReviewNansei(
    navController: NavHostController,
    model: MemberInfoUpdateReviewViewModel = viewModel()
) {
    val scrollState = rememberScrollState()
    // Captured once on first composition and never reassigned, so the rows below show that object
    // even if AppState is later given a new one.
    val memberInfo = remember {
        mutableStateOf(AppState.updateInfoFlow.memberInformation)
    }
    // An empty value hides the error block. Only the Error branch writes to it, and only for
    // errors that are not common.
    val errorMsg = remember {
        mutableStateOf("")
    }
    // Set false when submit is tapped and back to true only in the Error branch. On Success it
    // stays false while the screen navigates away.
    val enableNextButton = remember {
        mutableStateOf<Boolean>(true)
    }
    // Read during composition and matched by the when block at the bottom.
    val uiState = model.updateMemberInfoUiState.value

    // The inner Column supplies its own verticalScroll, so the container is asked not to scroll as
    // well. Padding is 14dp at the sides, 12dp on top and 6dp at the bottom.
    RSScreenWithBackground(
        isScrollable = false, padding = PaddingValues(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 6.dp)
    ) {
        // Holds the spacer and the card in a single scrollable column whose position is kept by
        // scrollState across recompositions.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(state = scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start)
        {
            // Fixed 72dp gap above the card before any content.
            Spacer(modifier = Modifier.height(72.dp))
            // Card padding is 23dp at the sides, 50dp on top and 20dp at the bottom.
            RSPrimaryCard(
                padding = PaddingValues(start = 23.dp, top = 50.dp, end = 23.dp, bottom = 20.dp)
            ) {
                RSText(
                    text = stringResource(R.string.change_information_following),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(23.dp))
                // Rows are separated by 17dp. Each of the seven review fields gets
                // RSTextStyle.Normal for both style and contentStyle.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(17.dp),
                    horizontalAlignment = Alignment.Start
                ) {

                    NameReviewField(
                        lastName = memberInfo.value.lastName,
                        firstName = memberInfo.value.firstName,
                        style = RSTextStyle.Normal,
                        contentStyle = RSTextStyle.Normal
                    )
                    // The kana row is shown for all locales.
                    KanaReviewField(
                        lastNameKana = memberInfo.value.lastNameKana,
                        firstNameKana = memberInfo.value.firstNameKana,
                        style = RSTextStyle.Normal,
                        contentStyle = RSTextStyle.Normal
                    )
                    DateOfBirthReviewField(
                        dateOfBirth = memberInfo.value.birthday,
                        style = RSTextStyle.Normal,
                        contentStyle = RSTextStyle.Normal
                    )
                    // A null gender is shown as Gender.UnAnswer.
                    GenderReviewField(
                        gender = memberInfo.value.gender ?: Gender.UnAnswer,
                        style = RSTextStyle.Normal,
                        contentStyle = RSTextStyle.Normal
                    )
                    PhoneNumberReviewField(
                        phoneNumber = memberInfo.value.phoneNumber,
                        style = RSTextStyle.Normal,
                        contentStyle = RSTextStyle.Normal
                    )
                    // Prefecture is read as memberInfo.value.prefecture.name without a null check.
                    // The other address parts are passed as they are for the field to combine.
                    AddressReviewField(
                        isForeignCountry = memberInfo.value.isForeignCountry,
                        countryName = memberInfo.value.countryName,
                        foreignAddress = memberInfo.value.foreignAddress,
                        postalCode = memberInfo.value.postalCode,
                        prefectureName = memberInfo.value.prefecture.name,
                        cityName = memberInfo.value.cityName,
                        houseNumberOrBuildingName = memberInfo.value.houseNumberOrBuildingName,
                        addressOther = memberInfo.value.addressOther,
                        style = RSTextStyle.Normal,
                        contentStyle = RSTextStyle.Normal
                    )
                    // A null mailDeliveryFlag is shown as false.
                    EmailPushNotificationReviewField(
                        emailPushNotification = memberInfo.value.mailDeliveryFlag ?: false,
                        style = RSTextStyle.Normal,
                        contentStyle = RSTextStyle.Normal
                    )
                }
                // The spacers are conditional too, so the card is 40dp shorter when there is no
                // error text.
                if (errorMsg.value.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(20.dp))
                    RSErrorMessage(message = errorMsg.value)
                    Spacer(modifier = Modifier.height(20.dp))
                }
                // The order matters: the button is disabled first so a second tap cannot call
                // updateMemberInfo again before a result arrives. The data sent is read from
                // AppState at click time.
                RSButton(
                    onClick = {
                        enableNextButton.value = false
                        model.updateMemberInfo(AppState.updateInfoFlow.memberInformation)
                    },
                    enabled = enableNextButton.value,
                    style = RSButtonStyle.Primary,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    RSText(
                        text = stringResource(R.string.change_information_button_text),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                }
                Spacer(modifier = Modifier.height(20.dp))
                // Transparent button labelled with the cancel string. It pops the back stack and
                // sends no update.
                Button(
                    onClick = {
                        navController.popBackStack()
                    },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent
                    ),
                    contentPadding = PaddingValues(horizontal = 10.dp)
                ) {
                    RSText(
                        text = stringResource(R.string.cancel),
                        textStyle = RSTextStyle.Bold,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }
                Spacer(modifier = Modifier.height(5.dp))
            }
        }

        // The icon is passed positionally. The click handler pops the back stack, the same as the
        // cancel button.
        RSRoundedButtonIcon(
            painterResource(R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            }
        )

        // The else branch leaves the screen unchanged for any state besides Error, Loading and
        // Success.
        when(uiState) {
            is UiState.Error -> {
                // This write runs on each pass while the state is Error, keeping submit enabled.
                enableNextButton.value = true
                // Common errors leave errorMsg as it was. For example, a common error on the first
                // attempt shows no inline text, though the button becomes usable again.
                if (!uiState.isCommonError()) {
                    errorMsg.value = uiState.errorMsg
                }
            }
            // The loading dialog exists only while the state is Loading.
            UiState.Loading -> RSLoadingDialog()
            is UiState.Success -> {
                // stringResource is composable, so the text is fetched here for the coroutine to
                // use.
                val successMessage = stringResource(R.string.change_information_success)
                // Keyed on Unit, so it runs once each time the Success branch enters composition.
                // The model is reset before navigating, and the message is written last.
                LaunchedEffect(Unit) {
                    model.resetUpdateData()
                    AppState.currentParentRoute = NavRoute.Home.path
                    // popUpTo(0) clears the earlier update screens from the back stack, so Back
                    // from Home does not land on this review.
                    navController.navigate(NavRoute.Home.path){
                        popUpTo(0)
                    }
                    AppState.changeInfoSuccessMessage = successMessage
                }
            }
            else -> {}
        }
    }
}
