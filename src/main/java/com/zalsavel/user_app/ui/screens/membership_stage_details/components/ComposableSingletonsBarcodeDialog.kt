/*
 * Holds a composable lambda, typed as a RowScope extension so it fits a Row-based slot such as a
 * button's content. It draws a 28 dp circle filled with the secondary color, with the close icon
 * tinted primary at its center. A 12 dp gap and the localized close label in the secondary text
 * style follow. It has no click handling of its own, so the enclosing button must supply the
 * action.
 */
package com.zalsavel.user_app.ui.screens.membership_stage_details.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

// The actual content inside the button (icon + text)
internal val lambda1: @Composable (RowScope.() -> Unit) =
    {
        Box(
            modifier =
                Modifier
                    .size(28.dp)
                    .clip(CircleShape)
                    .background(colorResource(R.color.secondary))
                    .padding(8.dp),
        ) {
            // Padding is applied after size and clip, so the icon gets the inner 12 dp of the 28
            // dp circle. With contentDescription null, the icon has no label of its own, and the
            // close text beside it carries the meaning.
            Icon(
                painter = painterResource(R.drawable.close_ic),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                tint = colorResource(R.color.primary),
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        RSText(
            stringResource(R.string.close),
            style = RSTextStyle.Secondary,
        )
    }
