/*
 * Handles choosing an anniversary: it hides the dialog through the shared state, clears the view
 * model's pending-show flag, then navigates to the anniversary choice route.
 */
package com.zalsavel.user_app.ui.screens.home

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.view_models.HomeViewModel

internal class ChoiceAnniversaryAction(
    private val viewModel: HomeViewModel,
    private val navController: NavHostController,
    private val state: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        state.value = false
        viewModel.resetNeedShowSettingChoiceAnniversary()
        navController.navigate(NavRoute.ChoiceAnniversary.path)
    }
}
