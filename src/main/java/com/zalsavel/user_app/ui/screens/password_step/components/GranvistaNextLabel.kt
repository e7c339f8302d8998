package com.zalsavel.user_app.ui.screens.password_step.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/** 「次へ」ラベル */
internal val granvistaNextLabel: @Composable RowScope.() -> Unit = {
    RSText(text = stringResource(R.string.next), fontSize = 15.sp, style = RSTextStyle.Secondary)
}
