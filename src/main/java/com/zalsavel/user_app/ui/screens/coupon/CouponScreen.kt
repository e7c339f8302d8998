/*
 * Renders the coupon screen as a full-size column with a banner at the top and a body chosen by
 * the current tenant in the app's environment config. Miyako and Granvista share one view, while
 * Seagaia and Nishitetsu each get their own. Whichever view is chosen receives the same navigation
 * controller and view model.
 */
package com.zalsavel.user_app.ui.screens.coupon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSScreenBanner
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.screens.coupon.component.CouponScreenMiyakoAndGranVista
import com.zalsavel.user_app.ui.screens.coupon.component.CouponScreenNishitetsu
import com.zalsavel.user_app.ui.screens.coupon.component.CouponScreenSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.CouponViewModel

/**
 * When no model is passed, viewModel() supplies one, and that same instance reaches the
 * tenant-specific view.
 */
@Composable
fun CouponScreen(
    navController: NavHostController, model: CouponViewModel = viewModel()
) {
    RSScreenWithBackground(isScrollable = false, padding = PaddingValues(0.dp)) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            RSScreenBanner(R.string.coupon_screen_title, R.drawable.coupon_list_banner)
            // The Indeterminacy, Nansei and null branches are empty, so for those tenants only the
            // banner appears below.
            when (AppState.envConfig.currentTenant) {
                Tenant.Miyako, Tenant.Granvista -> {
                    CouponScreenMiyakoAndGranVista(navController,model)
                }
                Tenant.Seagaia -> {
                    CouponScreenSeagaia(navController,model)
                }
                Tenant.Indeterminacy -> {

                }
                Tenant.Nishitetsu->{
                    CouponScreenNishitetsu(navController,model)
                }
                Tenant.Nansei -> {

                }
                null -> {

                }
            }
        }
    }
}
