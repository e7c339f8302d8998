/*
 * Defines three composable RowScope lambdas, each drawing one RSText from a string resource;
 * stringResource resolves during composition, so the text follows the current configuration.
 */
package com.zalsavel.user_app.ui.screens.kintetsu_common_id_confirm

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * Same 15 sp size as notHaveButton; only the Secondary style sets the two apart.
 */
internal val haveButton: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.have),
        style = RSTextStyle.Secondary,
        fontSize = 15.sp
    )
}

internal val notHaveButton: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.not_have),
        fontSize = 15.sp
    )
}

internal val closeButton: @Composable RowScope.() -> Unit = {
    RSText(text = stringResource(R.string.close))
}
