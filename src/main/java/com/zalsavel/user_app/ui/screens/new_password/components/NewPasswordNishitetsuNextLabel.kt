/*
 * Holds row content for the Nishitetsu layout: the localized next string at 15 sp in the secondary
 * style. It is a RowScope lambda and draws the same content as the other tenant labels.
 */
package com.zalsavel.user_app.ui.screens.new_password.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

internal val NewPasswordNishitetsuNextLabel: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(R.string.next),
        fontSize = 15.sp,
        style = RSTextStyle.Secondary
    )
}
