/*
 * Keeps four composable lambdas as fields of one object, so each body is a single shared instance
 * rather than a new lambda per call. Two are RowScope row contents: a telephone-icon label for
 * calling the customer desk, and the call action label. The other RowScope one holds the cancel
 * label, and the ColumnScope one holds the confirmation message.
 */
package com.zalsavel.user_app.ui.screens.contact

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

internal object ComposableSingletonsCustomerDeskViewKt {
    /**
     * The icon has no content description, so screen readers rely on the label beside it; maxLines
     * = 1 keeps that label from wrapping inside the row.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.telephone_ic),
            contentDescription = null,
            tint = colorResource(R.color.secondary)
        )
        Spacer(Modifier.width(8.dp))
        RSText(
            stringResource(R.string.call_customer_desk),
            fontSize = 13.sp,
            maxLines = 1,
            style = RSTextStyle.Secondary
        )
    }

    /**
     * The message can span several lines, so it fills the width inside 22dp side padding with a
     * 20sp line height at 13sp text.
     */
    internal val lambda_2: @Composable ColumnScope.() -> Unit = {
        RSText(
            stringResource(R.string.call_customer_desk_confirm),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp),
            fontSize = 13.sp,
            lineHeight = 20.sp
        )
    }

    internal val lambda_3: @Composable RowScope.() -> Unit = {
        RSText(stringResource(R.string.cancel))
    }

    /**
     * Unlike the cancel label, which uses RSText's default style, the call label uses the
     * Secondary style.
     */
    internal val lambda_4: @Composable RowScope.() -> Unit = {
        RSText(stringResource(R.string.i_call), style = RSTextStyle.Secondary)
    }
}
