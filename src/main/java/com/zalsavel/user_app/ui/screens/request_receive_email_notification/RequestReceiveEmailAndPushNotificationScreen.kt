/*
 * Shows a card where the user toggles whether to receive email and push notifications, confirms
 * the choice in a Yes/No dialog, and sends it to the view model. The checkbox starts from the
 * session user's mail delivery flag, and is checked when there is no session or user. The screen
 * then reacts to the view model's update state. Loading shows a spinner dialog, and an error that
 * is not a common error opens an OK dialog. Success resets the state, then either returns home
 * with a success message or moves on to the referral code step.
 */
package com.zalsavel.user_app.ui.screens.request_receive_email_notification

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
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
import com.zalsavel.user_app.ui.components.RSCheckbox
import com.zalsavel.user_app.ui.components.RSConfirmDialog
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.RequestReceiveEmailAndPushNotificationViewModel

/**
 * isFromHome only decides where success leads: back to the previous entry, or forward to the
 * referral code route.
 */
@Composable
fun RequestReceiveEmailAndPushNotificationScreen(
    navController: NavHostController,
    isFromHome: Boolean,
    model: RequestReceiveEmailAndPushNotificationViewModel = viewModel()
) {
    // Snapshot of the update state for this composition; the when block at the bottom branches on
    // it.
    val uiState = model.updateMemberInfoUiState.value

    // An empty string means no error dialog. It is filled from a non-common error state and
    // cleared by the OK button.
    var errorMessage by remember { mutableStateOf("") }

    // Uses plain remember, so the toggled value is rebuilt from the session flag when the activity
    // is recreated. For example, with a null session it starts as true.
    var isReceiveEmailPushNotification by remember {
        mutableStateOf(AppState.userSession?.user?.mailDeliveryFlag ?: true)
    }

    // rememberSaveable keeps the confirm dialog open across recreation, unlike the checkbox value
    // above.
    var showConfirmDialog by rememberSaveable {
        mutableStateOf(false)
    }

    RSScreenWithBackground(false) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title text is empty, and back simply pops this screen without sending anything.
            RSTitleWithBackButton("") {
                navController.popBackStack()
            }

            Spacer(modifier = Modifier.height(18.dp))

            RSPrimaryCard(
                padding = PaddingValues(start = 30.dp, top = 50.dp, end = 30.dp, bottom = 52.dp),
                content = {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        RSText(
                            stringResource(R.string.miyako), fontSize = 22.sp,
                        )
                        RSText(
                            stringResource(R.string.request_receive_email_push_notification), fontSize = 22.sp,
                        )

                        Spacer(modifier = Modifier.height(94.dp))

                        RSCheckbox(
                            text = stringResource(R.string.receive_email_push_notification),
                            checked = isReceiveEmailPushNotification,
                            textStyle = RSTextStyle.Primary,
                        ) {
                            // Only flips local state; nothing reaches the view model until Yes is
                            // pressed in the confirm dialog.
                            isReceiveEmailPushNotification = isReceiveEmailPushNotification.not()
                        }

                        Spacer(modifier = Modifier.height(94.dp))

                        // Register does not submit directly; it only opens the confirmation
                        // dialog.
                        RSButton(
                            onClick = { showConfirmDialog = true },
                            modifier = Modifier.fillMaxWidth(),
                            style = RSButtonStyle.Primary,
                        ) {
                            RSText(
                                text = stringResource(R.string.register),
                                color = Color.White
                            )
                        }
                    }
                }
            )
        }

        if (showConfirmDialog) {
            // The button slot holds both buttons: No only closes the dialog, while Yes
            // closes it and then sends the current checkbox value.
            RSConfirmDialog(
                message = {
                    RSText(
                        text = stringResource(R.string.confirm),
                    )
                },
                button = {
                    RSButton(
                        onClick = {
                            showConfirmDialog = false
                        },
                        style = RSButtonStyle.Secondary,
                        modifier = Modifier.weight(1f)
                    ) {
                        RSText(text = stringResource(R.string.No), textAlign = TextAlign.Center)
                    }

                    RSButton(
                        onClick = {
                            showConfirmDialog = false
                            model.updateReceiveEmailPush(isReceiveEmailPushNotification)
                        },
                        style = RSButtonStyle.Primary,
                        modifier = Modifier.weight(1f)
                    ) {
                        RSText(text = stringResource(R.string.Yes), color = Color.White, textAlign = TextAlign.Center)
                    }
                }
            )
        }
    }

    when (val result = uiState) {
        is UiState.Error -> {
            // Only errors that are not common errors are copied into errorMessage; common errors
            // leave this screen unchanged.
            if (result.isCommonError().not()) {
                errorMessage = result.errorMsg
            }
        }

        UiState.Loading -> {
            // Drawn on top of the card while the update request is in progress.
            RSLoadingDialog()
        }

        is UiState.Success -> {
            // Resolved here because stringResource is composable and cannot be called inside the
            // effect's coroutine.
            val successMessage = stringResource(R.string.change_information_success)
            // Keyed on Unit, so it runs once while the Success branch stays composed. The state is
            // reset before navigating.
            LaunchedEffect(Unit) {
                model.resetState()
                if (isFromHome) {
                    // Hands the message over through AppState before popping back, since this
                    // screen leaves the back stack.
                    AppState.changeInfoSuccessMessage = successMessage
                    navController.popBackStack()
                } else {
                    // Navigates forward without popping, so this screen stays below the referral
                    // code screen.
                    navController.navigate(NavRoute.EnterReferralCode.path)
                }
            }
        }

        else -> {}
    }

    // Shown whenever errorMessage is non-empty. OK resets the view model state and clears the
    // message, which closes the dialog.
    if (errorMessage.isNotEmpty()) {
        RSConfirmDialog(
            message = {
                RSText(
                    text = errorMessage,
                )
            },
            button = {
                RSButton(
                    onClick = {
                        model.resetState()
                        errorMessage = ""
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier.weight(1f)
                ) {
                    // Uses the platform's built-in OK string, not an app resource.
                    RSText(text = stringResource(android.R.string.ok), color = Color.White, textAlign = TextAlign.Center)
                }
            }
        )
    }
}
