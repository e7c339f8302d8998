/*
 * Builds the side drawer for the current tenant as a composable lambda that takes a ColumnScope,
 * wiring each tenant's drawer to small handler objects. Close handlers get the coroutine scope and
 * scaffold state. Logout handlers also get the bottom sheet state and close the drawer before
 * opening the sheet. The handlers are created anew on every composition. The drawer type is read
 * from drawerType.value at composition time, so a change to that state recomposes the drawer with
 * the new type.
 */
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
 * All six constructor values live as long as the instance and are shared by every handler it
 * creates. viewModel reaches a handler only in the Nishitetsu branch.
 */
class DrawerContent(
        private val navController: NavHostController,
        private val drawerType: MutableState<DrawerType>,
        private val coroutineScope: CoroutineScope,
        private val scaffoldState: ScaffoldState,
        private val sheetState: ModalBottomSheetState,
        private val viewModel: MainViewModel,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(columnScope: ColumnScope) {
        when (AppState.envConfig.currentTenant) {
            Tenant.Granvista -> {
                RSDrawerGranvista(
                        type = drawerType.value,
                        navController = navController,
                        onClose = GranvistaCloseDrawer(coroutineScope, scaffoldState),
                        onLogout =
                                GranvistaOpenLogout(coroutineScope, scaffoldState, sheetState),
                )
            }
            Tenant.Miyako -> {
                RSDrawerMiyako(
                        type = drawerType.value,
                        navController = navController,
                        onClose = MiyakoCloseDrawer(coroutineScope, scaffoldState),
                        onLogout =
                                MiyakoOpenLogout(coroutineScope, scaffoldState, sheetState),
                )
            }
            // Seagaia, Nishitetsu and Nansei receive AppHelper.hasLogin() as evaluated during this
            // composition. The Granvista and Miyako drawers get no login flag.
            Tenant.Seagaia -> {
                RSDrawerSeagaia(
                        isLogIn = AppHelper.hasLogin(),
                        type = drawerType.value,
                        navController = navController,
                        onClose = SeagaiaCloseDrawer(coroutineScope, scaffoldState),
                        onLogout =
                                SeagaiaOpenLogout(coroutineScope, scaffoldState, sheetState)
                )
            }
            // Only this branch gets an onOpenTriplaSSO callback, which calls getTriplaSSOToken on
            // the view model.
            Tenant.Nishitetsu -> {
                RSDrawerNishitetsu(
                        isLogIn = AppHelper.hasLogin(),
                        type = drawerType.value,
                        navController = navController,
                        onClose = NishitetsuCloseDrawer(coroutineScope, scaffoldState),
                        onLogout =
                                NishitetsuOpenLogout(coroutineScope, scaffoldState, sheetState),
                        onOpenTriplaSSO = NishitetsuTriplaSsoToken(viewModel)
                )
            }
            Tenant.Nansei -> {
                RSDrawerNansei(
                        isLogIn = AppHelper.hasLogin(),
                        type = drawerType.value,
                        navController = navController,
                        onClose = NanseiCloseDrawer(coroutineScope, scaffoldState),
                        onLogout =
                                NanseiOpenLogout(coroutineScope, scaffoldState, sheetState),
                )
            }
            // Indeterminacy gets no drawer content, while the bottom bar still shows its shared
            // bar for this tenant.
            Tenant.Indeterminacy -> {}
        }
    }

}
