/*
 * Chooses which terms-of-service composable to show by switching on the tenant held in AppState's
 * environment configuration. The navigation controller and register flow are passed unchanged to
 * the chosen composable.
 */
package com.zalsavel.user_app.ui.screens.terms_of_service

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.zalsavel.user_app.ui.screens.terms_of_service.components.TermsOfServiceMiyakoAndGranvista
import com.zalsavel.user_app.ui.screens.terms_of_service.components.TermsOfServiceNansei
import com.zalsavel.user_app.ui.screens.terms_of_service.components.TermsOfServiceSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.Tenant

@Composable
fun TermsOfServiceScreen(navController: NavHostController, registerFlow: RegisterFlow) {
    return when(AppState.envConfig.currentTenant){
        Tenant.Miyako, Tenant.Granvista, Tenant.Indeterminacy -> TermsOfServiceMiyakoAndGranvista(
            navController,
            registerFlow
        )

        Tenant.Seagaia -> TermsOfServiceSeagaia(navController, registerFlow)
        // Nishitetsu, and any tenant not listed above, falls through to an empty block, so this
        // screen renders nothing for them.
        Tenant.Nishitetsu -> {}
        Tenant.Nansei -> TermsOfServiceNansei(navController, registerFlow)
        else -> {}
    }
}
