/*
 * Draws a full-width column of up to three gift-point buttons, each shown only when the matching
 * part of the gift point status in `AppState.userSession` is present. The buttons hold no state
 * and do no work themselves: each click sends its own `GiftPointButtonsAction` to the caller
 * through `onAction`, and the caller decides what happens.
 */
package com.zalsavel.user_app.ui.screens.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_actions.GiftPointButtonsAction
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.extentions.shadow
import com.zalsavel.user_app.utils.AppState

/**
 * The caller must handle all three actions. With no session or status, nothing is drawn.
 */
@Composable
fun GiftPointButtons(
    onAction: (GiftPointButtonsAction) -> Unit,
) {
    // `spacedBy` puts 20dp only between the buttons that are shown, so a single button gets no
    // extra gap and no buttons leaves the column empty.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {

        // The safe calls turn a null session, status or list into null, and `null == true` is
        // false, so the button is hidden in each of those cases as well as for an empty list.
        if (AppState.userSession?.giftPointStatus?.acceptedGiftPoints?.isNotEmpty() == true)
            // Padding comes before `fillMaxWidth`, so the button is 74dp narrower than the column,
            // and its shadow follows those narrower bounds, offset 8dp right and 8dp down.
            RSButton(
                onClick = {
                    onAction(GiftPointButtonsAction.OnGiftPointsAccepted)
                },
                buttonStyle = RSButtonStyle.Primary,
                modifier = Modifier
                    .padding(horizontal = 37.dp)
                    .fillMaxWidth()
                    .shadow(
                        color = colorResource(R.color.bottom_navigation_item_shadow).copy(
                            .16f
                        ),
                        borderRadius = 4.dp,
                        blurRadius = 10.dp,
                        offsetY = 8.dp,
                        offsetX = 8.dp,
                    ),
                content = giftPointButtonsLambda1
            )

        // Like the accepted-points button, with its own label, action and a 0.5 shadow alpha
        // instead of 0.16.
        if (AppState.userSession?.giftPointStatus?.returnedGiftPoints?.isNotEmpty() == true)
            RSButton(
                onClick = {
                    onAction(GiftPointButtonsAction.OnGiftPointsReturned)
                },
                buttonStyle = RSButtonStyle.Primary,
                modifier = Modifier
                    .padding(horizontal = 37.dp)
                    .fillMaxWidth()
                    .shadow(
                        color = colorResource(R.color.bottom_navigation_item_shadow).copy(
                            .5f
                        ),
                        borderRadius = 4.dp,
                        blurRadius = 10.dp,
                        offsetY = 8.dp,
                        offsetX = 8.dp,
                    ),
                content = giftPointButtonsLambda2
            )

        // This one checks for a single non-null value, not a non-empty list, and uses the
        // `Special` style.
        if (AppState.userSession?.giftPointStatus?.acceptableGiftPoint != null)
            RSButton(
                onClick = {
                    onAction(GiftPointButtonsAction.OnGotGiftPoints)
                },
                buttonStyle = RSButtonStyle.Special,
                modifier = Modifier
                    .padding(horizontal = 37.dp)
                    .fillMaxWidth()
                    .shadow(
                        color = colorResource(R.color.bottom_navigation_item_shadow).copy(
                            .16f
                        ),
                        borderRadius = 4.dp,
                        blurRadius = 10.dp,
                        offsetY = 8.dp,
                        offsetX = 8.dp,
                    )
            ) {
                // Its label is set here, while the other two buttons take their content from
                // shared lambdas.
                Text(text = stringResource(R.string.get_gift_from_your_friends))
            }
    }
}
