/*
 * Shows a read-only summary of the member details held in
 * AppState.updateInfoFlow.memberInformation and lets the user submit them or go back. A confirm
 * button disables itself and passes the current AppState data to
 * MemberInfoUpdateReviewViewModel.updateMemberInfo. The composable then reads the model's
 * updateMemberInfoUiState on each composition and reacts to it. Loading shows a dialog. Error
 * re-enables the button and may show an inline message. Success resets the model's update data,
 * navigates to Home with the back stack cleared and stores a success message in AppState.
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.zalsavel.user_app.utils.MyLocale
import com.zalsavel.user_app.view_models.MemberInfoUpdateReviewViewModel

private val bottomActionRegisterGranvista: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(R.string.register),
        modifier = Modifier.fillMaxWidth(),
        fontSize = 15.sp,
        textAlign = TextAlign.Center,
        style = RSTextStyle.Secondary
    )
}

private val bottomActionEditGranvista: @Composable RowScope.() -> Unit = {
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
fun MemberInfoUpdateReviewGranvista(
    navController: NavHostController,
    model: MemberInfoUpdateReviewViewModel = viewModel(),
) {
    // Remembered so that the scroll offset survives the recompositions caused by errorMsg,
    // enableNextButton and uiState changes.
    val scrollState = rememberScrollState()
    // This is a snapshot taken on the first composition only. If
    // AppState.updateInfoFlow.memberInformation is replaced later, the fields below keep showing
    // the old object, although the submit button reads AppState again when it is clicked.
    val memberInfo by remember {
        mutableStateOf(
            AppState.updateInfoFlow.memberInformation
        )
    }

    // An empty string means no error block is drawn. Only non-common errors from the Error branch
    // below write a message here, so a common error leaves any earlier text in place.
    var errorMsg by remember { mutableStateOf("") }
    // Becomes false when the submit button is clicked and true again only in the Error branch.
    // After Success it stays false while the screen navigates away.
    var enableNextButton by remember { mutableStateOf(true) }
    // Read during composition, so the when block at the end of this function sees whatever state
    // the model exposes on this pass.
    val uiState = model.updateMemberInfoUiState.value
    // True only when the current locale code equals MyLocale.English.code. With any other locale
    // the kana row below is shown.
    val isGravistaEnLanguage = AppState.localeConfig.currentLocaleCode == MyLocale.English.code

    RSScreenWithBackground(
        contentPadding = PaddingValues(
            start = 14.dp,
            top = 12.dp,
            end = 14.dp,
            bottom = 6.dp,
        )
    ) {
        // The whole card scrolls inside this column, so long addresses or error text push the
        // buttons down instead of clipping them.
        Column(modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)) {
            // Fixed 72dp gap above the card before any content.
            Spacer(Modifier.height(72.dp))

            // ==================== Review Form ===================== //
            RSPrimaryCard(
                contentPadding = PaddingValues(
                    start = 23.dp,
                    top = 50.dp,
                    end = 23.dp,
                    bottom = 20.dp,
                )
            ) {
                RSText(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.change_information_following),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center,
                )

                Spacer(modifier = Modifier.height(23.dp))

                // The fields are spaced 17dp apart. A null gender is shown as Gender.UnAnswer and
                // a null mailDeliveryFlag as false. Prefecture is read as
                // memberInformation.prefecture.name with no null check.
                Column(
                    Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(17.dp)
                ) {
                    // ============= Name =============//
                    NameReviewField(
                        lastName = memberInfo.lastName,
                        firstName = memberInfo.firstName
                    )

                    // Kana readings are skipped in English. For example, with currentLocaleCode
                    // equal to the English code the list goes Name, Date of birth, Gender, and so
                    // on.
                    if (!isGravistaEnLanguage) {
                        // ============= Kana ============= //
                        KanaReviewField(
                            lastNameKana = memberInfo.lastNameKana,
                            firstNameKana = memberInfo.firstNameKana
                        )
                    }

                    // ============= Date Of Birth ============= //
                    DateOfBirthReviewField(dateOfBirth = memberInfo.birthday)

                    // ============= Gender ============= //
                    GenderReviewField(memberInfo.gender ?: Gender.UnAnswer)

                    // ============= Phone number ============= //
                    PhoneNumberReviewField(phoneNumber = memberInfo.phoneNumber)

                    // ============= Address ============= //
                    AddressReviewField(
                        isForeignCountry = memberInfo.isForeignCountry,
                        countryName = memberInfo.countryName,
                        foreignAddress = memberInfo.foreignAddress,
                        postalCode = memberInfo.postalCode,
                        prefectureName = memberInfo.prefecture.name,
                        cityName = memberInfo.cityName,
                        houseNumberOrBuildingName = memberInfo.houseNumberOrBuildingName,
                        addressOther = memberInfo.addressOther,
                    )

                    // ============= Email push-notification ============= //
                    EmailPushNotificationReviewField(emailPushNotification = memberInfo.mailDeliveryFlag ?: false)
                }

                // Add error message if there are error
                if (errorMsg.isNotEmpty()) {
                    // The 20dp spacers sit inside the if, so no gap is reserved when errorMsg is
                    // empty.
                    Spacer(Modifier.height(20.dp))
                    RSErrorMessage(errorMsg)
                    Spacer(Modifier.height(20.dp))
                }
                // The button disables itself before calling updateMemberInfo, which blocks repeat
                // taps until the Error branch turns it back on. The submitted data is read from
                // AppState when the click happens, not from the remembered memberInfo.
                RSButton(
                    onClick = {
                        enableNextButton = false
                        model.updateMemberInfo(
                            AppState.updateInfoFlow.memberInformation
                        )
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier.fillMaxWidth(),
                    enable = enableNextButton,
                ) {
                    Text(stringResource(R.string.to_final_submit_btn))
                }
                Spacer(modifier = Modifier.height(20.dp))
                // This transparent text button and the rounded icon below both pop the back stack,
                // returning to the previous destination without submitting anything.
                Button(
                    onClick = { navController.popBackStack() },
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent
                    ),
                    contentPadding = PaddingValues(horizontal = 10.dp),
                ) {
                    // The "< " arrow is concatenated in code in front of the localized label, so
                    // it appears in every language.
                    Text("< " + stringResource(R.string.back_to_change_info_btn), fontSize = 12.sp)
                }
                Spacer(Modifier.height(5.dp))
            }
        }

        // ======================= Back Button ========================= //
        RSRoundedButtonIcon(
            icon = painterResource(R.drawable.back_ic),
            onClick = { navController.popBackStack() }
        )

        // ============================ Handle UI-State ============================== //

        when (uiState) {
            // The dialog is shown only while the model reports Loading. Leaving that state removes
            // it on the next composition.
            UiState.Loading -> RSLoadingDialog()
            is UiState.Error -> {
                // This assignment runs on every composition pass while the state is Error, so the
                // button stays enabled until the user taps it again.
                enableNextButton = true
                // Common errors do not change errorMsg. For example, if the first failure is
                // common, errorMsg stays "" and no inline block is shown, but the button is still
                // re-enabled.
                if (!uiState.isCommonError) {
                    errorMsg = uiState.errorMsg
                }
            }
            is UiState.Success -> {
                // stringResource is a composable call, so the text is resolved here and captured
                // by the coroutine below, which cannot call it.
                val msg = stringResource(R.string.change_information_success)
                // Keyed on Unit, so the effect starts once when the Success branch enters
                // composition and is not restarted by later recompositions while it stays there.
                LaunchedEffect(Unit) {
                    // Called before navigating, inside the same effect, so the model's update data
                    // is reset before Home is reached.
                    model.resetUpdateData()
                    AppState.currentParentRoute = NavRoute.Home.path
                    // popUpTo(0) removes the earlier update-flow screens from the back stack, so
                    // Back from Home does not return here.
                    navController.navigate(NavRoute.Home.path) {
                        popUpTo(0)
                    }
                    // Assigned after navigate has been issued. The message is stored in the shared
                    // AppState, not shown by this screen.
                    AppState.changeInfoSuccessMessage = msg
                }
            }

            else -> {}
        }
    }
}
