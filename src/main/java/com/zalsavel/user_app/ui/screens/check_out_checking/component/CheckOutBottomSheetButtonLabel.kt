/*
 * Shows the bold, secondary-style label for the check-out bottom sheet's button, read from a
 * string resource.
 */
package com.zalsavel.user_app.ui.screens.check_out_checking.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Composable
fun RowScope.CheckOutBottomSheetButtonLabel(){
    // No width, size or alignment is passed, so the text keeps its natural width in the Row and
    // uses RSText's values for everything not set here.
    RSText(
        stringResource(R.string.cmn_30_bs_button),
        style = RSTextStyle.Secondary,
        fontWeight = FontWeight.Bold
    )
}
