/*
 * Defines a single shared RowScope lambda that shows the view-detail label in Secondary style at
 * 14sp. It is built once at load, so every use reuses one instance.
 */
package com.zalsavel.user_app.ui.screens.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * fillMaxWidth lets TextAlign.Center center the label across the full row. It must be called with
 * a RowScope receiver.
 */
internal val homeContentLambda1 = composableLambdaInstance(806876839, false, @Composable fun RowScope.() {
    RSText(
        text = stringResource(R.string.view_detail),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        textStyle = RSTextStyle.Secondary,
        fontSize = 14.sp
    )
})
