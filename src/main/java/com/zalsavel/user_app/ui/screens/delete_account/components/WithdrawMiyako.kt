package com.zalsavel.user_app.ui.screens.delete_account.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSCheckbox
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSMultiLineTextField
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.WithdrawViewModel

// 退会ボタンのラベル
internal val withdrawMiyakoText: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.withdraw),
        style = RSTextStyle.Secondary,
        fontSize = 15.sp
    )
}

@Composable
fun WithdrawMiyako(
    navController: NavHostController, viewModel: WithdrawViewModel = viewModel()
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()

    // Kept with remember, not rememberSaveable, so the typed reason and the checkbox reset on
    // configuration change or process death.
    var reason by remember { mutableStateOf("") }
    var isDeleteAccount by remember { mutableStateOf(false) }

    // Recomputed whenever reason changes. Any non-empty text counts, whitespace included, so a
    // blank reason can still be sent.
    val enableNextButton by remember { derivedStateOf { reason.isNotEmpty() } }

    val withdrawAccountUiState = viewModel.withdrawAccountUiState.value

    RSScreenWithBackground {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
        ) {
            Spacer(modifier = Modifier.height(72.dp))
            RSPrimaryCard(
                contentPadding = PaddingValues(14.dp, 50.dp, 24.dp, 40.dp)
            ) {
                RSText(
                    stringResource(R.string.request_to_withdraw),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 22.sp,
                    align = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(30.dp))
                RSText(
                    stringResource(R.string.request_to_withdraw_description_kintetsu),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 12.sp,
                    lineHeight = 22.sp,
                    align = TextAlign.Start,
                    fontWeight = FontWeight.Normal,
                    style = RSTextStyle.Primary
                )
                Spacer(modifier = Modifier.height(19.dp))

                RSMultiLineTextField(
                    value = reason,
                    placeholder = stringResource(R.string.reason_placeholder),
                    onValueChange = {
                        reason = it
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(2f),
                    textColor = colorResource(R.color.primary),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    // Any IME action just dismisses the keyboard
                    keyboardActions = KeyboardActions(onAny = { focusManager.clearFocus() }),
                    maxLength = 100
                )

                RSCheckbox(
                    text = stringResource(R.string.delete_account),
                    textStyle = RSTextStyle.Primary,
                    checked = isDeleteAccount
                ) {
                    // Flips the local flag. Its value at the moment of the button press is what
                    // withdraw receives.
                    isDeleteAccount = !isDeleteAccount
                }

                RSText(
                    stringResource(R.string.delete_account_description),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 12.sp,
                    lineHeight = 22.sp,
                    align = TextAlign.Start,
                    fontWeight = FontWeight.Normal,
                    style = RSTextStyle.Primary
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Focus is cleared first so the keyboard closes before the loading dialog shows.
                // The button is disabled while reason is empty.
                RSButton(
                    onClick = {
                        focusManager.clearFocus()
                        viewModel.withdraw(isDeleteAccount, reason)
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier
                        .fillMaxWidth(),
                    enabled = enableNextButton
                ) {
                    RSText(stringResource(R.string.request_to_withdraw))
                }
            }
            Spacer(modifier = Modifier.height(36.dp))
        }

        RSRoundedButtonIcon(
            painterResource(R.drawable.back_ic),
            onClick = { navController.popBackStack() }
        )

        // Drawn after the form, so any alert or dialog is composed on top of the content.
        when (withdrawAccountUiState) {
            is UiState.Error -> {
                // Errors flagged as common get no alert from this screen.
                if (!withdrawAccountUiState.isCommonError()) {
                    RSErrorAlert(withdrawAccountUiState.errorMsg) {
                        // Dismissing the alert calls resetUiState.
                        viewModel.resetUiState()
                    }
                }
            }

            UiState.Loading -> {
                RSLoadingDialog()
            }

            is UiState.Success -> {
                // stringResource is only callable from composition, so the message is resolved
                // here and captured by the effect's coroutine.
                val successMessage = stringResource(R.string.withdraw_success)
                // Keyed on Unit, this runs once while Success stays in composition, so
                // recompositions do not repeat the logout and navigation.
                LaunchedEffect(Unit) {
                    // Authentication data is cleared before leaving the screen, so the flow
                    // selection is reached already logged out.
                    viewModel.clearAuthenticationData(context)
                    // Clear the whole back stack before showing the flow selection
                    navController.navigate(NavRoute.FlowSelection.path) {
                        popUpTo(0)
                    }
                    // Set only after navigation has been requested, for the destination to pick
                    // up.
                    AppState.setChangeInfoSuccessMessage(successMessage)
                }
            }

            else -> {}
        }
    }
}
