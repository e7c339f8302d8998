/*
 * Lets the user type an alphanumeric referral code, send it through the view model, or skip
 * straight to the home screen. The screen holds the typed code and an error text as local Compose
 * state and reads the view model's updateMemberInfoUiState on each recomposition. Pressing Next
 * calls updateReferralCode, and the outcome returns through that state: Success navigates home,
 * Loading shows a dialog, and an Error that isCommonError rejects is displayed on the card. Both
 * Skip and a successful submit use the same navigateToHome helper, which clears the whole back
 * stack.
 */
package com.zalsavel.user_app.ui.screens.enter_refferal_code

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.google.gson.Gson
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.HomeArguments
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSErrorMessage
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.EnterRefferalCodeViewModel

@Composable
fun EnterReferralCodeScreen(
    navController: NavHostController,
    model: EnterRefferalCodeViewModel = viewModel(),
) {
    val focusManager = LocalFocusManager.current

    // Held with remember only, so the typed code survives recomposition but not the activity being
    // recreated.
    val refferralCode = remember { mutableStateOf("") }
    // Recomputed only when the code changes, so the Next button is disabled exactly while the
    // field is empty.
    val enableNextButton = remember { derivedStateOf { refferralCode.value.isNotEmpty() } }

    // An empty string means no error is shown, because the error block below renders only for
    // non-empty text.
    val errorMsg = remember { mutableStateOf("") }

    // Reading .value here subscribes this composable to the state, so every change made by the
    // view model recomposes the screen and re-runs the when block below.
    val updateMemberInfoUiState = model.updateMemberInfoUiState.value

    // Serializes HomeArguments with the notice flag set to true into JSON and appends it as an
    // extra path segment after the home route. The AppState fields are set before navigating, and
    // popUpTo(0) removes every earlier destination so Back cannot return here.
    fun navigateToHome(navController: NavHostController) {
        val args = HomeArguments(shouldShowNoticeFirstTimeLoginWithKintetsu = true)
        val argsString = Gson().toJson(args)
        AppState.currentParentRoute = NavRoute.Home.path
        AppState.checkSettingChoiceAnniversary = true
        navController.navigate(NavRoute.Home.path + "/" + argsString) {
            popUpTo(0)
        }
    }

    RSScreenWithBackground {
        RSRoundedButtonIcon(
            painterResource(R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            }
        )

        RSPrimaryCard(
            contentPadding = PaddingValues(start = 25.dp, end = 25.dp, top = 50.dp, bottom = 50.dp),
            modifier = Modifier.align(Alignment.Center)
        ) {
            RSText(
                text = stringResource(R.string.enter_referral),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 22.sp,
                align = TextAlign.Center,
                fontWeight = FontWeight.Bold,
            )

            if (errorMsg.value.isNotEmpty()) {
                Spacer(modifier = Modifier.height(20.dp))
                RSErrorMessage(
                    errorMsg = errorMsg.value
                )
            }

            Spacer(modifier = Modifier.height(34.dp))
            RSText(
                text = stringResource(R.string.enter_referral_description),
                modifier = Modifier.fillMaxWidth(),
                lineHeight = 28.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(36.dp))
            // A change is all or nothing: if the new text has any non-alphanumeric character, for
            // example a pasted "AB-12", the whole edit is ignored and the previous value stays.
            RSTextField(
                value = refferralCode.value,
                placeholder = stringResource(R.string.referral_code_placeholder),
                onValueChange = {
                    // for alphabets and numbers only
                    val regex = "^[A-Za-z0-9]*$".toRegex()
                    if (it.matches(regex))
                        refferralCode.value = it
                },
                keyboardActions = KeyboardActions(onAny = {
                    focusManager.clearFocus()
                }),
            )

            Spacer(modifier = Modifier.height(20.dp))

            // Only starts the request; the result comes back asynchronously through
            // updateMemberInfoUiState.
            RSButton(
                onClick = {
                    focusManager.clearFocus()
                    model.updateReferralCode(refferralCode.value)
                },
                style = RSButtonStyle.Primary,
                modifier = Modifier.fillMaxWidth(),
                enabled = enableNextButton.value
            ) {
                RSText(text = stringResource(R.string.next))
            }

            Spacer(modifier = Modifier.height(8.dp))
            RSButton(
                onClick = {
                    focusManager.clearFocus()
                    navigateToHome(navController)
                },
                style = RSButtonStyle.Secondary,
                modifier = Modifier.fillMaxWidth()
            ) {
                RSText(text = stringResource(R.string.skip))
            }
        }

        //region UI state handling
        when (updateMemberInfoUiState) {
            is UiState.Success -> {
                // Keyed on Unit, so it runs once while the Success branch stays composed, and
                // later recompositions do not navigate again.
                LaunchedEffect(Unit) {
                    navigateToHome(navController)
                }
            }

            UiState.Loading -> {
                // Overlays the card while the request runs and leaves composition once the state
                // changes.
                RSLoadingDialog()
            }

            is UiState.Error -> {
                // Errors that isCommonError accepts are not written to errorMsg; other errors
                // replace the text shown above the description.
                if (!updateMemberInfoUiState.isCommonError()) {
                    errorMsg.value = updateMemberInfoUiState.errorMsg
                }
            }

            else -> {}
        }

        //endregion
    }
}
