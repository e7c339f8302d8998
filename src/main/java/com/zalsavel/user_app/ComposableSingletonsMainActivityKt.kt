/*
 * Holds composable content blocks as single shared values, so callers reuse the same lambda
 * instances instead of building new ones. The blocks are the main screen root, two identical
 * update labels, and message bodies for the no-internet and expired-token cases. There are also
 * two confirmation labels, one of which fills a primary button that clears the connection-error
 * dialog flag in AppState.
 */
package com.zalsavel.user_app

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.AppState

internal object ComposableSingletonsMainActivityKt {
    internal val lambda_1: @Composable () -> Unit = { MainScreen() }
    /**
     * Takes a RowScope receiver, so it is meant to be placed as button or row content; lambda_3
     * renders exactly the same text.
     */
    internal val lambda_2: @Composable (RowScope.() -> Unit) = {
        RSText(stringResource(id = R.string.update), textStyle = RSTextStyle.Secondary)
    }
    internal val lambda_3: @Composable (RowScope.() -> Unit) = {
        RSText(stringResource(id = R.string.update), textStyle = RSTextStyle.Secondary)
    }
    /**
     * Fills the full width so the message wraps inside its container, using 13sp text with a 20sp
     * line height.
     */
    internal val lambda_4: @Composable (ColumnScope.() -> Unit) = {
        RSText(
            text = stringResource(id = R.string.no_internet_connection),
            fontSize = 13.sp,
            lineHeight = 20.sp,
            modifier = Modifier.fillMaxWidth()
        )
    }
    internal val lambda_5: @Composable (RowScope.() -> Unit) = {
        RSText(stringResource(id = R.string.confirmation), textStyle = RSTextStyle.Secondary)
    }
    // Confirmation button that closes the connection error dialog
    internal val lambda_6: @Composable (RowScope.() -> Unit) = {
        RSButton(
            onClick = { AppState.showErrorConnectionDialog(false) },
            content = lambda_5,
            buttonStyle = RSButtonStyle.Primary,
            modifier = Modifier
                .fillMaxWidth(fraction = 0.45f)
        )
    }
    /**
     * Uses the same layout as lambda_4 but shows the expired-token message instead.
     */
    internal val lambda_7: @Composable (ColumnScope.() -> Unit) = {
        RSText(
            text = stringResource(id = R.string.token_has_expired),
            fontSize = 13.sp,
            lineHeight = 20.sp,
            modifier = Modifier.fillMaxWidth()
        )
    }
    /**
     * Renders the same label as lambda_5, but in this object it is not placed inside any button.
     */
    internal val lambda_8: @Composable (RowScope.() -> Unit) = {
        RSText(stringResource(id = R.string.confirmation), textStyle = RSTextStyle.Secondary)
    }
}
