/*
 * Defines one composable RowScope lambda that draws the next string resource as an RSText in the
 * Secondary style; the label is looked up during composition.
 */
package com.zalsavel.user_app.ui.screens.kintetsu_membership_enter_miyako_number

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

internal val nextButton: @Composable RowScope.() -> Unit = {
    RSText(text = stringResource(R.string.next), style = RSTextStyle.Secondary)
}
