/*
 * Supplies the content for a yes button and a no button as composable lambdas with a RowScope
 * receiver, which fits slots such as a Material Button's content.
 */
package com.zalsavel.user_app.ui.screens.member_info_register_review.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * The yes label uses the Secondary text style and the no label uses Primary, so the two choices
 * are styled differently.
 */
val yesButtonLabel: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(id = R.string.yes),
        textStyle = RSTextStyle.Secondary,
    )
}
val noButtonLabel: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(id = R.string.no),
        textStyle = RSTextStyle.Primary,
    )
}
