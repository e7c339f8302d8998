/*
 * Close callback for the Seagaia drawer that passes its stored coroutine scope and scaffold state
 * to closeDrawerMenu.
 */
package com.zalsavel.user_app

import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope

class SeagaiaCloseDrawer(
        private val coroutineScope: CoroutineScope,
        private val scaffoldState: ScaffoldState,
) : () -> Unit {

    override fun invoke() {
        closeDrawerMenu(coroutineScope, scaffoldState)
    }

}
