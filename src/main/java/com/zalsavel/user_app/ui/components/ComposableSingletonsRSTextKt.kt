/*
 * Keeps one composable lambda, built once on first access, that shows RSText in a column on the
 * primary_bg color, one label per style.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.R

object ComposableSingletonsRSTextKt {
    internal val lambda_1: @Composable (() -> Unit) = composableLambdaInstance(
        -2120380783, false, @Composable {
            // Background comes before padding, so the color also fills the 10 dp border, and
            // spacedBy puts 10 dp only between labels.
            Column(
                modifier = Modifier
                    .background(colorResource(R.color.primary_bg))
                    .padding(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // No style argument is given, so RSText's default style applies.
                RSText(
                    "Primary text"
                )
                // Each later label passes a different RSTextStyle.
                RSText(
                    "Secondary text",
                    style = RSTextStyle.Secondary
                )
                RSText(
                    "Placeholder text",
                    style = RSTextStyle.Placeholder
                )
                RSText(
                    "Error text",
                    style = RSTextStyle.Error
                )
            }
        }) as @Composable (() -> Unit)
}
