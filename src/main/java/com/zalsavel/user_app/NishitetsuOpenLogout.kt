/*
 * Logout callback for the Nishitetsu drawer: it first calls closeDrawerMenu with the scaffold
 * state, then openLogoutSheet with the sheet state, both on the same coroutine scope.
 */
package com.zalsavel.user_app

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope

class NishitetsuOpenLogout(
        private val coroutineScope: CoroutineScope,
        private val scaffoldState: ScaffoldState,
        private val sheetState: ModalBottomSheetState,
) : () -> Unit {

    override fun invoke() {
        closeDrawerMenu(coroutineScope, scaffoldState)
        openLogoutSheet(coroutineScope, sheetState)
    }

}
