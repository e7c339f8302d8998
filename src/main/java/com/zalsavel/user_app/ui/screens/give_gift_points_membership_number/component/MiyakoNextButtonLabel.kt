/*
 * Holds the Miyako next-button label as a RowScope composable lambda, so it can be passed where
 * row content is expected, such as a button's content slot.
 */
package com.zalsavel.user_app.ui.screens.give_gift_points_membership_number.component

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

/**
 * Filling the row width lets TextAlign.Center center the text across the whole row, not only
 * inside the text's own width.
 */
val MiyakoNextButtonLabel : @Composable RowScope.() -> Unit = {
    RSText(text = stringResource(id = R.string.next),
        modifier = Modifier.fillMaxWidth(),
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
        style = RSTextStyle.Secondary)
}
