package com.zalsavel.user_app.ui.screens.breakdown_of_points_held

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

// Button content: single-line label for giving gift points
internal val giveGiftPointsText: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.give_gift_points),
        modifier = Modifier.fillMaxWidth(),
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = RSTextStyle.Secondary
    )
}
