/*
 * Shows the member's pending profile data from AppState.updateInfoFlow.memberInformation as a
 * review list, adding a special-date row and a separate address field. Every review call passes
 * RSTextStyle.Normal and explicit dp values positionally. A confirm button disables itself and
 * submits the current AppState data through MemberInfoUpdateReviewViewModel.updateMemberInfo. Each
 * composition then matches the model's updateMemberInfoUiState. Loading shows a dialog, Error
 * re-enables confirm and may show a message, and Success resets the model, navigates to Home with
 * the back stack cleared and stores a success message.
 */
package com.zalsavel.user_app.ui.screens.member_info_update_review.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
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
import com.zalsavel.user_app.ui.components.member_info_review_fields.AddressReviewFieldSeagaia
import com.zalsavel.user_app.ui.components.member_info_review_fields.DateOfBirthReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.EmailPushNotificationReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.GenderReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.KanaReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.NameReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.PhoneNumberReviewField
import com.zalsavel.user_app.ui.components.member_info_review_fields.SpecialReviewField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Gender
import com.zalsavel.user_app.utils.extentions.toBirthdayLocalFormat
import com.zalsavel.user_app.view_models.MemberInfoUpdateReviewViewModel

private val bottomActionRegisterSeagaia: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(R.string.register),
        modifier = Modifier.fillMaxWidth(),
        fontSize = 15.sp,
        textAlign = TextAlign.Center,
        style = RSTextStyle.Secondary,
        fontWeight = FontWeight.Bold,
    )
}

private val bottomActionEditSeagaia: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(R.string.edit),
        style = RSTextStyle.Normal,
        textDecoration = TextDecoration.Underline
    )
}

@Composable
fun MemberInfoUpdateReviewSeagaia(
    navController: NavHostController,
    model: MemberInfoUpdateReviewViewModel = viewModel()
) {
    val scrollState = rememberScrollState()
    // Initialised once from AppState on first composition. Nothing here assigns it again, so the
    // rows reflect that snapshot.
    var memberInfo by remember { mutableStateOf(AppState.updateInfoFlow.memberInformation) }
    // An empty value hides the error block. Only non-common errors set it.
    var errorMsg by remember { mutableStateOf("") }
    // Cleared on confirm and set again only by the Error branch.
    var enableNextButton by remember { mutableStateOf(true) }
    // Read during composition for the when block at the end.
    val updateMemberInfoUiState = model.updateMemberInfoUiState.value
    RSScreenWithBackground(
        paddingValues = PaddingValues(start = 14.dp, end = 14.dp, top = 12.dp, bottom = 6.dp)
    ) {
        // Scrolls the whole card, with the offset kept in scrollState across recompositions.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Fixed 72dp gap above the card before any content.
            Spacer(modifier = Modifier.height(72.dp))
            // This card uses 20dp sides, 50dp top and 23dp bottom.
            RSPrimaryCard(padding = PaddingValues(start = 20.dp, end = 20.dp, top = 50.dp, bottom = 23.dp)) {
                // The heading is 28sp at weight 700, centred across the card width.
                RSText(
                    stringResource(R.string.change_information_following),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.W700,
                    textAlign = TextAlign.Center,
                    style = RSTextStyle.Normal
                )
                Spacer(modifier = Modifier.height(20.dp))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(17.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The arguments are positional, so their order must match the field's
                    // parameter list.
                    NameReviewField(memberInfo.lastName, memberInfo.firstName, RSTextStyle.Normal, RSTextStyle.Normal, 10.dp, 10.dp)
                    KanaReviewField(memberInfo.lastNameKana, memberInfo.firstNameKana, RSTextStyle.Normal, RSTextStyle.Normal, 10.dp, 10.dp)
                    DateOfBirthReviewField(memberInfo.birthday, RSTextStyle.Normal, RSTextStyle.Normal, 10.dp, 10.dp)
                    GenderReviewField(memberInfo.gender ?: Gender.UnAnswer, RSTextStyle.Normal, RSTextStyle.Normal, 10.dp, 10.dp)
                    // Unlike the other rows, the phone field is given its label string explicitly
                    // as the first argument.
                    PhoneNumberReviewField(stringResource(R.string.phone_number), memberInfo.phoneNumber, RSTextStyle.Normal, RSTextStyle.Normal, 10.dp, 10.dp)
                    // Every row except this one passes 10.dp twice. The address passes 10.dp then
                    // 14.dp, and its eight address values must stay in this order.
                    AddressReviewFieldSeagaia(
                        memberInfo.isForeignCountry,
                        memberInfo.countryName,
                        memberInfo.foreignAddress,
                        memberInfo.postalCode,
                        memberInfo.prefecture.name,
                        memberInfo.cityName,
                        memberInfo.houseNumberOrBuildingName,
                        memberInfo.addressOther,
                        RSTextStyle.Normal,
                        RSTextStyle.Normal,
                        10.dp,
                        14.dp
                    )
                    EmailPushNotificationReviewField(memberInfo.mailDeliveryFlag ?: false, RSTextStyle.Normal, RSTextStyle.Normal, 10.dp, 10.dp)
                    // specialDate is formatted with toBirthdayLocalFormat before display, so it
                    // gets the same formatting as a birthday.
                    SpecialReviewField(memberInfo.specialDate.toBirthdayLocalFormat(), RSTextStyle.Normal, RSTextStyle.Normal, 10.dp, 10.dp)
                    // An extra 10dp under the special-date row, on top of the column's 17dp
                    // spacing.
                    Spacer(modifier = Modifier.height(10.dp))
                }

                // The 20dp spacers only appear together with an error message.
                if (errorMsg.isNotEmpty()){
                    Spacer(modifier = Modifier.height(20.dp))
                    RSErrorMessage(errorMsg)
                    Spacer(modifier = Modifier.height(20.dp))
                }

                // The button is disabled before updateMemberInfo is called, so extra taps are
                // ignored until an Error arrives. The data is read from AppState at click time.
                RSButton(
                    onClick = {
                        enableNextButton = false
                        model.updateMemberInfo(AppState.updateInfoFlow.memberInformation)
                    },
                    style = RSButtonStyle.Primary,
                    enabled = enableNextButton,
                    modifier = Modifier.fillMaxWidth()
                ){
                    RSText(text = stringResource(R.string.confirm))
                }
                Spacer(modifier = Modifier.height(20.dp))
                // Transparent return button. It pops the back stack and sends nothing.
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
                        text = stringResource(R.string.return_text),
                        textDecoration = TextDecoration.Underline,
                        style = RSTextStyle.Minor
                    )
                }
            }
        }
        // The trailing lambda pops the back stack, the same as the return button.
        RSRoundedButtonIcon(
            icon = painterResource(R.drawable.back_ic)
        ) {
            navController.popBackStack()
        }

        // update user info
        when(updateMemberInfoUiState){
            is UiState.Error -> {
                // Re-enables confirm on every composition while the state is Error.
                enableNextButton = true
                // Only the assignment is conditional. For a common error the old errorMsg stays,
                // or "" if nothing was set before.
                if (!updateMemberInfoUiState.isCommonError())
                    errorMsg = updateMemberInfoUiState.errorMsg
            }
            // The dialog is present only while the state is Loading.
            UiState.Loading -> {
                RSLoadingDialog()
            }
            is UiState.Success -> {
                // Resolved here because stringResource is composable and the coroutine below
                // cannot call it.
                val successMsg = stringResource(R.string.change_information_success)
                // The Unit key means one run per entry into Success. The model is reset before
                // navigation and the message is stored last.
                LaunchedEffect(Unit) {
                    model.resetUpdateData()
                    AppState.currentParentRoute = NavRoute.Home.path
                    // popUpTo(0) clears the update screens from the back stack, so Back from Home
                    // does not reopen this review.
                    navController.navigate(NavRoute.Home.path){
                        popUpTo(0)
                    }
                    AppState.changeInfoSuccessMessage = successMsg
                }
            }
            else -> {}
        }
    }
}
