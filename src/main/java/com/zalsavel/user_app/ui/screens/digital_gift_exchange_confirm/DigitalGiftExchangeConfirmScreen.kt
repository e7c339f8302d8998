/*
 * Shows the confirmation step of a points exchange: the points being spent, the points gained, and
 * the balance left after the exchange. When it opens, the screen asks the view model for a
 * simulated exchange, and the button below asks for the real one with the same `usePoints`. The
 * view model's `simulatorExchangePoint` state, read once per composition, decides what appears
 * over the screen: a loading dialog, an error alert, or, on success, either the simulated balance
 * or a jump to the completion route. `model.isDryRun` tells the success branch which of the two
 * requests finished. A parameterless overload draws only a single labelled button.
 */
package com.zalsavel.user_app.ui.screens.digital_gift_exchange_confirm

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_states.UiState
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPointView
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.ResourcesHelper
import com.zalsavel.user_app.utils.extentions.getDrawableResource
import com.zalsavel.user_app.view_models.DigitalGiftExchangeConfirmViewModel

import org.openapitools.client.models.SelectablePointOption

/**
 * Overload with no parameters, so it takes no navigation, view model or point data; it draws one
 * button whose label fills the width, is centred and uses the secondary text style.
 */
@Composable
fun DigitalGiftExchangeConfirmScreen(

) {
    RSButton(onClick = {

    }) {
        RSText(
            text = stringResource(R.string.confirmed_nishitetsu),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = RSTextStyle.Secondary
        )
    }
}

/**
 * `selectablePointOption` supplies the spent (`usePoints`) and gained (`exchangedPoints`) figures,
 * which are shown as given. The `model` default comes from `viewModel()`, so it is shared with any
 * other caller in the same owner.
 */
@Composable
fun DigitalGiftExchangeConfirmScreen(
    navController: NavController,
    selectablePointOption: SelectablePointOption,
    model: DigitalGiftExchangeConfirmViewModel = viewModel()
){
    val scrollState = rememberScrollState()
    // This snapshot is what the `when` block at the end branches on, after the layout is emitted.
    val value = model.simulatorExchangePoint.value
    // Starts at 0, so the remaining-points row shows 0 until a simulated exchange succeeds.
    // `remember` keeps it across recompositions but not across a configuration change.
    var pointsAfterExchange by remember { mutableStateOf(0) }
    val context = LocalContext.current
    val userSession = AppState.userSession
    // Falls back to id 0 when there is no session, no current rank or no badges, and only the
    // first badge is used. The helper's result may be null, and then both card images are left
    // out.
    val membershipCardImageIdNishitetshu =
        ResourcesHelper.getMembershipCardImageIdNishitetshu(
            context = context,
            userSession?.currentRank?.id ?: 0,
            userSession?.userBadges?.firstOrNull()?.id ?: 0
        )
    // Keyed on `Unit`, so this runs once when the screen enters composition, not on recomposition.
    // It passes `true`, while the button passes `false`.
    LaunchedEffect(Unit) {
        model.fetchSimulatedPoints(true, selectablePointOption.usePoints)
    }
    RSScreenWithBackground(
        false,
        contentPadding = PaddingValues(0.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
        ) {
            RSPrimaryCard(
                contentPadding = PaddingValues(start = 24.dp, end = 24.dp, top = 14.dp, bottom = 40.dp),
            ) {
                RSTitleWithBackButton(
                    title = stringResource(R.string.digital_gift_exchange),
                    onBackClick = {
                        navController.popBackStack()
                    }
                )
                Spacer(modifier = Modifier.height(24.dp))
                RSText(
                    stringResource(R.string.exchange_confirm_notice),
                    modifier = Modifier
                        .fillMaxWidth(),
                    fontSize = 12.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Black
                )
                Spacer(modifier = Modifier.height(40.dp))
                RSText(
                    stringResource(R.string.exchange_used_points),
                    fontSize = 12.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Black
                )
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically

                ) {
                    // With no card image the row holds only the point view, which `SpaceBetween`
                    // still pushes to the end.
                    if (membershipCardImageIdNishitetshu != null) {
                        Image(
                            painter = painterResource(membershipCardImageIdNishitetshu),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth(0.33333334f)
                                .aspectRatio(1.5522388f),
                            contentScale = ContentScale.FillWidth,
                        )
                    }
                    RSPointView(pointAmount = selectablePointOption.usePoints, pointAmountFontSize = 32.sp)
                }

                Spacer(modifier = Modifier.height(10.dp))

                RSText(
                    "▼",
                    fontSize = 20.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Black
                )

                Spacer(modifier = Modifier.height(24.dp))
                RSText(
                    stringResource(R.string.exchange_earned_points),
                    fontSize = 12.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Black
                )
                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically

                ) {
                    // The drawable is looked up by name on every recomposition of this row, and if
                    // the name cannot be resolved the logo is skipped.
                    val drawableGifteeLogo = "ic_giftee_box_logo".getDrawableResource(context)
                    if (drawableGifteeLogo != null) {
                        Image(
                            painter = painterResource(drawableGifteeLogo),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth(0.33333334f)
                                .aspectRatio(1.5522388f),
                            contentScale = ContentScale.FillWidth,
                        )
                    }
                    RSPointView(pointAmount = selectablePointOption.exchangedPoints, pointAmountFontSize = 32.sp)
                }

                Spacer(modifier = Modifier.height(48.dp))

                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.divider)
                )

                Spacer(modifier = Modifier.height(24.dp))
                RSText(
                    stringResource(R.string.exchange_remaining_points),
                    fontSize = 12.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Black
                )
                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically

                ) {
                    if (membershipCardImageIdNishitetshu != null) {
                        Image(
                            painter = painterResource(membershipCardImageIdNishitetshu),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth(0.33333334f)
                                .aspectRatio(1.5522388f),
                            contentScale = ContentScale.FillWidth,
                        )
                    }
                    // Bound to local state that only the dry-run success branch below writes.
                    RSPointView(pointAmount = pointsAfterExchange, pointAmountFontSize = 32.sp)
                }

                Spacer(modifier = Modifier.height(48.dp))
                // Repeats the request with `false` for the same `usePoints`. When that non-dry-run
                // request succeeds, the success branch navigates away instead of updating the
                // balance.
                RSButton(
                    onClick = { model.fetchSimulatedPoints(false, selectablePointOption.usePoints) },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier.padding(horizontal = 8.dp).fillMaxWidth(),
                ) {
                    RSText(stringResource(R.string.digital_gift_exchange))
                }
            }
        }
    }
    // These branches run during composition, so dialogs draw over the screen and the success
    // branch's state write and navigation happen as part of composing.
    when(value){
        is UiState.Error -> {
            // Errors flagged `isCommonError` get no alert from this screen. Otherwise dismissing
            // the alert hands control back to the view model through `resetUiState`.
            if (!value.isCommonError) {
                RSErrorAlert(value.errorMsg, onDismiss = {
                    model.resetUiState()
                })
            }
        }
        UiState.Loading -> {
            RSLoadingDialog()
        }
        is UiState.Success -> {
            // A `Success` with null data changes nothing, so the balance stays as it was.
            value.data?.let {
                if (model.isDryRun) {
                    // simulation successful, update UI to show new points
                    pointsAfterExchange = it.userPoints.currentPointDetails.commonPoints.points
                } else {
                    // The view model's state is reset before leaving. Then the completion route is
                    // pushed, and this screen stays on the back stack beneath it.
                    model.resetUiState()
                    navController.navigate(NavRoute.GiftExchangeCompleted.path)
                }
            }
        }
        else -> {}
    }
}
