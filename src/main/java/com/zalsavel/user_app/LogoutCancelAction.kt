/*
 * Cancel callback for the logout sheet that only calls closeLogoutSheet with its stored coroutine
 * scope and sheet state.
 */
package com.zalsavel.user_app

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

class LogoutCancelAction(
        private val coroutineScope: CoroutineScope,
        private val sheetState: ModalBottomSheetState,
) : () -> Unit {

    override fun invoke() {
        closeLogoutSheet(coroutineScope, sheetState)
    }

}
