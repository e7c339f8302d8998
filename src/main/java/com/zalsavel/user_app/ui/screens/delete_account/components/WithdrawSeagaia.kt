package com.zalsavel.user_app.ui.screens.delete_account.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
internal val withdrawSeagaiaText: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.withdraw),
        style = RSTextStyle.Secondary,
        fontSize = 15.sp,
        fontWeight = FontWeight.W900,
    )
}

@Composable
fun WithdrawSeagaia(
    navController: NavHostController,
    model: WithdrawViewModel = viewModel()
) {

    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()

    var reason = remember { mutableStateOf("") }

    // Whitespace-only text counts as non-empty, so it enables the button. No remember key is
    // needed because the same state object is read each time.
    val enableNextButton = remember {
        derivedStateOf {
            reason.value.isNotEmpty()
        }
    }

    // Reading the value during composition makes the screen recompose when the withdraw state
    // changes.
    val uiState = model.withdrawAccountUiState.value

    RSScreenWithBackground {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            /** First Card **/

            Spacer(modifier = Modifier.height(72.dp))

            RSPrimaryCard(
                padding = PaddingValues(
                    horizontal = 25.dp,
                    vertical = 50.dp
                )
            ) {
                RSText(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.request_to_withdraw),
                    fontSize = 22.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.height(20.dp))

                RSText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp),
                    text = stringResource(id = R.string.request_to_withdraw_description),
                    lineHeight = 28.sp,
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Bold,
                    style = RSTextStyle.Normal
                )

                Spacer(modifier = Modifier.height(20.dp))

                RSMultiLineTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(2f),
                    value = reason.value,
                    placeholder = stringResource(id = R.string.reason_placeholder),
                    onValueChange = { reason.value = it },
                    maxLength = 100,
                    textColor = colorResource(id = R.color.normal_text),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onAny = { focusManager.clearFocus() })
                )

                Spacer(modifier = Modifier.height(20.dp))

                RSText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp),
                    text = stringResource(id = R.string.delete_account_description),
                    lineHeight = 28.sp,
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Bold,
                    style = RSTextStyle.Error
                )

                Spacer(modifier = Modifier.height(20.dp))

                RSButton(
                    modifier = Modifier.fillMaxWidth(),
                    style = RSButtonStyle.Primary,
                    content = {
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            RSText(
                                text = stringResource(id = R.string.request_to_withdraw),
                                style = RSTextStyle.Heading
                            )
                        }
                    },
                    onClick = {
                        focusManager.clearFocus()
                        model.withdraw(
                            isDeleteAccount = true,
                            reason = reason.value
                        )
                    },
                    enabled = enableNextButton.value
                )
            }
        }

        /** Back Arrow **/

        RSRoundedButtonIcon(
            painter = painterResource(id = R.drawable.back_ic),
            onClick = { navController.popBackStack() }
        )

        /** Withdraw State **/

        when (val state = uiState) {
            is UiState.Success -> {

                // The message is resolved here because stringResource can only be called during
                // composition, not inside the LaunchedEffect coroutine.
                val changeInfoSuccessMessage = stringResource(id = R.string.withdraw_success)

                // Runs once per entry into Success, not on every recomposition. It clears stored
                // sign-in data, then resets navigation, then hands over the success message.
                LaunchedEffect(Unit) {
                    model.clearAuthenticationData(context = context)
                    navController.navigate(NavRoute.FlowSelection.path) {
                        // popUpTo(0) pops every entry off the back stack, so Back cannot return to
                        // screens from the withdrawn account.
                        popUpTo(0)
                    }
                    // Set after navigating, so the next screen can pick up the message from
                    // AppState.
                    AppState.setChangeInfoSuccessMessage(changeInfoSuccessMessage)
                }
            }

            is UiState.Error -> {
                // Common errors get no alert from this screen. Only the other errors show a dialog
                // here.
                if (state.isCommonError().not()) {
                    // Dismissing resets the UI state so the alert closes and the request can be
                    // sent again.
                    RSErrorAlert(
                        message = state.errorMsg,
                        onDismiss = { model.resetUiState() }
                    )
                }
            }

            UiState.Loading -> {
                // Shown over the form while the request is pending.
                RSLoadingDialog()
            }

            else -> {}
        }
    }
}
