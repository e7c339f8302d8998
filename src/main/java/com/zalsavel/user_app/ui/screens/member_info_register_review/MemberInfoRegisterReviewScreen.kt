/*
 * Builds the member-info registration review screen as a vertically scrollable column whose body
 * is chosen at composition time from the tenant in the global AppState environment config. Each
 * tenant branch receives the same view model and NavHostController, so the review content and any
 * navigation it triggers share one state holder with this screen. A back button, placed after the
 * column, pops the navigation back stack.
 */
package com.zalsavel.user_app.ui.screens.member_info_register_review

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.screens.member_info_register_review.components.MemberInfoRegisterReviewGranvista
import com.zalsavel.user_app.ui.screens.member_info_register_review.components.MemberInfoRegisterReviewMiyako
import com.zalsavel.user_app.ui.screens.member_info_register_review.components.MemberInfoRegisterReviewNansei
import com.zalsavel.user_app.ui.screens.member_info_register_review.components.MemberInfoRegisterReviewNishitetsu
import com.zalsavel.user_app.ui.screens.member_info_register_review.components.MemberInfoRegisterReviewSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.MemberInfoRegisterReviewViewModel

/**
 * The view model defaults to the one that viewModel() scopes to the current ViewModelStoreOwner,
 * so callers normally pass only the navController.
 */
@Composable
fun MemberInfoRegisterReviewScreen(
    navController: NavHostController,
    model: MemberInfoRegisterReviewViewModel = viewModel()
) {
    // Remembered so the scroll position survives recomposition of this screen.
    val scrollState = rememberScrollState()


    RSScreenWithBackground(contentPadding = PaddingValues(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 6.dp)) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(72.dp))

            // Review content depends on the configured tenant
            when (AppState.envConfig.currentTenant) {
                Tenant.Miyako -> MemberInfoRegisterReviewMiyako(model, navController)

                Tenant.Granvista -> MemberInfoRegisterReviewGranvista(model, navController)

                Tenant.Seagaia -> MemberInfoRegisterReviewSeagaia(model, navController)

                Tenant.Nishitetsu -> MemberInfoRegisterReviewNishitetsu(model, navController)

                // Any tenant not matched above falls to the empty else branch, leaving only the
                // 72dp and 20dp spacers in the column.
                Tenant.Nansei -> MemberInfoRegisterReviewNansei(model, navController)

                else -> {}
            }

            Spacer(Modifier.height(20.dp))
        }

        // popBackStack returns to the previous destination; if the back stack has nothing to pop,
        // it returns false and no navigation happens.
        RSRoundedButtonIcon(painterResource(R.drawable.back_ic), onClick = {
            navController.popBackStack()
        })
    }
}
