/*
 * Holds one shared composable lambda that draws the localized next string as RSText at 15 sp in
 * the secondary style; its RowScope receiver means it can only run inside a row-scoped content
 * slot.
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
 * Because the lambda is a val on an object, it is created once when the object is first loaded,
 * and every caller gets that same instance instead of a new lambda per use.
 */
internal object ComposableSingletonsGrandVistaAndMiyakoIdentificationStepContentKt {
    /**
     * Label content of the "next" button.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.next),
            fontSize = 15.sp,
            style = RSTextStyle.Secondary
        )
    }
}
