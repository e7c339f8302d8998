/*
 * Draws the bottom navigation bar as a composable lambda object, using the same navController and
 * bottomNavigationItems whichever bar is chosen. It draws nothing when the flag is false;
 * otherwise the current tenant picks the shared bar or the Nansei variant.
 */
package com.zalsavel.user_app

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.components.RSBottomNavigationBar
import com.zalsavel.user_app.ui.components.RSBottomNavigationBarNansei
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.bottomNavigationItems

class BottomNavigationContent(
        private val isShowBottomNavigationBar: Boolean,
        private val navController: NavHostController,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The flag is fixed at construction, so showing or hiding the bar means building a new
        // instance.
        if (isShowBottomNavigationBar) {
            // The tenant is read on every composition, and any tenant matched by neither branch
            // falls to else and gets no bar.
            when (AppState.envConfig.currentTenant) {
                Tenant.Miyako,
                Tenant.Granvista,
                Tenant.Seagaia,
                Tenant.Nishitetsu,
                Tenant.Indeterminacy -> {
                    RSBottomNavigationBar(
                            navController = navController,
                            items = bottomNavigationItems,
                    )
                }
                Tenant.Nansei -> {
                    RSBottomNavigationBarNansei(
                            navController = navController,
                            items = bottomNavigationItems,
                    )
                }
                else -> {}
            }
        }
    }

}
