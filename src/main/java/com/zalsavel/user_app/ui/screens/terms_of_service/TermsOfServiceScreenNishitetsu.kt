package com.zalsavel.user_app.ui.screens.terms_of_service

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

/**
 * Row-scoped label for a button; fillMaxWidth plus centered text keeps the label centered across
 * the whole row, not just its own text width.
 */
val nextButtonLabel: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(R.string.next),
        Modifier.fillMaxWidth(),
        fontSize = 15.sp,
        textAlign = TextAlign.Center,
        rsTextStyle = RSTextStyle.Secondary
    )
}
