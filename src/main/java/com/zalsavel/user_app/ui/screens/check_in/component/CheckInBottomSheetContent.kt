/*
 * Builds the content of a check-in bottom sheet: a full-size column holding a waiting row with a
 * spinning loading icon, then a description, a settings button and a skip link. The root
 * composable owns a coroutine scope and an endless rotation animation, passes the animation state
 * to the top section and the two callbacks to the bottom section. Vertical drags anywhere on the
 * column expand or partially expand the sheet through the scaffold state. The reservation result
 * only decides, by being null or not, what fills the end of the waiting row.
 */
package com.zalsavel.user_app.ui.screens.check_in.component

import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

import kotlinx.coroutines.launch

import org.openapitools.client.models.ReservationObject
import org.openapitools.client.models.ReservationResult

/**
 * Opt-in is required because the Material 3 bottom sheet scaffold state used here is an
 * experimental API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CheckInBottomSheetContent(
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    result: ReservationResult<ReservationObject>?,
    openDeviceSettings: () -> Unit,
    onCheckInCancelRequest: () -> Unit
) {
    // The scope is remembered so the non-suspending drag callback can launch the suspending sheet
    // state calls; it is cancelled when this composable leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // The angle runs from 0 to 360 over 1000 ms at constant speed and restarts, so the icon turns
    // once per second; 0 and 360 look the same, so the restart shows no jump.
    val angle = infiniteTransition.animateFloat(
        initialValue = 0F,
        targetValue = 360F,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1000, // アニメーションの時間(単位はミリ)
                easing = LinearEasing // 等速でアニメーションさせるためのEasing
            )
        ), label = ""
    )
    Column(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // The Unit key means this handler is started once and keeps the scope and scaffold
                // state it captured; it is not restarted on recomposition.
                detectDragGestures { change, dragAmount ->
                    change.consume()
                    // Each drag delta is judged on its own: a y of -12 (finger moving up) expands,
                    // +3 partially expands, and exactly 0 does nothing. A new coroutine is
                    // launched for every delta, so one long drag issues many calls in a row.
                    coroutineScope.launch {
                        // ドラッグの方向で展開・部分展開
                        if (dragAmount.y < 0) {
                            bottomSheetScaffoldState.bottomSheetState.expand()
                        } else if (dragAmount.y > 0) {
                            bottomSheetScaffoldState.bottomSheetState.partialExpand()
                        }
                    }
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Both helpers emit straight into this Column, so their dividers, row, button and spacers
        // stack top to bottom and are centred horizontally.
        renderTopContent(angle, result)
        renderBottomContent(openDeviceSettings, onCheckInCancelRequest)
    }
}

/**
 * Draws a divider, a row of the reception icon, the spinning loader and label columns, then a
 * closing divider.
 */
@Composable
private fun renderTopContent(
    angle: State<Float>,
    result: ReservationResult<ReservationObject>?
) {
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp, top = 8.dp, bottom = 16.dp),
        thickness = 1.dp
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            modifier = Modifier.size(71.dp),
            painter = painterResource(id = R.drawable.ic_bs_uketsuke),
            contentDescription = ""
        )
        // The angle is read inside the graphicsLayer lambda, so each animation frame updates only
        // the layer's rotation instead of recomposing this function.
        Image(
            modifier = Modifier
                .size(30.dp)
                .graphicsLayer { rotationZ = angle.value },
            painter = painterResource(id = R.drawable.ic_loading),
            contentDescription = ""
        )
        // A fixed 55 dp height with SpaceBetween pins the two labels to the top and bottom, lining
        // them up with the second column.
        Column(
            modifier = Modifier.height(55.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            RSText(
                text = stringResource(id = R.string.cmn_30_bs_person_wait),
                style = RSTextStyle.Normal
            )
            RSText(
                text = stringResource(id = R.string.cmn_30_bs_time_wait),
                style = RSTextStyle.Normal
            )
        }
        // Only null or not matters here; the result's contents are never read. When null, a 10 dp
        // spacer takes the last slot so SpaceBetween still spreads the row over the same number of
        // items.
        if (result != null) {
            Column(
                modifier = Modifier.height(55.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                RSText(
                    text = stringResource(id = R.string.cmn_30_peoples),
                    style = RSTextStyle.Normal
                )
                RSText(
                    text = stringResource(id = R.string.cmn_30_wait_times),
                    style = RSTextStyle.Normal
                )
            }
        } else {
            Spacer(
                modifier = Modifier
                    .width(10.dp)
            )
        }
    }
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, end = 24.dp, top = 16.dp),
        thickness = 1.dp
    )
}

/**
 * Draws the description text, the settings button, and the skip link, separated by fixed spacers.
 */
@Composable
private fun renderBottomContent(
    openDeviceSettings: () -> Unit,
    onCheckInCancelRequest: () -> Unit
) {
    Box(
        modifier = Modifier.padding(start = 24.dp, end = 24.dp, top = 16.dp, bottom = 16.dp)
    ) {
        RSText(
            text = stringResource(id = R.string.cmn_30_bs_describe),
            style = RSTextStyle.Normal,
            fontSize = 28.sp
        )
    }
    // Tapping the button calls openDeviceSettings directly; the size is fixed at 280 by 50 dp with
    // zero content padding.
    Button(
        onClick = openDeviceSettings,
        modifier = Modifier
            .height(50.dp)
            .width(280.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(id = R.color.primary)
        ),
        contentPadding = PaddingValues(0.dp),
    ) {}
    Spacer(
        modifier = Modifier
            .height(12.dp)
    )
    // 「スキップ」ボタン
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The same string resource is passed as both the text and the clickable text, and a tap
        // calls onCheckInCancelRequest.
        RSClickableText(
            text = stringResource(id = R.string.cmn_30_bs_skip),
            clickableText = stringResource(id = R.string.cmn_30_bs_skip),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            color = colorResource(id = R.color.color_2F1C00),
            onClick = onCheckInCancelRequest
        )
    }
    // This trailing 12 dp spacer keeps a gap below the skip link at the bottom of the sheet.
    Spacer(
        modifier = Modifier
            .height(12.dp)
    )
}
