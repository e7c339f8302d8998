/*
 * Provides one reusable composable lambda that shows the localized next string as 15 sp
 * secondary-style RSText; with its RowScope receiver it can only be invoked from a row-scoped
 * content slot.
 */
package com.zalsavel.user_app.ui.screens.identification.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Holding the lambda in a val on an object means it is constructed once when the object loads, and
 * all references reuse that one instance rather than creating a new lambda each time.
 */
internal object ComposableSingletonsSeagaiaIdentificationStepContentKt {
    /**
     * Label content of the "next" button.
     */
    val lambda1: @Composable RowScope.() -> Unit =
        {
            RSText(
                text = stringResource(R.string.next),
                fontSize = 15.sp,
                style = RSTextStyle.Secondary
            )
        }
}
