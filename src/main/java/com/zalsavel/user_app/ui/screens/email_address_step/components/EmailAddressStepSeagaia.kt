package com.zalsavel.user_app.ui.screens.email_address_step.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Changing the size or style here changes only this label. The text itself comes from the shared
 * R.string.next resource.
 */
val SeagaiaNextText: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(id = R.string.next),
        fontSize = 15.sp,
        style = RSTextStyle.Secondary
    )
}
