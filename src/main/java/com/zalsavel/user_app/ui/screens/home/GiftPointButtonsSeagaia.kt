/*
 * Shows up to three full-width primary buttons stacked in a column, one for each kind of gift
 * point data found in the session's gift point status. Each button sends its own
 * GiftPointButtonsAction to the caller's onAction. The status is read straight from
 * AppState.userSession rather than passed in as a parameter.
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
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.models.ui_actions.GiftPointButtonsAction
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.utils.AppState

@Composable
fun GiftPointButtonsSeagaia(
    onAction: (GiftPointButtonsAction) -> Unit
){
    // spacedBy adds the 20dp gap only between buttons that are actually shown, so a single visible
    // button gets no extra space around it.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // isNullOrEmpty treats a null session, a null status, a null list and an empty list the
        // same way, so this button appears only when there is at least one accepted entry.
        if (!AppState.userSession?.giftPointStatus?.acceptedGiftPoints.isNullOrEmpty()) {
            RSButton(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxWidth(),
                style = RSButtonStyle.Primary,
                onClick = {
                    onAction(GiftPointButtonsAction.OnGiftPointsAccepted)
                },
                content = {
                    Text(text = "受け取ったギフトポイント")
                }
            )
        }
        // Same rule as above, applied to the returned list: the button needs at least one returned
        // entry.
        if (!AppState.userSession?.giftPointStatus?.returnedGiftPoints.isNullOrEmpty()) {
            RSButton(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxWidth(),
                style = RSButtonStyle.Primary,
                onClick = {
                    onAction(GiftPointButtonsAction.OnGiftPointsReturned)
                },
                content = {
                    Text(text = "戻ってきたギフトポイント")
                }
            )
        }
        // Unlike the two list checks, this is a plain null test, so any non-null
        // acceptableGiftPoint shows the button.
        if (AppState.userSession?.giftPointStatus?.acceptableGiftPoint != null) {
            RSButton(
                modifier = Modifier
                    .padding(horizontal = 15.dp)
                    .fillMaxWidth(),
                style = RSButtonStyle.Primary,
                onClick = {
                    onAction(GiftPointButtonsAction.OnGotGiftPoints)
                },
                content = {
                    Text(text = "ギフトポイントを受け取れるようになりました")
                }
            )
        }
    }
}
