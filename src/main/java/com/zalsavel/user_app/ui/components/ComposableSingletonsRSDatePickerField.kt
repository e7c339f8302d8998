package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalsavel.user_app.R

internal object ComposableSingletonsRSDatePickerFieldKt {
    /**
     * Labels of the date picker dialog's OK and Cancel buttons; one shared instance serves every
     * caller.
     */
    val `lambda-1`: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(R.string.action_ok))
    }

    val `lambda-2`: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(R.string.action_cancel))
    }
}
