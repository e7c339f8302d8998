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
import androidx.compose.ui.graphics.Color.Companion.White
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
internal val withdrawNanseiText: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.withdraw),
        style = RSTextStyle.Secondary,
        fontSize = 15.sp,
    )
}

@Composable
fun WithdrawNansei(
    navController: NavHostController, model: WithdrawViewModel = viewModel()
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()
    // Plain remember, not rememberSaveable, so the reason and checkbox reset when the activity is
    // recreated.
    var reason by remember { mutableStateOf("") }
    var isDeleteAccount by remember { mutableStateOf(false) }
    // The Next button depends only on a non-empty reason; the delete-account checkbox is never
    // required.
    val enableNextButton by remember { derivedStateOf { reason.isNotEmpty() } }
    // Reading .value during composition subscribes this screen, so every UI state change
    // recomposes the when block below.
    val withdrawUiState = model.withdrawAccountUiState.value
    RSScreenWithBackground {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
        ) {
            Spacer(modifier = Modifier.height(72.dp))
            RSPrimaryCard(
                PaddingValues(start = 14.dp, top = 50.dp, end = 24.dp, bottom = 40.dp)
            ) {
                RSText(
                    text = stringResource(id = R.string.request_to_withdraw),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 22.sp,
                    style = RSTextStyle.Normal
                )
                Spacer(modifier = Modifier.height(30.dp))
                RSText(
                    text = stringResource(id = R.string.request_to_withdraw_description),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 12.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Normal,
                    style = RSTextStyle.Normal
                )
                Spacer(modifier = Modifier.height(19.dp))
                // Height is half the width, so a 300dp-wide field is 150dp tall. Input is capped
                // at 100 characters.
                RSMultiLineTextField(
                    value = reason,
                    placeholder = stringResource(id = R.string.reason_placeholder),
                    onValueChange = { reason = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(2.0f),
                    textColor = colorResource(id = R.color.normal_text),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions {
                        // Done only drops focus; it never submits the form.
                        focusManager.clearFocus()
                    },
                    maxLength = 100)
                // Unchecked still withdraws. The flag is only passed through to withdraw.
                RSCheckbox(
                    text = stringResource(id = R.string.delete_account),
                    checked = isDeleteAccount,
                    textStyle = RSTextStyle.Normal
                ) { isDeleteAccount = !isDeleteAccount }
                RSText(
                    text = stringResource(id = R.string.delete_account_description),
                    textAlign = TextAlign.Start,
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 12.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Normal,
                    style = RSTextStyle.Normal
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Focus is dropped before the request starts.
                RSButton(
                    onClick = {
                        focusManager.clearFocus()
                        model.withdraw(isDeleteAccount, reason)
                    },
                    buttonStyle = RSButtonStyle.Primary,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = enableNextButton,
                    content = { RSText(text = stringResource(id = R.string.next), color = White) }
                )
            }
            Spacer(modifier = Modifier.height(36.dp))
        }
        RSRoundedButtonIcon(
            painter = painterResource(id = R.drawable.back_ic),
        ) { navController.popBackStack() }
        // Bound to a local val so the Error branch can smart-cast and read errorMsg.
        when (val state = withdrawUiState) {
            is UiState.Success -> {
                // Resolved here because stringResource is composable and cannot be called inside
                // the effect's coroutine.
                val message = stringResource(id = R.string.withdraw_success)
                // Runs once while the success branch stays composed. Authentication data is
                // cleared first, then the back stack is emptied, and only then is the success
                // message handed to AppState for the next screen.
                LaunchedEffect(Unit) {
                    model.clearAuthenticationData(context = context)
                    // Clear the whole back stack before showing the flow selection
                    navController.navigate(route = NavRoute.FlowSelection.path) { popUpTo(0) }
                    AppState.setChangeInfoSuccessMessage(message)
                }
            }

            // Shown for the whole time the request is in flight.
            UiState.Loading -> RSLoadingDialog()
            is UiState.Error -> {
                // Common errors get no alert here. Dismissing calls resetUiState, which moves the
                // state out of Error and removes the alert.
                if (state.isCommonError().not()) RSErrorAlert(
                    message = state.errorMsg, onDismiss = { model.resetUiState() })
            }

            else -> Unit
        }
    }
}
