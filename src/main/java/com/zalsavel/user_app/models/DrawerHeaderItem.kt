/*
 * Holds one drawer section header as two Android resource IDs.
 */
package com.zalsavel.user_app.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class DrawerHeaderItem(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int
)
