/*
 * Shows a gift-point transfer that the user has already started but that has not yet been
 * received. It takes the pending transfer from the session and lists its target membership number,
 * its points and its expiry date, and it lets the user share a message about it or cancel it. The
 * cancel button only sets a local flag, which opens a confirmation dialog, and that dialog shares
 * the flag with the screen. Confirming calls the view model, and the screen then shows an error
 * alert, a loading dialog or a return to Home, depending on cancelSendGiftPointUiState.
 */
package com.zalsavel.user_app.ui.screens.existed_give_gift_point.component

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.extentions.dateOnly
import com.zalsavel.user_app.utils.extentions.toBirthdayLocalFormat
import com.zalsavel.user_app.utils.extentions.toPointFormat
import com.zalsavel.user_app.view_models.ExistedGiveGiftPointViewModel
import org.openapitools.client.models.GiftPointStatusSendingGiftPoint

/**
 * pointExpiredAt is used only in the shared message, after toBirthdayLocalFormat. The expiry date
 * shown on the card comes from point.expiredAt instead, so the two values can differ if callers
 * pass something else.
 */
@SuppressLint("StringFormatInvalid")
@Composable
fun ExistedGiveGiftPointSeagaia(
    navController: NavHostController,
    pointExpiredAt: String,
    model: ExistedGiveGiftPointViewModel = viewModel()
) {
    val context = LocalContext.current
    // The session is read from AppState during composition, not passed in, so this screen depends
    // on AppState.userSession being filled before it opens.
    val userSession = AppState.userSession
    // point is null when there is no session, no giftPointStatus or no sendingGiftPoint. In that
    // case the card shows only the hint text, with no details and no cancel button.
    val point = userSession?.giftPointStatus?.sendingGiftPoint

    // remember keeps the dialog flag across recompositions but not across configuration changes,
    // so rotating the device closes an open confirmation. The flag is passed to the dialog, which
    // clears it itself.
    val showCancelSendGiftPointConfirm = remember { mutableStateOf(false) }
    // The value is read once per composition, and the when block at the end branches on this
    // value.
    val cancelSendGiftPointUiState = model.cancelSendGiftPointUiState.value

    RSScreenWithBackground {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RSTitleWithBackButton(
                title = stringResource(id = R.string.send_gift_points),
                onBackClick = { navController.popBackStack() }
            )

            Spacer(modifier = Modifier.height(17.dp))

            RSPrimaryCard(paddingValues = PaddingValues(horizontal = 14.dp, vertical = 12.dp)) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    RSText(
                        text = stringResource(id = R.string.existed_give_gift_point_hint),
                        modifier = Modifier.fillMaxWidth(),
                        lineHeight = 28.sp,
                        style = RSTextStyle.Normal
                    )
                    Spacer(modifier = Modifier.height(16.dp))

                    // The transfer details, the share link and the cancel button exist only inside
                    // this branch, so the cancel flow can only start while a pending transfer is
                    // shown.
                    if (point != null) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // membershipNumber fills the format argument of
                            // target_membership_number, and points is formatted with toPointFormat
                            // before it is inserted.
                            RSText(
                                text = stringResource(id = R.string.target_membership_number, point.membershipNumber),
                                modifier = Modifier.fillMaxWidth(),
                                lineHeight = 28.sp,
                                style = RSTextStyle.Normal
                            )
                            Spacer(modifier = Modifier.height(8.dp))

                            RSText(
                                text = stringResource(R.string.scheduled_gift_points, point.points.toPointFormat()),
                                modifier = Modifier.fillMaxWidth(),
                                lineHeight = 28.sp,
                                style = RSTextStyle.Normal
                            )
                            Spacer(modifier = Modifier.height(8.dp))

                            RSText(
                                text = stringResource(id = R.string.receipt_expiration_date, point.expiredAt.dateOnly()),
                                modifier = Modifier.fillMaxWidth(),
                                lineHeight = 28.sp,
                                style = RSTextStyle.Normal
                            )

                            Spacer(modifier = Modifier.height(25.dp))

                            // The link text and its clickable part are the same string, so the
                            // whole text acts as the link.
                            RSClickableText(
                                text = stringResource(R.string.contact_about_receiving_points),
                                clickableText = stringResource(R.string.contact_about_receiving_points),
                                textColor =  colorResource(R.color.normal_text),
                                fontSize = 12.sp,
                                lineHeight = 28.sp,
                                onClick = {
                                    val name = (AppState.userSession?.user?.lastName ?: "") + " " + (AppState.userSession?.user?.firstName ?: "")
                                    AppHelper.showGiveGiftPointShareMessageSeagaia(
                                        context = context,
                                        memberName = name,
                                        points = point.points,
                                        pinNumber = point.pinNumber,
                                        pointExpiredAt = pointExpiredAt.toBirthdayLocalFormat()
                                    )
                                }
                            )

                            Spacer(modifier = Modifier.height(25.dp))

                            // This only opens the confirmation. Nothing is sent to the view model
                            // until the user confirms in the dialog.
                            RSButton(
                                onClick = {
                                    showCancelSendGiftPointConfirm.value = true
                                },
                                style = RSButtonStyle.Primary,
                                modifier = Modifier
                                    .padding(horizontal = 10.dp)
                                    .fillMaxWidth()
                            ) {
                                RSText(text = stringResource(id = R.string.cancel_sending))
                            }
                        }
                    }
                }
            }
        }

        // The dialog is placed outside the card's Column, so it appears whether or not point is
        // null. It receives the nullable point and handles a missing id itself.
        if (showCancelSendGiftPointConfirm.value) {
            RSConfirmCancelSendGiftDialog(showCancelSendGiftPointConfirm, model, point)
        }

        // Branches that emit nothing, such as common errors and the else case, leave the screen as
        // it is.
        when (cancelSendGiftPointUiState) {
            is UiState.Error -> {
                val errorMsg = cancelSendGiftPointUiState.errorMsg
                // Errors for which isCommonError() is true get no alert here. Other errors show
                // errorMsg, and dismissing the alert calls resetUiState so the alert does not come
                // back on the next recomposition.
                if (!cancelSendGiftPointUiState.isCommonError()) {
                    RSErrorAlert(errorMsg, { model.resetUiState() })
                }
            }
            is UiState.Loading -> {
                RSLoadingDialog()
            }
            is UiState.Success -> {
                // Back to the home screen once the sending has been cancelled
                LaunchedEffect(Unit) {
                    // With inclusive set to false, every destination above Home is removed and
                    // Home stays as the top. If Home is not on the back stack, nothing is popped.
                    navController.popBackStack(NavRoute.Home.path, false)
                }
            }
            else -> {}
        }
    }
}

/**
 * The dialog cannot be closed with the back button or by tapping outside it, and onDismissRequest
 * does nothing. Only its two buttons close it, and both do so by clearing the shared flag. Because
 * usePlatformDefaultWidth is false, the Column's fillMaxWidth and outer padding decide the width.
 */
@Composable
private fun RSConfirmCancelSendGiftDialog(
    showCancelSendGiftPointConfirm: MutableState<Boolean>,
    model: ExistedGiveGiftPointViewModel,
    point: GiftPointStatusSendingGiftPoint?
) {
    Dialog(
        onDismissRequest = {},
        DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Modifier order matters here. The first padding, which comes before clip and background,
        // leaves a 14dp margin outside the rounded panel. The second padding, which comes after
        // background, insets the content inside the panel.
        Column(
            modifier = Modifier
                .padding(horizontal = 14.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(colorResource(R.color.primary_bg))
                .padding(horizontal = 30.dp, vertical = 50.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            RSText(
                text = stringResource(id = R.string.cancel_send_confirm_question),
                modifier = Modifier.fillMaxWidth(),
                textSize = 14.sp,
                lineHeight = 28.sp,
                style = RSTextStyle.Normal
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Top
            ) {
                // "No" clears the flag without calling the view model.
                RSButton(
                    onClick = {
                        showCancelSendGiftPointConfirm.value = false
                    },
                    style = RSButtonStyle.Secondary,
                    modifier = Modifier.weight(1f)
                ) {
                    RSText(text= stringResource(id = R.string.secondary_no))
                }

                // "Yes" clears the flag before calling cancelSendingGiftPoint, so the dialog
                // leaves composition even if the call fails. If point is null, the id sent is 0.
                RSButton(
                    onClick = {
                        showCancelSendGiftPointConfirm.value = false
                        model.cancelSendingGiftPoint(point?.id ?: 0)
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier.weight(1f)
                ) {
                    RSText(text = stringResource(id = R.string.primary_yes))
                }
            }
        }
    }
}
