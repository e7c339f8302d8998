/*
 * Keeps one shared composable label lambda in an object, so every caller reuses the same instance
 * as row content.
 */
package com.zalsavel.user_app.ui.screens.inquiry.contents

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

// RSButton の中に表示する「次へ」ラベル
object ComposableSingletonsNanseiInquiryContentKt {
    /**
     * Takes a RowScope receiver, so it fits only row-content slots; the localized R.string.next
     * text is drawn at 15sp, Secondary style.
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
        RSText(
            text = stringResource(R.string.next),
            fontSize = 15.sp,
            style = RSTextStyle.Secondary
        )
    }
}
