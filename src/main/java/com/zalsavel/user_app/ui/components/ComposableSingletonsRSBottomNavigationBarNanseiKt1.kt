/*
 * Holds one composable column body that shows the registration suggestion message across the full
 * available width.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R

object ComposableSingletonsRSBottomNavigationBarNanseiKt {
    /**
     * The ColumnScope receiver means the caller's Column places this text. A 20sp line height over
     * 13sp text leaves extra space between wrapped lines.
     */
    internal val lambda1: @Composable ColumnScope.() -> Unit = {
        RSText(
            stringResource(R.string.register_suggest_message),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 13.sp,
            lineHeight = 20.sp
        )
    }
}
