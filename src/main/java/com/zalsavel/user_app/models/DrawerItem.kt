/*
 * One drawer entry: title resource, action to dispatch, selection flag defaulting false.
 */
package com.zalsavel.user_app.models

import androidx.annotation.StringRes

data class DrawerItem(
    @StringRes val titleRes: Int,
    val action: DrawerAction,
    val selected: Boolean = false
)
