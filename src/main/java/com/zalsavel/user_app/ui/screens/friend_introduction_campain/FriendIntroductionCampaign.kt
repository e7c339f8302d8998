/*
 * Composable screen for the friend introduction campaign, drawn over a background. It shows a
 * centered title above a body chosen by the current tenant in the app's environment config, inside
 * a vertically scrollable column. A back button pops the navigation stack. The navigation
 * controller and view model are handed on unchanged to whichever tenant body is shown.
 */
package com.zalsavel.user_app.ui.screens.friend_introduction_campain

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.screens.friend_introduction_campain.component.FriendIntroductionCampaignGranvista
import com.zalsavel.user_app.ui.screens.friend_introduction_campain.component.FriendIntroductionCampaignSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.FriendIntroductionCampaignViewModel

/**
 * By default the view model comes from viewModel(), which returns the instance scoped to the
 * nearest ViewModelStoreOwner, so the same model is reused across recompositions.
 */
@Composable
fun FriendIntroductionCampaignScreen(
    navController: NavHostController,
    model: FriendIntroductionCampaignViewModel = viewModel()
){
    // Remembered so the scroll position survives recomposition; it is shared only with this
    // column's verticalScroll.
    val state = rememberScrollState()
    RSScreenWithBackground {
        Column(modifier = Modifier
            .fillMaxSize()
            .padding(top = 14.dp)
            .verticalScroll(state)
        ){
            RSText(stringResource(R.string.friend_introduction_campaign),
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.W700,
                textAlign = TextAlign.Center,
                fontSize = 22.sp
                )
            Spacer(modifier = Modifier.height(32.dp))
            // Only Seagaia and Granvista get a body; any other tenant leaves just the title and
            // spacer.
            when (AppState.envConfig.currentTenant) {
                Tenant.Seagaia -> FriendIntroductionCampaignSeagaia(navController,model)
                Tenant.Granvista -> FriendIntroductionCampaignGranvista(navController,model)
                else -> {}
            }
        }
        // Declared outside the column, so it does not scroll with the content; a click returns to
        // the previous back stack entry.
        RSRoundedButtonIcon(
            icon = painterResource(R.drawable.back_ic),
            onClick = { navController.popBackStack() })
    }
}
