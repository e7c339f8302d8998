/*
 * Holds one RowScope composable lambda that draws the R.string.next label at 15 sp in the
 * Secondary RSText style. Here it also sets FontWeight.W900, the heaviest standard weight.
 */
package com.zalsavel.user_app.ui.screens.verification_code_change_email.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Suppress("ktlint", "detekt")
internal object ComposableSingletonsVerificationCodeChangeEmailSeagaia {
    @JvmField
    val lambda1: @Composable() (RowScope.() -> Unit) = {
        RSText(
            stringResource(R.string.next), fontWeight = FontWeight.W900, fontSize = 15.sp, style = RSTextStyle.Secondary
        )
    }
}
