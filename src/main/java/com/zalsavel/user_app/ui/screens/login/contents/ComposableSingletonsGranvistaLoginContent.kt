/*
 * Holds one shared composable lambda that draws a login label as a single line of styled text.
 */
package com.zalsavel.user_app.ui.screens.login.contents

import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Its RowScope receiver fits content slots such as a Material Button's; the text is re-read from
 * resources on each composition, so it follows locale changes.
 */
internal val granvistaLoginButtonLabel: @androidx.compose.runtime.Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(id = R.string.login),
        fontSize = 15.sp,
        textStyle = RSTextStyle.Secondary,
    )
}
