package com.zalsavel.user_app.ui.screens.checkout_edit_invoice_address

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Declared with a RowScope receiver so it can be passed straight into a button's content slot. The
 * label is limited to one line.
 */
val secondaryButtonText: @Composable (RowScope.() -> Unit) = {
    RSText(
        stringResource(R.string.cot_11_button),
        fontSize = 14.sp,
        maxLines = 1,
        style = RSTextStyle.Secondary,
    )
}
