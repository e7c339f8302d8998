/*
 * Shows the inquiry screen: a padded background holding a vertically scrolling column, whose body
 * is chosen by the current tenant from AppState's environment config, and a back button. The
 * content for each tenant gets the same NavHostController and InquiryViewModel, so navigation and
 * view-model state go through one shared pair whichever tenant is active.
 */
package com.zalsavel.user_app.ui.screens.inquiry

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.screens.inquiry.contents.GranvistaInquiryContent
import com.zalsavel.user_app.ui.screens.inquiry.contents.MiyakoInquiryContent
import com.zalsavel.user_app.ui.screens.inquiry.contents.NanseiInquiryContent
import com.zalsavel.user_app.ui.screens.inquiry.contents.NishitetsuInquiryContent
import com.zalsavel.user_app.ui.screens.inquiry.contents.SeagaiaInquiryContent
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.InquiryViewModel

/**
 * The model defaults to viewModel(), which scopes it to the nearest ViewModelStoreOwner; callers
 * can pass their own instance instead.
 */
@Composable
fun InquiryScreen(
    navController: NavHostController,
    model: InquiryViewModel = viewModel()
) {
    // Remembered so the scroll position survives recomposition instead of resetting to the top.
    val scrollableState = rememberScrollState()
    // Bottom padding is not given, so it defaults to 0.dp while start, top and end are set.
    RSScreenWithBackground(
        paddingValues = PaddingValues(
            start = 14.dp,
            top = 12.dp,
            end = 14.dp
        )
    ) {
        //Screen layout
        Column(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .verticalScroll(scrollableState),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start
        ) {
            // Tenant-specific inquiry content
            when(AppState.envConfig.currentTenant) {
                Tenant.Miyako -> MiyakoInquiryContent(navController,model)
                Tenant.Granvista -> GranvistaInquiryContent(navController,model)
                Tenant.Seagaia -> SeagaiaInquiryContent(navController,model)
                // This tenant renders nothing, leaving the column empty so only the back button
                // shows.
                Tenant.Indeterminacy ->  {}
                Tenant.Nishitetsu -> NishitetsuInquiryContent(navController,model)
                Tenant.Nansei -> NanseiInquiryContent(navController,model)
            }
        }
        // popBackStack's Boolean result is ignored; when there is no entry to pop, the click has
        // no effect.
        RSRoundedButtonIcon(
            painter = painterResource(R.drawable.back_ic),
            onClick = {
                navController.popBackStack()
            }
        )
    }
}
