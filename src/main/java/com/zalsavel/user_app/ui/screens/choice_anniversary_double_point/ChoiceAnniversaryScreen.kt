package com.zalsavel.user_app.ui.screens.choice_anniversary_double_point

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
 * Filling the full row width is what lets the centre alignment centre the label across the whole
 * row. Without it, the alignment would only apply inside the text's own bounds.
 */
val setTargetYearAndMonthText: @Composable (RowScope.() -> Unit) = {
    RSText(
        stringResource(R.string.set_target_year_and_month),
        modifier = Modifier.fillMaxWidth(),
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
        style = RSTextStyle.Secondary,
    )
}
