/*
 * Single primary button for the linked Kintetsu notice; a click only sets the shared state to
 * false.
 */
package com.zalsavel.user_app.ui.screens.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton

internal class LinkedKintetsuNoticeButton(
    private val state: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        RSButton(
            onClick = { state.value = false },
            style = RSButtonStyle.Primary,
            modifier = Modifier.width(145.dp),
            content = linkedKintetsuNoticeButtonContent
        )
    }
}
