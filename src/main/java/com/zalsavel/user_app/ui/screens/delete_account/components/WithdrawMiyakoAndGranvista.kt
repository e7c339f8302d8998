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
internal val withdrawMiyakoAndGranvistaText: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.withdraw),
        style = RSTextStyle.Secondary,
        fontSize = 15.sp
    )
}

@Composable
fun WithdrawMiyakoAndGranvista(
    navController: NavHostController, viewModel: WithdrawViewModel = viewModel()
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current


    val scrollState = rememberScrollState()
    // remember keeps these values across recompositions only. They start over as an empty reason
    // and an unchecked box whenever this composable leaves and re-enters composition.
    var reason by remember { mutableStateOf("") }
    var isDeleteAccount by remember {
        mutableStateOf(false)
    }
    // derivedStateOf recomputes only when reason changes. The button enables on the first
    // character typed, and the delete checkbox plays no part in it.
    val enableNextButton by remember {
        derivedStateOf {
            reason.isNotEmpty()
        }
    }
    val withdrawAccountUiState = viewModel.withdrawAccountUiState.value

    RSScreenWithBackground {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(
                modifier = Modifier.height(72.dp)
            )


            RSPrimaryCard(
                contentPadding = PaddingValues(14.dp, 50.dp, 24.dp, 40.dp),
            ) {


                RSText(
                    text = stringResource(id = R.string.request_to_withdraw),
                    fontSize = 22.sp,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth()
                )

                Spacer(
                    modifier = Modifier.height(30.dp)
                )
                RSText(
                    text = stringResource(id = R.string.request_to_withdraw_description),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Normal,
                    rsTextStyle = RSTextStyle.Primary,
                    lineHeight = 22.sp,
                    modifier = Modifier.fillMaxWidth()
                )
                Spacer(
                    modifier = Modifier.height(19.dp)
                )
                // aspectRatio(2f) makes the field half as tall as it is wide, so a 300dp width
                // gives a 150dp height. The Done key only clears focus and never submits.
                RSMultiLineTextField(
                    value = reason,
                    textColor = colorResource(R.color.primary),
                    onValueChange = {
                        reason = it

                    },
                    placeholder = stringResource(R.string.reason_placeholder),
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(2f),
                    maxLength = 100,
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done,
                    ),
                    keyboardActions = KeyboardActions(onAny = {
                        focusManager.clearFocus()
                    })
                )
                // The callback flips the stored flag itself instead of using a value passed in.
                RSCheckbox(
                    stringResource(R.string.delete_account),
                    isDeleteAccount,
                    RSTextStyle.Primary,
                    onCheckedChange = {
                        isDeleteAccount = !isDeleteAccount
                    }
                )
                RSText(
                    text = stringResource(id = R.string.delete_account_description),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Normal,
                    rsTextStyle = RSTextStyle.Primary,
                    lineHeight = 22.sp,
                    modifier = Modifier.fillMaxWidth()

                )
                Spacer(
                    modifier = Modifier.height(20.dp)
                )
                // Focus is cleared first so the keyboard closes before the loading dialog appears.
                // Both the checkbox value and the reason are sent as they are at the moment of the
                // tap.
                RSButton(
                    enable = enableNextButton, onClick = {
                        focusManager.clearFocus()

                        viewModel.withdraw(isDeleteAccount, reason)
                    }, style = RSButtonStyle.Primary, content = withdrawMiyakoAndGranvistaText,
                    modifier = Modifier.fillMaxWidth()
                )


            }
            Spacer(
                modifier = Modifier.height(36.dp)
            )
        }


        RSRoundedButtonIcon(
            onClick = {
                navController.popBackStack()
            }, icon = painterResource(id = R.drawable.back_ic)
        )
        when (withdrawAccountUiState) {
            is UiState.Error -> {
                // Only non-common errors get an alert on this screen. Dismissing it resets the UI
                // state, which removes the alert on the next recomposition.
                if (withdrawAccountUiState.isCommonError.not()) RSErrorAlert(withdrawAccountUiState.errorMsg) {
                    viewModel.resetUiState()
                }
            }

            // Loading shows a blocking dialog over the form until the state changes.
            UiState.Loading -> {
                RSLoadingDialog()
            }

            is UiState.Success -> {
                // stringResource is composable, so the message is resolved here. It cannot be
                // called inside the LaunchedEffect coroutine.
                val successMessage =
                    stringResource(R.string.withdraw_success)
                // Keyed on Unit, so this runs once per entry into Success, not on every
                // recomposition. It signs out, then navigates. popUpTo(0) clears the whole back
                // stack, so back cannot return to screens that needed the cleared session.
                LaunchedEffect(key1 = Unit) {
                    viewModel.clearAuthenticationData(context)
                    navController.navigate(NavRoute.FlowSelection.path) {
                        popUpTo(0)
                    }
                    // The success message is handed over through AppState rather than as a
                    // navigation argument.
                    AppState.changeInfoSuccessMessage =
                        successMessage
                }
            }

            else -> {}
        }
    }
}
