/*
 * Supplies the Seagaia variant of the confirmed button label: the same full-width, centered,
 * secondary-style text as the plain variant, but at 15sp and FontWeight.W900.
 */
@file:Suppress("FunctionName", "ObjectPropertyName")

package com.zalsavel.user_app.ui.screens.gift_points_returned.gift_point_returned_list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

/**
 * The field is initialized once with the object, and callers share it. Its fillMaxWidth lets
 * TextAlign.Center center the label across the whole button row rather than within the text's own
 * width.
 */
internal object ComposableSingletonsGiftPointReturnedItemSeagaiaKt {
  // Button content: centered bold "confirmed" label
  internal val lambda_1: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(R.string.confirmed), Modifier.fillMaxWidth(),
        fontSize = 15.sp,
        textAlign = TextAlign.Center,
        fontWeight = FontWeight.W900,
        style = RSTextStyle.Secondary,
    )
  }
}
