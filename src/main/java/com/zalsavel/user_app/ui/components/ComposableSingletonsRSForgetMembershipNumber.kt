/*
 * Keeps four composable content blocks as values of one object, so each is built once and then
 * reused. They are a row with a phone icon and a call label, a padded message for a column, and
 * two short button labels.
 */
package com.zalsavel.user_app.ui.components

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

internal object ComposableSingletonsRSForgetMembershipNumberKt {
    /**
     * The icon has no content description, so screen readers rely on the label after it. The 8 dp
     * spacer keeps the two apart, and the label is cut to one line.
     */
    val `lambda-1`: @Composable (RowScope.() -> Unit) = {
        Icon(
            painter = painterResource(R.drawable.telephone_ic),
            contentDescription = null,
            tint = colorResource(R.color.secondary)
        )
        Spacer(modifier = Modifier.width(8.dp))
        RSText(
            stringResource(R.string.call_customer_desk),
            fontSize = 13.sp,
            maxLines = 1,
            style = RSTextStyle.Secondary
        )
    }

    /**
     * Full width with 22 dp side padding lets this message wrap inside the column, with 20 sp
     * between lines.
     */
    val `lambda-2`: @Composable (ColumnScope.() -> Unit) = {
        RSText(
            stringResource(R.string.call_customer_desk_confirm),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 22.dp),
            fontSize = 13.sp,
            lineHeight = 20.sp
        )
    }

    /**
     * Plain label in the default style, unlike the next label, which uses the secondary style.
     */
    val `lambda-3`: @Composable (RowScope.() -> Unit) = {
        RSText(stringResource(R.string.cancel))
    }

    val `lambda-4`: @Composable (RowScope.() -> Unit) = {
        RSText(
            stringResource(R.string.i_call),
            style = RSTextStyle.Secondary
        )
    }
}
