/*
 * Defines a shared composable lambda for row content: a small secondary-colored circle holding a
 * centered close icon in the primary color, followed by a 12 dp spacer and the close string in the
 * secondary text style. The lambda lives in a val of an object, so it is built once and reused
 * wherever it is read. Since its receiver is RowScope, the pieces are laid out side by side by the
 * row that invokes it.
 */
package com.zalsavel.user_app.ui.screens.coupon.targe_and_store_list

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

/**
 * The object is initialized once, so the stored lambda is one fixed instance that callers can pass
 * again without building a new one.
 */
internal object ComposableSingletonsCouponTargetsAndStoresDialogSeagaiaKt {
    // Content of the close button: circular close icon followed by the "close" label
    @Suppress("ktlint:standard:function-naming")
    internal val `lambda-1`: @Composable (RowScope.() -> Unit) = {
        Box(
            Modifier.size(28.dp).clip(CircleShape).background(
                colorResource(
                    id = R.color.secondary
                )
            ).padding(8.dp)
        ) {
            // The 8 dp padding is applied after clip and background, so it shrinks the content
            // area inside the 28 dp circle to 12 dp, and the icon is centered there. No content
            // description is given, so the icon itself is silent to accessibility services.
            Icon(
                painterResource(
                    R.drawable.close_ic
                ), null, Modifier.align(Alignment.Center),
                colorResource(R.color.primary)
            )
        }
        Spacer(Modifier.width(12.dp))
        RSText(
            stringResource(
                R.string.close
            ), style = RSTextStyle.Secondary
        )
    }
}
