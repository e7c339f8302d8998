/*
 * On a true emission, runs the package's logout routine with the view model, context and nav
 * controller, then clears AppState.authenticationError; false is ignored.
 */
package com.zalsavel.user_app

import android.content.Context
import androidx.navigation.NavHostController
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.view_models.MainViewModel
import kotlinx.coroutines.flow.FlowCollector

class MainScreenLogoutCollector(
    private val viewModel: MainViewModel,
    private val context: Context,
    private val navController: NavHostController,
): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            logout(
                viewModel,
                context,
                navController
            )
            // The flag is cleared only after logout returns, so it stays set for the whole logout
            // call.
            AppState.authenticationError = false
        }
    }
}
