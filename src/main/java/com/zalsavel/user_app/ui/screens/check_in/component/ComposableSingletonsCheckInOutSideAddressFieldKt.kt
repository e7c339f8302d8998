/*
 * Holds one shared composable lambda with no receiver that draws hint text from
 * reg_20_foreign_input_text_hint in the placeholder style, kept as a single instance in an object.
 */
package com.zalsavel.user_app.ui.screens.check_in.component

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Suppress("ktlint")
object ComposableSingletonsCheckInOutSideAddressFieldKt {
    /**
     * Fills the width and fixes an 18sp line height, so a hint that wraps keeps even line spacing.
     */
    internal val lambda1: @Composable () -> Unit = {
        RSText(
            text = stringResource(R.string.reg_20_foreign_input_text_hint),
            style = RSTextStyle.Placeholder,
            lineHeight = 18.sp,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
