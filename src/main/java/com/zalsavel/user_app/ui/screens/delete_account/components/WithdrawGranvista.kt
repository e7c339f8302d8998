package com.zalsavel.user_app.ui.screens.delete_account.components

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Alignment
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
internal val withdrawGranvistaText: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.withdraw),
        style = RSTextStyle.Secondary,
        fontSize = 15.sp
    )
}

/**
 * Screen for sending a withdrawal request with a reason and an optional account deletion. On
 * success it clears authentication data and restarts at flow selection with a success message.
 */
@Composable
fun WithdrawGranvista(
    navController: NavHostController,
    model: WithdrawViewModel = viewModel(),
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()

    // Held with remember, so the typed reason and checkbox choice are lost if the screen is
    // recreated.
    var reason by remember { mutableStateOf("") }
    var isDeleteAccount by remember { mutableStateOf(false) }
    // The derived state reads reason, which is itself state, so it updates without a remember key.
    // The button stays disabled until at least one character is typed; whitespace counts.
    val enableNextButton by remember { derivedStateOf { reason.isNotEmpty() } }

    // Read during composition, so each change of the request state recomposes this screen and
    // re-evaluates the when below.
    val withdrawAccountUiState = model.withdrawAccountUiState.value

    RSScreenWithBackground {
        // Page Content
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(72.dp))

            RSPrimaryCard(
                contentPadding = PaddingValues(
                    top = 50.dp,
                    start = 14.dp,
                    end = 24.dp,
                    bottom = 40.dp
                )
            ) {
                // Title
                RSText(
                    text = stringResource(id = R.string.request_to_withdraw),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 22.sp,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(30.dp))

                // Description
                RSText(
                    text = stringResource(id = R.string.request_to_withdraw_description),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 12.sp,
                    style = RSTextStyle.Primary,
                    lineHeight = 22.sp,
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Normal,
                )

                Spacer(modifier = Modifier.height(19.dp))

                // reason textfield
                RSMultiLineTextField(
                    value = reason,
                    placeholder = stringResource(id = R.string.reason_placeholder),
                    onValueChange = { reason = it },
                    textColor = colorResource(id = R.color.primary),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(
                        onDone = { focusManager.clearFocus() }
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(2f),
                    maxLength = 100
                )

                // Delete account checkbox
                RSCheckbox(
                    checked = isDeleteAccount,
                    text = stringResource(id = R.string.delete_account),
                    textStyle = RSTextStyle.Primary,
                    onCheckedChange = { isDeleteAccount = !isDeleteAccount }
                )

                // Description
                RSText(
                    text = stringResource(id = R.string.delete_account_description),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 12.sp,
                    style = RSTextStyle.Primary,
                    lineHeight = 22.sp,
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Normal,
                )

                Spacer(modifier = Modifier.height(20.dp))

                // Clearing focus first closes the keyboard before the request starts and the
                // loading dialog appears.
                RSButton(
                    onClick = {
                        focusManager.clearFocus()
                        model.withdraw(isDeleteAccount, reason)
                    },
                    style = RSButtonStyle.Primary,
                    enabled = enableNextButton,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    RSText(text = stringResource(id = R.string.send_request))
                }
            }

            Spacer(modifier = Modifier.height(36.dp))
        }

        RSRoundedButtonIcon(
            painter = painterResource(id = R.drawable.back_ic),
            onClick = { navController.popBackStack() }
        )

        // Request state
        when (withdrawAccountUiState) {
            // Error
            is UiState.Error -> {
                // Alerts are shown only for errors that are not common ones; dismissing resets the
                // UI state so the alert disappears and the form can be sent again.
                if (!withdrawAccountUiState.isCommonError()) {
                    RSErrorAlert(
                        message = withdrawAccountUiState.errorMsg,
                        onDismiss = { model.resetUiState() }
                    )
                }
            }
            // Loading
            UiState.Loading -> {
                // Shown for the whole time the request is loading.
                RSLoadingDialog()
            }
            // Success
            is UiState.Success -> {
                // stringResource is composable and cannot be called inside LaunchedEffect, so the
                // message is resolved here and captured by the effect.
                val successMessage = stringResource(id = R.string.withdraw_success)
                // Keyed on Unit, so the effect runs once per entry into Success and is not
                // restarted by recompositions while the state stays Success. Auth data is cleared
                // before navigating, and popUpTo(0) removes every back-stack entry, so back cannot
                // return to screens of the removed account.
                LaunchedEffect(key1 = Unit) {
                    model.clearAuthenticationData(context)
                    navController.navigate(NavRoute.FlowSelection.path) {
                        popUpTo(0)
                    }
                    AppState.setChangeInfoSuccessMessage(successMessage)
                }
            }
            else -> {}
        }
    }
}
