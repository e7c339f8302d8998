/*
 * Holds a single reusable composable lambda that renders the localized "next" string as centered
 * 15sp RSText in the Secondary style, for a content slot with a RowScope receiver.
 */
package com.zalsavel.user_app.ui.screens.member_info_step.components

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
 * Because the text fills the row's width, TextAlign.Center places the label in the middle of the
 * whole row, not just inside its own bounds.
 */
internal object ComposableSingletonsMemberInfoStepNishitetsuKt {
    // Label content of the "next" button
    internal val `lambda-1`: @Composable RowScope.() -> Unit = {
        RSText(
            stringResource(R.string.next),
            Modifier.fillMaxWidth(),
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Secondary
        )
    }
}
