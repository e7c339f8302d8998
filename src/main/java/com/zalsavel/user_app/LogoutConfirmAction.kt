/*
 * Confirm callback for the logout sheet: on each call it runs closeLogoutSheet with the coroutine
 * scope and sheet state, then logout with the view model, context and navController, in that
 * order.
 */
package com.zalsavel.user_app

import android.content.Context
import androidx.compose.material.ModalBottomSheetState
import androidx.navigation.NavHostController
import com.zalsavel.user_app.view_models.MainViewModel
import kotlinx.coroutines.CoroutineScope

class LogoutConfirmAction(
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val viewModel: MainViewModel,
    private val context: Context,
    private val navController: NavHostController,
) : () -> Unit {

    override fun invoke() {
        closeLogoutSheet(coroutineScope, sheetState)
        logout(viewModel, context, navController)
    }

}
