/*
 * Defines four composable lambdas that each render one RSText from a string resource. Three have a
 * RowScope receiver and one a ColumnScope receiver, so they can be passed as content for a row or
 * a column.
 */
package com.zalsavel.user_app.ui.screens.request_receive_email_notification

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Uses the Secondary style, as lambda4 does, while lambda3 sets no style.
 */
internal val lambda1: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.drawer_update),
        style = RSTextStyle.Secondary
    )
}

/**
 * Fills the width minus 18 dp on each side; 13 sp text on a 20 sp line height leaves 7 sp of extra
 * spacing per line.
 */
internal val lambda2: @Composable ColumnScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.notice_request_receive_email_push_notification),
        fontSize = 13.sp,
        lineHeight = 20.sp,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 18.dp),
    )
}

/**
 * Passes only the text, so every other RSText parameter keeps its default value.
 */
internal val lambda3: @Composable RowScope.() -> Unit = {
    RSText(text = stringResource(R.string.cancel))
}

/**
 * Matches lambda1's Secondary style but shows a different string resource.
 */
internal val lambda4: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.update_kintetsu),
        style = RSTextStyle.Secondary
    )
}
