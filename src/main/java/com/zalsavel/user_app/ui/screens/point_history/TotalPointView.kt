/*
 * Shows the user's point total under a rounded label, then the minimum expiry date derived from
 * the session's expiration list. Both values are read from the app-wide session inside the
 * composable rather than passed in as parameters.
 */
package com.zalsavel.user_app.ui.screens.point_history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSPointView
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState

@Composable
fun TotalPointView() {
    // A null session, null points or null current points all fall back to 0.
    val userPoint = AppState.userSession?.userPoints?.currentPoints ?: 0
    // The dash appears when the session or expiration list is missing, or when the helper returns
    // null.
    val minimumExpiryDate = AppHelper.getMinimumExpiryDate(AppState.userSession?.userPoints?.expirationList) ?: "-"

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The pill is fixed at 36dp tall, and its width follows the label plus 14dp padding on
        // each side. A 23dp corner radius is more than half the height (18dp), so both ends are
        // fully rounded.
        Box(
            modifier = Modifier
                .height(36.dp)
                .clip(RoundedCornerShape(23.dp))
                .background(colorResource(id = R.color.primary))
                .padding(horizontal = 14.dp, vertical = 6.dp),
            contentAlignment = Alignment.TopStart
        ) {
            RSText(
                text = stringResource(R.string.total_point),
                modifier = Modifier.align(Alignment.Center),
                style = RSTextStyle.Secondary
            )
        }

        Spacer(modifier = Modifier.height(18.dp))

        RSPointView(userPoint)
        Spacer(modifier = Modifier.height(25.dp))
        // The resource's format argument receives either a date or the dash.
        RSText(
            text = stringResource(
                R.string.minimum_expiry_date,
                minimumExpiryDate
            ), fontSize = 14.sp
        )
    }
}
