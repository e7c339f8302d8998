/*
 * Shows the bill checkout screen where part of a payment is covered with points, taking the point
 * object from the shared checkout state in AppState. On first entry the screen returns to Home if
 * there is no point object, shows a timeout dialog if the object has expired, or else passes it to
 * the view model and runs a first settlement with zero points. The typed point amount lives in a
 * text field state, and a second state holds that text with its point formatting removed. The card
 * body comes from UsePointPaymentContent, and RenderRowPoints draws a single labelled point
 * amount.
 */
package com.zalsavel.user_app.ui.screens.use_point_payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSAlertDialog
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.theme.notoSanJpRegular
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.extentions.clearPointFormat
import com.zalsavel.user_app.utils.extentions.toPointFormat
import com.zalsavel.user_app.view_models.UsePointPaymentViewModel

import org.openapitools.client.models.PointInfo

@Composable
fun UsePointPaymentScreen(
    navController: NavHostController,
    model: UsePointPaymentViewModel = viewModel()
) {
    val scrollState = rememberScrollState()

    // Starts at "0" so the field's first value matches the zero-point settlement run by the launch
    // effect.
    val usePointsTextFieldValues = remember { mutableStateOf(TextFieldValue("0")) }
    // Keyed on the field text, so every text change discards this state and builds a new one from
    // clearPointFormat; a value written straight into usePoint lasts only until the text changes
    // again.
    val usePoint =
        remember(usePointsTextFieldValues.value.text) {
            mutableStateOf(usePointsTextFieldValues.value.text.clearPointFormat())
        }
    val showTimeOutDialog = remember { mutableStateOf(false) }
    val manager = LocalFocusManager.current

    // Read from global checkout state on every composition; null means no checkout is under way.
    val pointObject = AppState.checkOutFlow.pointObject

    // The Unit key makes this run once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        if (pointObject == null) {
            // Returns to Home and keeps Home on the back stack, because inclusive is false.
            navController.popBackStack(NavRoute.Home.path, inclusive = false)
        } else {
            // isTimeout() can return null, and comparing it with true treats null as not timed
            // out.
            if (pointObject.isTimeout() == true) {
                showTimeOutDialog.value = true
            } else {
                // pointInfo is set before the first calculateSettlement call, which uses 0 points
                // to match the field's initial text.
                model.pointInfo = pointObject
                model.calculateSettlement(0)
            }
        }
    }

    RSScreenWithBackground(
        contentPadding = PaddingValues(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 12.dp)
    ) {
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RSText(
                text = stringResource(id = R.string.bill_check_out),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 22.sp,
                fontWeight = FontWeight.W700,
                textAlign = TextAlign.Center,
                lineHeight = 30.sp
            )
            Spacer(modifier = Modifier.height(32.dp))
            RSPrimaryCard(contentPadding = PaddingValues(start = 15.dp, end = 15.dp, top = 40.dp, bottom = 22.dp)) {
                // pointObject can still be null here, because the launch effect runs only after
                // this first frame is composed; the returned content object's invoke() draws the
                // card body.
                with(UsePointPaymentContent(pointObject, model, usePoint, usePointsTextFieldValues, manager, navController)) { invoke() }
            }
        }
        // Pops only one back stack entry, unlike the timeout path, which pops back to a named
        // route.
        RSRoundedButtonIcon(
            icon = painterResource(R.drawable.back_ic),
            onClick = { navController.popBackStack() }
        )
    }
    // Drawn outside the screen container and shown only once the launch effect has found a
    // timed-out point object.
    if (showTimeOutDialog.value) {
        // On confirm, this hides the dialog and stores "timeout" as the checkout error message in
        // shared state. It then pops back to the check-in and check-out route, keeping that route
        // on the stack.
        RSAlertDialog(
            okButtonText = stringResource(R.string.check_out_again_button),
            onConfirm = {
                showTimeOutDialog.value = false
                AppState.checkOutFlow.errorMessage = "timeout"
                navController.popBackStack(NavRoute.CheckInAndCheckOut.path, inclusive = false)
            },
            message = stringResource(R.string.error_new_total_payment_timeout)
        )
    }
}

/**
 * Lays out one row: a label, a formatted point amount, and a small point unit.
 */
@Composable
fun RenderRowPoints(
    text: String,
    points: Int,
    backgroundColor: Color? = null
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.fillMaxWidth()
    ) {
        // weight(1f) lets the label take all remaining width, which pushes the amount and the unit
        // to the row's end.
        RSText(
            text = text,
            modifier = Modifier.weight(1f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            textStyle = RSTextStyle.Normal,
            fontFamily = notoSanJpRegular,
            lineHeight = 24.sp
        )
        // When a color is given, the clip comes before the background, so the fill has 4dp rounded
        // corners. The padding comes after both, so its 4dp sits inside the colored area.
        RSText(
            text = points.toPointFormat(),
            modifier =
                Modifier
                    .then(
                        if (backgroundColor != null) {
                            Modifier
                                .clip(shape = RoundedCornerShape(4.dp))
                                .background(backgroundColor)
                        } else {
                            Modifier
                        }
                    ).padding(horizontal = 4.dp),
            fontSize = 22.sp,
            fontWeight = FontWeight.Normal,
            textStyle = RSTextStyle.Normal,
            lineHeight = 24.sp
        )
        // Adds a 2dp gap between the amount and its unit.
        Spacer(modifier = Modifier.width(2.dp))
        RSText(
            text = stringResource(R.string.pt),
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            textStyle = RSTextStyle.Normal,
            fontFamily = notoSanJpRegular,
            lineHeight = 22.sp
        )
    }
}
