package com.zalsavel.user_app.ui.components.member_info_fields

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

// Content of the "search address" button: a single centered line of text.
internal val searchAddressButtonContent: @Composable (RowScope.() -> Unit) = {
    RSText(
        text = stringResource(R.string.search_address),
        modifier = Modifier.fillMaxWidth(),
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = RSTextStyle.Secondary
    )
}
