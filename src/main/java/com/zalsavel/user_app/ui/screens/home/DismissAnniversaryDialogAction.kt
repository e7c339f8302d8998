/*
 * Dismisses the anniversary dialog without navigating; it runs the same hide-and-reset steps as
 * the choice action, minus the route change.
 */
package com.zalsavel.user_app.ui.screens.home

import androidx.compose.runtime.MutableState
import com.zalsavel.user_app.view_models.HomeViewModel

internal class DismissAnniversaryDialogAction(
    private val viewModel: HomeViewModel,
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = false
        viewModel.resetNeedShowSettingChoiceAnniversary()
    }
}
