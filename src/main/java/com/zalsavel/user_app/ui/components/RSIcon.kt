package com.zalsavel.user_app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.zalsavel.user_app.R

/**
 * Tint of an RSIcon, as a colour resource.
 */
sealed class RSIconStyle(val tintColorRes: Int) {

    /**
     * Icons on a Primary button take the button's content colour.
     */
    object Button : RSIconStyle(R.color.secondary)
}

/**
 * Icon from a drawable. Without a style it takes the surrounding content colour, e.g. a button's.
 */
@Composable
fun RSIcon(
    @DrawableRes resId: Int,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    style: RSIconStyle? = null,
) {
    Icon(
        painter = painterResource(id = resId),
        contentDescription = contentDescription,
        modifier = modifier,
        tint = style?.let { colorResource(it.tintColorRes) } ?: LocalContentColor.current
    )
}
