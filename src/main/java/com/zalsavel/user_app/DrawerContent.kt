package com.zalsavel.user_app

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.zalsavel.user_app.ui.components.drawer_menu.RSDrawerGranvista
import com.zalsavel.user_app.ui.components.drawer_menu.RSDrawerMiyako
import com.zalsavel.user_app.ui.components.drawer_menu.RSDrawerNansei
import com.zalsavel.user_app.ui.components.drawer_menu.RSDrawerNishitetsu
import com.zalsavel.user_app.ui.components.drawer_menu.RSDrawerSeagaia
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.DrawerType
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.MainViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Picks the drawer for the current tenant and wires its close and logout callbacks. All callbacks
 * share one scope, scaffold and sheet state.
 */
class DrawerContent(
        private val navController: NavHostController,
        private val drawerType: MutableState<DrawerType>,
        private val coroutineScope: CoroutineScope,
        private val scaffoldState: ScaffoldState,
        private val sheetState: ModalBottomSheetState,
        private val viewModel: MainViewModel,
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // The action objects are built anew on every recomposition. Without an equals override
        // they never compare equal across recompositions.
        when (AppState.envConfig.currentTenant) {
            // Granvista and Miyako take no hasLogin value.
            Tenant.Granvista -> {
                // Reading drawerType.value here ties this drawer's recomposition to that state.
                RSDrawerGranvista(
                        drawerType = drawerType.value,
                        navHostController = navController,
                        closeMenuBar = GranvistaCloseDrawer(coroutineScope, scaffoldState),
                        openLogoutSheet =
                                GranvistaOpenLogout(coroutineScope, scaffoldState, sheetState),
                )
            }
            Tenant.Miyako -> {
                RSDrawerMiyako(
                        drawerType = drawerType.value,
                        navHostController = navController,
                        closeMenuBar = MiyakoCloseDrawer(coroutineScope, scaffoldState),
                        openLogoutSheet =
                                MiyakoOpenLogout(coroutineScope, scaffoldState, sheetState),
                )
            }
            // Seagaia, Nishitetsu and Nansei take hasLogin. It is read once per composition, so a
            // login change shows only after recomposition.
            Tenant.Seagaia -> {
                RSDrawerSeagaia(
                        hasLogin = AppHelper.hasLogin(),
                        drawerType = drawerType.value,
                        navHostController = navController,
                        closeMenuBar = SeagaiaCloseDrawer(coroutineScope, scaffoldState),
                        openLogoutSheet =
                                SeagaiaOpenLogout(coroutineScope, scaffoldState, sheetState)
                )
            }
            // Nishitetsu is the only tenant that also gets the view model, wrapped as
            // triplaSsoToken.
            Tenant.Nishitetsu -> {
                RSDrawerNishitetsu(
                        hasLogin = AppHelper.hasLogin(),
                        drawerType = drawerType.value,
                        navHostController = navController,
                        closeMenuBar = NishitetsuCloseDrawer(coroutineScope, scaffoldState),
                        openLogoutSheet =
                                NishitetsuOpenLogout(coroutineScope, scaffoldState, sheetState),
                        triplaSsoToken = NishitetsuTriplaSsoToken(viewModel)
                )
            }
            Tenant.Nansei -> {
                RSDrawerNansei(
                        hasLogin = AppHelper.hasLogin(),
                        drawerType = drawerType.value,
                        navHostController = navController,
                        closeMenuBar = NanseiCloseDrawer(coroutineScope, scaffoldState),
                        openLogoutSheet =
                                NanseiOpenLogout(coroutineScope, scaffoldState, sheetState),
                )
            }
            // This tenant composes no drawer, leaving the drawer column empty.
            Tenant.Indeterminacy -> {}
        }
    }

}
