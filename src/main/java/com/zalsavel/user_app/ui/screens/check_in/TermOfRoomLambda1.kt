package com.zalsavel.user_app.ui.screens.check_in

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

// Label shown inside the "agree" RSButton.
internal val termOfRoomLambda1: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(R.string.agree),
        fontSize = 15.sp,
        fontWeight = FontWeight.Black,
        style = RSTextStyle.Secondary
    )
}
