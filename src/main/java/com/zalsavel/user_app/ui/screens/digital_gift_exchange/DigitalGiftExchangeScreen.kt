/*
 * Shows the user's common-point balance, this month's used and remaining exchange points, and a
 * picker of point-exchange options, then moves to a confirmation screen with the chosen option. On
 * first composition a LaunchedEffect asks the view model to load the data once. On each
 * recomposition the screen reads the model's state: a Success copies the loaded values into
 * remembered local state, which drives the point views and the option list. Picking an option in
 * SelectPointExchange stores it and replaces the picker's label with a formatted text. The
 * exchange button stays disabled until an option is stored, and Loading and non-common Error
 * states draw dialogs over the content.
 */
package com.zalsavel.user_app.ui.screens.digital_gift_exchange

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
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
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSErrorAlert
import com.zalsavel.user_app.ui.components.RSLoadingDialog
import com.zalsavel.user_app.ui.components.RSPointView
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.RSTitleWithBackButton
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.digital_gift_exchange.component.SelectPointExchange
import com.zalsavel.user_app.ui.theme.notoSanJpRegular
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.extentions.getDrawableResource
import com.zalsavel.user_app.view_models.DigitalGiftExchangeViewModel

import org.openapitools.client.models.SelectablePointOption

/**
 * Row-scoped content lambda that renders the "next" label in the secondary style at 16sp, so it
 * can be passed straight into a button's content slot.
 */
val nextButtonContent: @Composable RowScope.() -> Unit = {

    RSText(
        text = stringResource(id = R.string.next) ,
        style = RSTextStyle.Secondary,
        fontSize = 16.sp
    )
}

/**
 * The model defaults to viewModel(), which is scoped to the nearest ViewModelStoreOwner, so loaded
 * state outlives recompositions of this screen.
 */
@Composable
fun DigitalGiftExchangeScreen(
    navController: NavController,
    model: DigitalGiftExchangeViewModel = viewModel()
) {
    // Used only for the start and end padding of the card; top and bottom use their own values.
    val defaultPadding = 24.dp
    // Remembered so the scroll position survives recompositions.
    val scrollState = rememberScrollState()
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current
    // Read once per composition; the "what's giftee box" link opens this URL in an external
    // handler.
    val giftTeeBoxUrl = AppHelper.giftTeeBoxUrl

    // These three counters start at 0 and keep that value until a Success with non-null data is
    // copied in below, so the point views show 0 while loading or after an error.
    var currentCommonPoint by remember { mutableStateOf(0) }
    var monthlyUsedPoints by remember { mutableStateOf(0) }
    var monthlyUseAblePoints by remember { mutableStateOf(0) }
    // Stays empty until data loads, so the picker has no options to offer before then.
    var selectablePointsOptions by remember { mutableStateOf<List<SelectablePointOption>>(emptyList()) }
    val placeholder = stringResource(R.string.input_points_placeholder)
    // Holds the text shown in the picker. It starts as the placeholder and is replaced by
    // "usePoints / exchangedPoints" formatted text once an option is chosen.
    var initPrefectureName by remember { mutableStateOf(placeholder) }
    // Null means nothing is chosen yet. Both the button's enabled flag and the navigation guard
    // depend on it.
    var selectedPointOption by remember { mutableStateOf<SelectablePointOption?>(null) }

    // Read on every recomposition. The when block at the end of the content acts on whichever
    // state this returns.
    val uiState = model.getSelectablePointState.value
    // Keyed on Unit, so the load runs once when the screen enters composition, not on each
    // recomposition. It runs again only if the screen leaves and re-enters composition.
    LaunchedEffect(Unit) {
        model.getSelectablePoint()
    }

    // A local helper used for both monthly rows, so the two rows share one layout.
    @Composable
    fun pointInfoItem(label: String, currentPoint: Int) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // weight(1f) makes the label take all width the point view leaves free, which pushes
            // the amount to the right edge.
            RSText(
                text = label,
                fontSize = 12.sp,
                lineHeight = 20.sp,
                fontFamily = notoSanJpRegular,
                modifier = Modifier.weight(1f)
            )

            RSPointView(
                pointAmount = currentPoint,
                pointAmountFontSize = 18.sp,
            )

        }

    }

    // Zero content padding lets the card reach the edges. The state handling sits after the Column
    // in this same content lambda, so its dialogs are composed on top of the scrolling content.
    RSScreenWithBackground(
        contentPadding = PaddingValues(0.dp),
        content = {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                RSPrimaryCard(
                    paddingValues = PaddingValues(
                        start = defaultPadding,
                        end = defaultPadding,
                        bottom = 40.dp,
                        top = 14.dp
                    ), content = {
                        RSTitleWithBackButton(
                            title = stringResource(R.string.digital_gift_exchange),
                            onBackClick = { navController.popBackStack() })

                        Spacer(modifier = Modifier.height(24.dp))

                        RSText(
                            text = stringResource(R.string.digital_gift_simple_explanation),
                            lineHeight = 22.sp,
                            fontSize = 12.sp
                        )
                        Spacer(modifier = Modifier.height(12.dp))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // text and clickableText are the same string, so the whole label
                            // is the link.
                            RSClickableText(
                                text = stringResource(R.string.whats_giftee_box),
                                clickableText = stringResource(R.string.whats_giftee_box),
                                color = colorResource(R.color.color_3AA5B5),
                                fontSize = 12.sp,
                                lineHeight = 16.sp,
                                textAlign = TextAlign.Start,
                                onClick = { uriHandler.openUri(giftTeeBoxUrl) })

                            // A small tinted share icon follows the link text, 4dp to its right.
                            Spacer(modifier = Modifier.width(4.dp))

                            Icon(
                                modifier = Modifier.size(12.dp),
                                painter = painterResource(id = R.drawable.share_ic),
                                contentDescription = null,
                                tint = colorResource(R.color.primary)
                            )
                        }

                        Spacer(modifier = Modifier.height(24.dp))

                        "giftee_box".getDrawableResource(context)?.let {
                            // Drawn only when the name lookup returns a resource id. If it returns
                            // null, no image is drawn and the spacer below still follows. Clip and
                            // border share the same 4dp shape, so the red frame follows the
                            // rounded corners.
                            Image(
                                painter = painterResource(id = it),
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(4.dp))
                                    .border(
                                        BorderStroke(3.dp, Color.Red),
                                        shape = RoundedCornerShape(4.dp)
                                    ),
                                contentScale = ContentScale.FillWidth,
                            )
                        }

                        Spacer(modifier = Modifier.height(10.dp))

                        RSText(
                            text = stringResource(R.string.note_of_giftee_box_image),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.W400,
                            fontFamily = notoSanJpRegular,
                            lineHeight = 22.sp,
                            modifier = Modifier.padding(horizontal = 4.dp),
                        )

                        Spacer(modifier = Modifier.height(20.dp))

                        RSText(
                            text = stringResource(R.string.holding_regular_points),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.W900,
                            lineHeight = 22.sp,
                            textAlign = TextAlign.Start,
                            modifier = Modifier
                                .padding(horizontal = 4.dp)
                                .fillMaxWidth()
                        )

                        Spacer(modifier = Modifier.height(14.dp))

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // A weighted empty spacer with nothing before it right-aligns the
                            // balance.
                            Spacer(modifier = Modifier.weight(1f))
                            // Shows the remembered balance, 0 until a Success with data has been
                            // copied in.
                            RSPointView(
                                pointAmount = currentCommonPoint
                            )
                        }

                        Spacer(modifier = Modifier.height(16.dp))

                        Divider(
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(R.color.divider)
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        pointInfoItem(
                            label = stringResource(R.string.already_exchanged_points),
                            currentPoint = monthlyUsedPoints
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        Divider(
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(R.color.divider)
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        pointInfoItem(
                            label = stringResource(R.string.remaining_available_for_exchange_points),
                            currentPoint = monthlyUseAblePoints
                        )

                        Spacer(modifier = Modifier.height(8.dp))

                        Divider(
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(R.color.divider)
                        )

                        Spacer(modifier = Modifier.height(36.dp))

                        SelectPointExchange(
                            initPrefectureName = initPrefectureName,
                            selectablePointOptions = selectablePointsOptions,
                            onAction = {
                                selectedPointOption = it

                                initPrefectureName = context.getString(
                                    R.string.selectable_point_option_text_item,
                                    it.usePoints,
                                    it.exchangedPoints
                                )

                            },
                        )

                        Spacer(modifier = Modifier.height(28.dp))

                        RSText(
                            text = stringResource(R.string.detailed_explanation),
                            fontSize = 11.sp,
                            lineHeight = 22.sp,
                            fontFamily = notoSanJpRegular,
                        )

                        Spacer(modifier = Modifier.height(28.dp))

                        RSButton(
                            onClick = {
                                selectedPointOption?.let {
                                    // Runs only when an option is stored. This matches the
                                    // button's enabled flag, so the let also guards against a null
                                    // option. The chosen option object is handed to withArgs to
                                    // build the confirmation route.
                                    navController.navigate(
                                        NavRoute.ConfirmExchange.withArgs(
                                            it
                                        )
                                    )
                                }
                            },
                            style = RSButtonStyle.Primary,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 8.dp),
                            enabled = selectedPointOption != null,
                            content = {
                                RSText(
                                    text = stringResource(R.string.digital_gift_exchange)
                                )

                            })

                    })
            }

            when (uiState) {
                is UiState.Success -> {
                    // This assignment runs during composition on every pass while the state is
                    // Success. mutableStateOf compares values structurally by default, so only the
                    // first pass changes anything. For example, if currentCommonPoints is 1200,
                    // the first pass moves the balance from 0 to 1200 and schedules one
                    // recomposition; later passes write 1200 again and trigger nothing. Null data
                    // leaves the earlier values in place.
                    uiState.data?.let {
                        currentCommonPoint = it.currentCommonPoints
                        monthlyUsedPoints = it.monthlyUsedPoints
                        monthlyUseAblePoints = it.monthlyUseAblePoints
                        // Replacing the list does not clear selectedPointOption, so an option
                        // chosen earlier stays selected.
                        selectablePointsOptions = it.selectablePointOptions
                    }
                }

                is UiState.Error -> {
                    // Errors flagged as common get no alert from this screen. Others show an alert
                    // whose dismissal resets the model's state, which removes the alert on the
                    // next read.
                    if (!uiState.isCommonError()) {
                        RSErrorAlert(message = uiState.getErrorMsg(), onDismiss = { model.resetUiState() })
                    }
                }

                // Matched without "is", so Loading is a single object here. The loading dialog
                // stays up for as long as the model reports this state.
                UiState.Loading -> {
                    RSLoadingDialog()
                }

                else -> {
                    //nothing to do
                }
            }

        })


}
