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
internal val withdrawNishitetsuText: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.withdraw),
        style = RSTextStyle.Secondary,
        fontSize = 15.sp
    )
}

/**
 * 退会申請画面
 *
 * Composable.
 *
 * @param navController NavHostController
 */
@Composable
fun WithdrawNishitetsu(
    navController: NavHostController,
    viewModel: WithdrawViewModel = viewModel()
) {
    // Captured during composition so that the success effect can pass it to
    // clearAuthenticationData.
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()
    // The text field's maxLength of 100 caps the input. An empty reason keeps the send button
    // disabled.
    var reason by remember { mutableStateOf("") }
    // Sent to withdraw() exactly as checked. Leaving it unchecked still submits the request, with
    // false.
    var isDeleteAccount by remember { mutableStateOf(false) }
    // derivedStateOf recomputes only when reason changes, so the send button's enabled flag is not
    // re-evaluated on unrelated recompositions. A reason of only spaces still counts as non-empty
    // and enables sending.
    val enableNextButton by remember {
        derivedStateOf {
            reason.isNotEmpty()
        }
    }
    // UI state
    val uiState = viewModel.withdrawAccountUiState.value
    RSScreenWithBackground {
        Column (
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(72.dp))
            RSPrimaryCard(
                paddingValues = PaddingValues(
                    start = 14.dp, end = 24.dp, top = 50.dp, bottom = 40.dp
                ),
                content = {
                    RSText(
                        text = stringResource(R.string.request_to_withdraw),
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.height(30.dp))
                    RSText(
                        text = stringResource(R.string.request_to_withdraw_description),
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 12.sp,
                        lineHeight = 22.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,
                        rsTextStyle = RSTextStyle.Primary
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
                        textColor = colorResource(id = R.color.primary),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(
                            onAny = {
                                // Dismiss keyboard on any IME action
                                focusManager.clearFocus()
                            }
                        ),
                        maxLength = 100
                    )
                    // Delete account checkbox
                    RSCheckbox(
                        text = stringResource(R.string.delete_account),
                        checked = isDeleteAccount,
                        textStyle = RSTextStyle.Primary
                    ) { isDeleteAccount = !isDeleteAccount }
                    RSText(
                        text = stringResource(R.string.delete_account_description),
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 12.sp,
                        lineHeight = 22.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,
                        rsTextStyle = RSTextStyle.Primary
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    RSButton(
                        onClick = {
                            // Dismiss keyboard
                            focusManager.clearFocus()
                            viewModel.withdraw(isDeleteAccount, reason)
                        },
                        style = RSButtonStyle.Primary,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = enableNextButton
                    ) {
                        RSText(
                            text = stringResource(id = R.string.send),
                            textAlign = TextAlign.Center,
                            fontSize = 14.sp
                        )
                    }
                }
            )
            Spacer(modifier = Modifier.height(36.dp))
        }
        // Back icon
        RSRoundedButtonIcon(
            icon = painterResource(id = R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            }
        )

        // Handle the UI state
        when (uiState) {

            is UiState.Error -> {
                // Errors for which isCommonError() is true get no alert from this screen, and the
                // UI state is not reset here for them.
                if (!uiState.isCommonError()) {
                    RSErrorAlert(
                        message = uiState.errorMsg,
                        onDismiss = {
                            // Reset UI state
                            viewModel.resetUiState()
                        }
                    )
                }
            }

            // Shown while the request is in flight. No alert or navigation happens until the state
            // changes.
            UiState.Loading -> RSLoadingDialog()

            is UiState.Success -> {
                // success message
                val successMsg = stringResource(id = R.string.withdraw_success)
                // Runs once, when the Success state first enters composition, and not again on
                // later recompositions. The success text is resolved above this block because
                // stringResource can only be called from composable code, not from inside the
                // coroutine. Authentication data is cleared before navigating.
                LaunchedEffect(Unit) {
                    // Clear authentication data
                    viewModel.clearAuthenticationData(context)
                    // popUpTo(0) leaves no earlier entry, so pressing back after the account is
                    // withdrawn cannot return to this screen or to any screen opened before it.
                    navController.navigate(NavRoute.FlowSelection.path) {
                        popUpTo(0) // This clears all back stack entries
                    }
                    // The message is stored in AppState rather than shown here, because this
                    // screen leaves the composition during the navigation above.
                    AppState.changeInfoSuccessMessage = successMsg
                }
            }

            else -> {}

        }
    }
}
