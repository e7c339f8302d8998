package com.zalsavel.user_app.ui.screens.terms_of_service.components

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

/** Label content of the "next" RSButton. */
internal val nanseiNextButtonContent: @Composable RowScope.() -> Unit =
    {
        RSText(
            text = stringResource(id = R.string.next),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Secondary,
        )
    }
