/*
 * Builds the body of the check-out bottom sheet: an outer column turns vertical drags into expand
 * or partial-expand calls on the sheet, and it wraps a scrollable column. That column holds a top
 * section and then a bottom section. The top section shows an icon, a spinning loading icon,
 * labels, and the current people and time values. The bottom section shows a description, a
 * settings button that calls openDeviceSettings, and a skip link that calls
 * onCheckInCancelRequest. The spinner's single infinite transition is created here and passed down
 * as a State, so only the spinner's graphics layer reads it.
 */
package com.zalsavel.user_app.ui.screens.check_out_checking.component

import android.annotation.SuppressLint
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun CheckOutBottomSheetContent(
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    openDeviceSettings: () -> Unit,
    onCheckInCancelRequest: () -> Unit,
    numPeopleWaiting: String,
    timeWaiting: String,
) {
    // Needed because expand and partialExpand are suspend functions, while the drag callback is a
    // plain lambda; the scope ends when this composable leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    val infiniteTransition = rememberInfiniteTransition("")
    // Goes linearly from 0 to 360 over 1000 ms and then restarts, so the icon turns once per
    // second at a steady speed; for example, 250 ms into a cycle the value is 90.
    val angle = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
        ),
        label = ""
    )

    val scrollState = rememberScrollState()

    Column(modifier = Modifier
        .fillMaxSize()
        .pointerInput(Unit) {
            // Each drag event's vertical delta chooses the action: a negative y (finger moving up)
            // fully expands the sheet, a positive y partially expands it, and zero does nothing.
            // One coroutine is launched per event, so a single gesture can start many calls.
            detectDragGestures { change, dragAmount ->
                change.consume() // prevent other modifiers to handle this portion of the event
                coroutineScope.launch {
                    if (dragAmount.y < 0.0f) {
                        bottomSheetScaffoldState.bottomSheetState.expand()
                    } else if (dragAmount.y > 0.0f) {
                        bottomSheetScaffoldState.bottomSheetState.partialExpand()
                    }
                }
            }
        }
    ) {
        // Scrolls when the two sections together are taller than the space the sheet gives them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            renderTopContent(angle, numPeopleWaiting, timeWaiting)
            renderBottomContent(openDeviceSettings, onCheckInCancelRequest)
        }
    }
}

/**
 * Reads angle.value only inside the graphicsLayer block, so each frame of rotation updates that
 * layer instead of recomposing this row.
 */
@Composable
private fun renderTopContent(angle: State<Float>, numPeopleWaiting: String, timeWaiting: String) {
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 16.dp),
        thickness = 1.dp,
    )
    // SpaceBetween spreads the four children (icon, spinner, label column, value column) across
    // the width inside the 24dp side padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_bs_uketsuke), contentDescription = "",
            modifier = Modifier
                .size(71.dp),
        )
        Image(
            painter = painterResource(id = R.drawable.ic_loading), contentDescription = "",
            modifier = Modifier
                .size(30.dp)
                .graphicsLayer {
                    rotationZ = angle.value
                },
        )
        // Fixed at 55dp with SpaceBetween, like the value column beside it, so each label sits
        // level with its value.
        Column(modifier = Modifier.height(55.dp), verticalArrangement = Arrangement.SpaceBetween) {
            RSText(
                text = stringResource(id = R.string.cmn_30_bs_person_wait),
                style = RSTextStyle.Normal
            )
            RSText(
                text = stringResource(id = R.string.cmn_30_bs_time_wait),
                style = RSTextStyle.Normal
            )
        }
        Column(modifier = Modifier.height(55.dp), verticalArrangement = Arrangement.SpaceBetween) {
            // Each value line is left out when its string is empty.
            if (numPeopleWaiting.isNotEmpty()) {
                RSText(
                    text = stringResource(id = R.string.cmn_30_peoples, numPeopleWaiting),
                    style = RSTextStyle.Normal
                )
            }

            if (timeWaiting.isNotEmpty()) {
                // A non-empty timeWaiting must hold an integer, because toInt throws otherwise.
                // "5" selects the plural resource cmn_30_wait_times, while "1", "0" or a negative
                // number selects the singular cmn_30_wait_time.
                if (timeWaiting.toInt() > 1) {
                    RSText(
                        text = stringResource(id = R.string.cmn_30_wait_times, timeWaiting),
                        style = RSTextStyle.Normal
                    )
                } else {
                    RSText(
                        text = stringResource(id = R.string.cmn_30_wait_time, timeWaiting),
                        style = RSTextStyle.Normal
                    )
                }
            }
        }
    }
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 16.dp, end = 24.dp),
        thickness = 1.dp,
    )
}

/**
 * Emits straight into the caller's column, so the button is centred by that column's
 * CenterHorizontally alignment.
 */
@Composable
private fun renderBottomContent(
    openDeviceSettings: () -> Unit,
    onCheckInCancelRequest: () -> Unit,
) {
    Box(modifier = Modifier.padding(start = 24.dp, top = 16.dp, end = 24.dp, bottom = 16.dp)) {
        RSText(
            text = stringResource(id = R.string.cmn_30_bs_describe),
            fontSize = 28.sp,
            style = RSTextStyle.Normal,
        )
    }
    // Fixed at 280 by 50dp whatever the screen width; a click calls openDeviceSettings directly.
    RSButton(
        onClick = openDeviceSettings,
        style = RSButtonStyle.Primary,
        modifier = Modifier
            .height(50.dp)
            .width(280.dp),
    ) {
        Text(text = stringResource(id = R.string.cmn_30_open_set), fontWeight = FontWeight.Bold)
    }
    Spacer(modifier = Modifier.height(12.dp))
    // fillMaxWidth plus center alignment puts the skip link in the middle of the row, separate
    // from the column's alignment.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The same string is passed as both text and clickableText, and onClick forwards to
        // onCheckInCancelRequest.
        RSClickableText(
            text = stringResource(id = R.string.cmn_30_bs_skip),
            clickableText = stringResource(id = R.string.cmn_30_bs_skip),
            color = colorResource(id = R.color.color_2F1C00),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            onClick = onCheckInCancelRequest
        )
    }
    // Leaves a 24dp gap under the skip link at the end of the scrolled content.
    Spacer(modifier = Modifier.height(24.dp))
}
