/*
 * Holds two composable row-content lambdas, each drawing one 15sp text label. The first shows the
 * "next" string in the secondary style. The second shows the Kintetsu ID registration string in
 * the primary style.
 */
package com.zalsavel.user_app.ui.screens.select_member_program_register

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletons {
    /**
     * Kept as a val on an object, so every caller reuses this one lambda instance rather than
     * building a new one on each recomposition.
     */
    @Suppress("ktlint:standard:property-naming")
    internal val lambda_1: @Composable (RowScope.() -> Unit) = {
        RSText(
            text = stringResource(R.string.next),
            fontSize = 15.sp,
            style = RSTextStyle.Secondary
        )
    }

    @Suppress("ktlint:standard:property-naming")
    internal val lambda_2: @Composable (RowScope.() -> Unit) = {
        RSText(
            text = stringResource(R.string.register_for_kintetsu_id),
            fontSize = 15.sp,
            style = RSTextStyle.Primary
        )
    }
}
