package com.zalsavel.user_app.ui.screens.delete_account.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

// 退会ボタンのラベル
internal val withdrawMiyakoText: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.withdraw),
        color = RSTextStyle.Secondary,
        fontSize = 15.sp
    )
}
