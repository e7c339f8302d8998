/*
 * Function object that forwards each call to the view model's resetUiState.
 */
package com.zalsavel.user_app.ui.screens.home

import com.zalsavel.user_app.view_models.HomeViewModel

internal class ResetUiStateAction(
    private val viewModel: HomeViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.resetUiState()
    }
}
