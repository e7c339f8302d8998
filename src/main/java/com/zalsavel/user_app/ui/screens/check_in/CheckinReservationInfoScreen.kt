/*
 * Shows a reservation's details for the guest to confirm during check-in, and either moves on to
 * member info editing or leaves through a back-confirmation dialog. Two remembered booleans decide
 * which alert dialog is drawn after the main layout. Both the system back press and the title's
 * back button only raise the back dialog, so the screen is popped only when that dialog is
 * confirmed. The reservation name and room type pass through the view model's translate before
 * display.
 */
package com.zalsavel.user_app.ui.screens.check_in

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSAlertDialog
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.check_in.component.CheckInRowItem
import com.zalsavel.user_app.utils.DateTimeUtils
import com.zalsavel.user_app.view_models.CheckingBookingInformationViewModel

import org.openapitools.client.models.ReservationObject

/**
 * Takes the reservation to display and the nav controller used both to go forward and to pop back.
 * The view model defaults to the one scoped by viewModel() and is used here only for translate.
 */
@Composable
fun CheckinReservationInfoScreen(
    navController: NavHostController,
    reservationObj: ReservationObject,
    model: CheckingBookingInformationViewModel = viewModel()
) {
    val context = LocalContext.current
    // These flags are held with remember, so they survive recomposition but reset when the
    // composable leaves the composition.
    var showDialogWhenBack by remember { mutableStateOf(false) }
    var openDialogIfReservationDetailsDoNotMatch by remember { mutableStateOf(false) }

    // Enabled with a constant true, so every system back press while this screen is composed is
    // intercepted and only opens the confirmation dialog.
    BackHandler(true) {
        showDialogWhenBack = true
    }

    // Zero padding is passed to the background wrapper, and the inner Column applies its own 14dp
    // on the start, end and top edges.
    RSScreenWithBackground(paddingValues = PaddingValues(0.dp)) {
        Column(modifier = Modifier.padding(start = 14.dp, end = 14.dp, top = 14.dp)) {
            RSTitleWithBackButton(
                title = stringResource(R.string.check_in),
                fontSize = 22.sp,
                onBackClick = { showDialogWhenBack = true }
            )

            Spacer(modifier = Modifier.height(14.dp))

            RSPrimaryCard(
                paddingValues = PaddingValues(vertical = 40.dp, horizontal = 15.dp)
            ) {
                Column {
                    RSText(
                        stringResource(R.string.confirm_accommodation_reservation_information),
                        textStyle = RSTextStyle.Normal,
                        fontWeight = FontWeight.W700,
                        fontSize = 22.sp,
                        lineHeight = 28.sp,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(id = R.color.normal_text)
                    )
                    Spacer(modifier = Modifier.height(20.dp))

                    // The right-hand text is the translated reservation name followed by a space
                    // and the hom_50_mr string resource.
                    CheckInRowItem(
                        modifier = Modifier.padding(horizontal = 7.dp),
                        leftText = stringResource(R.string.full_name),
                        rightText = model.translate(reservationObj.reservationName) + " " + stringResource(R.string.hom_50_mr)
                    )

                    Spacer(modifier = Modifier.height(20.dp))

                    // guestNum must be empty or parse as an Int. An empty value shows a blank row.
                    // For "3", number is 3, so the plural resource is used. For "1" or "0", the
                    // singular resource is used. The original string, not the parsed Int, is the
                    // format argument.
                    val numberOfGuests = if (reservationObj.guestNum.isNotEmpty()) {
                        val number = reservationObj.guestNum.toInt()
                        if (number > 1) {
                            stringResource(R.string.cin_10_text_unit_persons, reservationObj.guestNum)
                        } else {
                            stringResource(R.string.cin_10_text_unit_person, reservationObj.guestNum)
                        }
                    } else {
                        ""
                    }

                    CheckInRowItem(
                        modifier = Modifier.padding(horizontal = 7.dp),
                        leftText = stringResource(R.string.number_of_guests),
                        rightText = numberOfGuests
                    )

                    Spacer(modifier = Modifier.height(20.dp))

                    // The literal "20" is prepended to checkoutDate before it reaches
                    // changeFormatDateJapanese, together with the context read from LocalContext
                    // above.
                    CheckInRowItem(
                        modifier = Modifier.padding(horizontal = 7.dp),
                        leftText = stringResource(R.string.check_out_date),
                        rightText = DateTimeUtils.changeFormatDateJapanese(
                            context,
                            "20" + reservationObj.checkoutDate
                        )
                    )

                    Spacer(modifier = Modifier.height(20.dp))

                    CheckInRowItem(
                        modifier = Modifier.padding(horizontal = 7.dp),
                        leftText = stringResource(R.string.room_type),
                        rightText = model.translate(reservationObj.roomType)
                    )

                    Spacer(modifier = Modifier.height(20.dp))

                    // Passes the same reservationObj on through the EditMemberInfo route.
                    // Navigating forward keeps this screen on the back stack.
                    RSButton(
                        onClick = {
                            navController.navigate(
                                NavRoute.EditMemberInfo.withReservationObj(reservationObj)
                            )
                        },
                        style = RSButtonStyle.Primary,
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 37.dp),
                        height = 43.dp
                    ) {
                        // The button's only content is this 14dp forward arrow, with a fixed
                        // English content description.
                        Icon(
                            painterResource(
                                id = R.drawable.ic_arrow_forward
                            ), contentDescription = "Arrow Forward", modifier = Modifier.size(14.dp)
                        )
                    }
                }

                Spacer(modifier = Modifier.height(20.dp))

                // The same string resource is given as both text and clickableText. Clicking only
                // raises the mismatch flag that the dialog below reads.
                RSClickableText(
                    text = stringResource(R.string.click_when_different_check_in_info),
                    clickableText = stringResource(R.string.click_when_different_check_in_info),
                    textColor = colorResource(id = R.color.normal_text),
                    fontSize = 14.sp,
                    onClick = {
                        openDialogIfReservationDetailsDoNotMatch = true
                    }
                )
            }
        }
    }


    // Drawn after the main layout when the mismatch flag is set. Only onConfirm is supplied, and
    // it just clears the flag, so closing the dialog returns the user to this screen without
    // navigating.
    if(openDialogIfReservationDetailsDoNotMatch) {
        RSAlertDialog(
            message = stringResource(R.string.cin_10_checkout_front_desc),
            okButtonText = stringResource(R.string.close),
            onConfirm = {
                openDialogIfReservationDetailsDoNotMatch = false
            }
        )
    }

    // onDismiss only hides the dialog. onConfirm clears the flag before popBackStack, which is the
    // one path in this screen that leaves backwards.
    if (showDialogWhenBack) {
        RSAlertDialog(
            message = stringResource(R.string.confirm_back_message),
            onDismiss = { showDialogWhenBack = false },
            onConfirm = {
                showDialogWhenBack = false
                navController.popBackStack()
            }
        )
    }
}
