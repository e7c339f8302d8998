/*
 * Keeps a prebuilt composable label for a login button, so the lambda is created once instead of
 * on each call.
 */
package com.zalsavel.user_app.ui.screens.login.contents

import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * The text comes from R.string.login, is drawn at a fixed 15 sp in the secondary RSText style, and
 * can be passed anywhere a RowScope content lambda is expected.
 */
internal val miyakoLoginButtonLabel: @androidx.compose.runtime.Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(id = R.string.login),
        fontSize = 15.sp,
        textStyle = RSTextStyle.Secondary,
    )
}
