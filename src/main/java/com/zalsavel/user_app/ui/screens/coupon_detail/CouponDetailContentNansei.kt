/*
 * Renders a coupon's detail screen and collects an optional head count, which it passes to the
 * caller's use action. The composable reads the name, validity period, description, image, kind
 * and isUsable from the Coupon, and the membership number from LoginState. It keeps two pieces of
 * local state: whether the confirmation dialog is open, and the raw text typed as the number of
 * users. Tapping the use button only opens the dialog, and onUseCoupon fires from its Yes button.
 * A changed positive resetNumberOfUsersSignal from the caller clears the typed text, and the close
 * icon pops the navigation back stack.
 */
package com.zalsavel.user_app.ui.screens.coupon_detail

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import coil.compose.AsyncImage

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSBarcode
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSConfirmDialog
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSScrollBar
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTextField
import com.zalsavel.user_app.utils.LoginState
import com.zalsavel.user_app.utils.extentions.dateOnly
import com.zalsavel.user_app.utils.extentions.formattedDescription
import com.zalsavel.user_app.utils.extentions.isNotNullOrEmpty
import com.zalsavel.user_app.utils.extentions.toMembershipNumberFormat

import org.openapitools.client.models.Coupon

/**
 * onUseCoupon receives numberOfUsers.toIntOrNull(), so "3" gives 3, while "", "3.5", " 3" or a
 * value past Int range gives null, and the caller must accept null. The default
 * resetNumberOfUsersSignal of 0 never clears the field.
 */
@Composable
fun CouponDetailContentNansei(
    navController: NavHostController,
    coupon: Coupon,
    onUseCoupon: (Int?) -> Unit,
    resetNumberOfUsersSignal: Int = 0,
) {
    val focusManager = LocalFocusManager.current
    // Kept with remember, so it lasts across recompositions only while this composable stays in
    // the composition. Both dialog buttons set it back to false.
    var showConfirmUseCoupon: Boolean by remember { mutableStateOf(false) }
    // Held as the raw string from the text field so that partial or odd input stays exactly as
    // typed. It is parsed only when the user confirms.
    var numberOfUsers by remember { mutableStateOf("") }
    val membershipNumber: String = LoginState.instance.membershipNumber
    // A positive reset signal clears the entered number of users
    LaunchedEffect(resetNumberOfUsersSignal) {
        // The effect restarts only when the signal value changes, so the caller must pass a new
        // positive value (1, then 2, and so on) for each clear. Repeating the same value does
        // nothing, and 0 or negative values are ignored.
        if (0 < resetNumberOfUsersSignal) {
            numberOfUsers = ""
        }
    }
    // Passed as the single format argument of the target_period string below.
    val livePeriod: String =
        coupon.validityPeriod.startAt.dateOnly() + " ~ " + coupon.validityPeriod.endAt.dateOnly()
    val scrollState: ScrollState = rememberScrollState()
    // The close icon below uses Modifier.align(Alignment.BottomEnd), so this content scope must
    // offer box-style alignment for the Column, dialog and icon it holds.
    RSScreenWithBackground(false, PaddingValues(0.dp)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 38.dp, top = 28.dp, end = 38.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // weight(1f) gives the scrollable coupon body all the height left after the fixed
            // footer of barcode, input, button and notes. As a result, only the body scrolls and
            // the footer stays in view.
            Box(Modifier.weight(1f)) {
                // The scroll state is shared with RSScrollBar below, so the bar follows this
                // column's offset.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    RSText(
                        text = coupon.name,
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 17.sp,
                        lineHeight = 20.sp,
                        style = RSTextStyle.Normal,
                    )
                    Spacer(Modifier.height(11.dp))
                    Divider(Modifier.fillMaxWidth(), color = colorResource(R.color.divider))
                    Spacer(Modifier.height(11.dp))
                    // The line limit keeps a long period on one line instead of letting it push
                    // the layout down.
                    RSText(
                        text = stringResource(R.string.target_period, livePeriod),
                        modifier = Modifier.fillMaxWidth(),
                        fontSize = 13.sp,
                        lineHeight = 24.sp,
                        maxLines = 1,
                        style = RSTextStyle.Normal,
                    )
                    Spacer(Modifier.height(11.dp))
                    UsageCouponInfo(coupon, TextAlign.Left, RSTextStyle.Normal)
                    Spacer(Modifier.height(11.dp))
                    // The same isUsable flag also hides the people-count input and disables the
                    // use button further down.
                    if (!coupon.isUsable) {
                        RSText(
                            text = stringResource(R.string.this_coupon_is_currently_out_of_period),
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = 13.sp,
                            lineHeight = 24.sp,
                            style = RSTextStyle.Error,
                        )
                        Spacer(Modifier.height(11.dp))
                    }
                    Spacer(Modifier.height(25.dp))
                    Box(Modifier.fillMaxWidth()) {
                        RSText(
                            text = coupon.formattedDescription,
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = 12.sp,
                            lineHeight = 20.sp,
                            style = RSTextStyle.Normal,
                        )
                    }
                    // The image is shown only when imageUrl passes isNotNullOrEmpty. Coil's
                    // AsyncImage loads the string form of the URL, and FillWidth scales the image
                    // to the column width while keeping its aspect ratio.
                    coupon.imageUrl.takeIf { it.isNotNullOrEmpty() }?.let {
                        AsyncImage(
                            model = it.toString(),
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth,
                        )
                    }
                    Spacer(Modifier.height(22.dp))
                }
                // Placed after the Column in the same Box, so it is drawn over the scrolling
                // content. It is always visible, not only while scrolling.
                RSScrollBar(scrollState = scrollState, isAlwaysShowScrollBar = true)
            }
            Spacer(Modifier.height(20.dp))
            // The raw number is what gets encoded, and only the caption uses the formatted
            // version. An empty number hides the barcode entirely.
            if (membershipNumber.isNotEmpty()) {
                RSBarcode(codeRaw = membershipNumber, text = membershipNumber.toMembershipNumberFormat())
            }
            // Without this block, numberOfUsers is never edited, so confirming passes whatever
            // text is already held, which is normally "" and becomes null.
            if (coupon.isUsable) {
                Spacer(Modifier.height(10.dp))
                RSText(
                    text = stringResource(R.string.coupon_people_count),
                    modifier = Modifier.align(Alignment.Start),
                    style = RSTextStyle.Normal,
                )
                Spacer(Modifier.height(10.dp))
                // A number keyboard only suggests digits and does not filter input, so pasted or
                // other characters can still arrive and turn into null when the user confirms.
                val keyboardOptions =
                    KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    )
                // onAny clears focus for whichever IME action fires, which dismisses the keyboard
                // after Done.
                val keyboardActions =
                    KeyboardActions(
                        onAny = {
                            focusManager.clearFocus()
                        }
                    )
                RSTextField(
                    value = numberOfUsers,
                    placeholder = stringResource(id = R.string.coupon_people_count_hint),
                    onValueChange = { numberOfUsers = it },
                    modifier = Modifier.fillMaxWidth(),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    maxLines = 2,
                )
            }
            Spacer(Modifier.height(15.dp))
            // The button only opens the dialog and does not use the coupon itself. It is disabled
            // whenever the coupon is not usable.
            RSButton(
                onClick = { showConfirmUseCoupon = true },
                style = RSButtonStyle.Primary,
                modifier = Modifier
                    .padding(horizontal = 25.dp)
                    .width(210.dp),
                enabled = coupon.isUsable,
            ) {
                Text(
                    text = stringResource(R.string.use_coupon),
                )
            }
            Spacer(Modifier.height(7.dp))
            // The same usage info appears a second time, centred under the button, after the
            // left-aligned copy in the scrolling body.
            UsageCouponInfo(coupon, TextAlign.Center, RSTextStyle.Normal)
            Spacer(Modifier.height(20.dp))
            // The note appears only for coupons of Kind._3 that are currently usable.
            if (coupon.kind == Coupon.Kind._3 && coupon.isUsable) {
                RSText(
                    text = stringResource(R.string.coupon_kind3_note),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 12.sp,
                    lineHeight = 20.sp,
                    textAlign = TextAlign.Center,
                    style = RSTextStyle.Normal,
                )
            }
            Spacer(Modifier.height(54.dp))
        }
        // Shown only while the flag is true, and both dialog buttons clear the flag.
        if (showConfirmUseCoupon) {
            RSConfirmDialog(message = { Text(text = stringResource(R.string.do_you_use_coupon)) }) {
                // Cancelling closes the dialog but keeps the typed number of users for a later
                // attempt.
                RSButton(
                    onClick = {
                        showConfirmUseCoupon = false
                    },
                    style = RSButtonStyle.Secondary,
                    modifier = Modifier.weight(1f)
                ) {
                    Text(text = stringResource(R.string.no))
                }
                // The dialog is closed before the callback runs, so the callback sees the state
                // already reset. The count is parsed only at this point, for example "12" gives 12
                // and "12a" gives null.
                RSButton(
                    onClick = {
                        showConfirmUseCoupon = false
                        onUseCoupon(numberOfUsers.toIntOrNull())
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier.weight(1f)
                ) {
                    Text(text = stringResource(R.string.yes))
                }
            }
        }
        // Declared last, so within this scope it is drawn above the earlier content at the
        // bottom-end corner. Tapping it pops the back stack.
        RSRoundedButtonIcon(
            painter = painterResource(R.drawable.close_ic),
            modifier = Modifier.align(Alignment.BottomEnd),
            padding = PaddingValues(end = 30.dp, bottom = 14.dp),
            containerColor = colorResource(R.color.secondary),
            tintColor = colorResource(R.color.primary),
            onClick = { navController.popBackStack() }
        )
    }
}
