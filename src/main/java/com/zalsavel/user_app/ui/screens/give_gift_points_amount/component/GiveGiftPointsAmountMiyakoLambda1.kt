package com.zalsavel.user_app.ui.screens.give_gift_points_amount.component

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

// Label content of the "next" button
internal val miyakoNextButtonLabel: @Composable RowScope.() -> Unit = {
    RSText(
        text = stringResource(R.string.next),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = RSTextStyle.Secondary,
        fontSize = 13.sp
    )
}
