/*
 * Stores one shared composable lambda for the Seagaia inquiry form's row: an email icon, an 8dp
 * gap and the inquiry form label. This content matches the InquiryForm row item for item, but it
 * is a separate copy.
 */
package com.zalsavel.user_app.ui.screens.contact

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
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

internal object ComposableSingletonsInquiryFormSeagaiaKt {
    /**
     * Because this row is a copy of the InquiryForm row, a change to the icon, tint, spacing or
     * text style must be made in both places to keep the two forms looking the same.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.email_ic),
            contentDescription = null,
            tint = colorResource(R.color.secondary)
        )
        Spacer(Modifier.width(8.dp))
        RSText(
            stringResource(R.string.inquiry_form),
            fontSize = 13.sp,
            maxLines = 1,
            style = RSTextStyle.Secondary
        )
    }
}
