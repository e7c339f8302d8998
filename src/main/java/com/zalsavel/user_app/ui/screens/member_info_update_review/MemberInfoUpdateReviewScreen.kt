/*
 * Chooses the member-info update review layout for the tenant the app is configured for and
 * renders it. Each variant receives the same navigation controller and ViewModel.
 */
package com.zalsavel.user_app.ui.screens.member_info_update_review

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import com.zalsavel.user_app.ui.screens.member_info_update_review.components.MemberInfoUpdateReviewGranvista
import com.zalsavel.user_app.ui.screens.member_info_update_review.components.MemberInfoUpdateReviewMiyako
import com.zalsavel.user_app.ui.screens.member_info_update_review.components.MemberInfoUpdateReviewNansei
import com.zalsavel.user_app.ui.screens.member_info_update_review.components.MemberInfoUpdateReviewNishitetsu
import com.zalsavel.user_app.ui.screens.member_info_update_review.components.MemberInfoUpdateReviewSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.MemberInfoUpdateReviewViewModel

/**
 * The ViewModel defaults to one obtained from the current ViewModelStoreOwner, and callers may
 * pass their own instead.
 */
@Composable
fun MemberInfoUpdateReviewScreen(navController: NavHostController, viewModel: MemberInfoUpdateReviewViewModel = viewModel()) {
    when (AppState.envConfig.currentTenant) {
        Tenant.Seagaia -> MemberInfoUpdateReviewSeagaia(navController, viewModel)
        Tenant.Granvista -> MemberInfoUpdateReviewGranvista(navController, viewModel)
        Tenant.Nishitetsu -> MemberInfoUpdateReviewNishitetsu(navController, viewModel)
        Tenant.Nansei -> MemberInfoUpdateReviewNansei(navController, viewModel)
        // Indeterminacy shares the Miyako layout; any tenant not named here falls through to the
        // empty branch, and the screen draws nothing.
        Tenant.Indeterminacy, Tenant.Miyako -> MemberInfoUpdateReviewMiyako(navController, viewModel)
        else -> {}
    }
}
