/*
 * Renders a scrollable member info step over a shared background and picks the form composable
 * from the tenant stored in AppState. Every tenant form gets the same view model and nav
 * controller. Tenants not named in the when statement get no form, so only the spacers and the
 * back button appear. The back button first calls the view model's revert method and then pops the
 * back stack, so the data is reverted before the previous screen returns.
 */
package com.zalsavel.user_app.ui.screens.member_info_step

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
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
import com.zalsavel.user_app.ui.screens.member_info_step.components.MemberInfoStepGranvista
import com.zalsavel.user_app.ui.screens.member_info_step.components.MemberInfoStepMiyako
import com.zalsavel.user_app.ui.screens.member_info_step.components.MemberInfoStepNansei
import com.zalsavel.user_app.ui.screens.member_info_step.components.MemberInfoStepNishitetsu
import com.zalsavel.user_app.ui.screens.member_info_step.components.MemberInfoStepSeagaia
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.view_models.MemberInfoStepViewModel

@Composable
fun MemberInfoStepScreen(
  navController: NavHostController,
  model: MemberInfoStepViewModel = viewModel()
) {
  // Remembered so the scroll position survives recomposition while the form's state changes.
  val scrollState = rememberScrollState()
  RSScreenWithBackground(
    contentPadding = PaddingValues(
      start = 14.dp,
      top = 12.dp,
      end = 14.dp,
      bottom = 6.dp
    ),
  ) {
    // verticalScroll lets the column grow taller than the screen, so long tenant forms stay
    // reachable.
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .verticalScroll(scrollState),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // This gap is inside the scrolled column, so it scrolls away with the form.
      Spacer(Modifier.height(72.dp))

      // Tenant-specific member info form
      when (AppState.envConfig.currentTenant) {
        Tenant.Miyako -> MemberInfoStepMiyako(viewModel = model, navController = navController)
        Tenant.Granvista -> MemberInfoStepGranvista(viewModel = model, navController = navController)
        Tenant.Seagaia -> MemberInfoStepSeagaia(viewModel = model, navController = navController)
        Tenant.Nishitetsu -> MemberInfoStepNishitetsu(viewModel = model, navController = navController)
        Tenant.Nansei -> MemberInfoStepNansei(viewModel = model, navController = navController)
        else -> {}
      }

      // Keeps the last form element 20dp above the container's 6dp bottom padding when scrolled to
      // the end.
      Spacer(Modifier.height(20.dp))
    }

    // This button sits outside the scrolled Column, so it does not move when the form scrolls.
    RSRoundedButtonIcon(
      painter = painterResource(R.drawable.back_ic),
      onClick = {
        model.revertDataForPreviousScreen()
        navController.popBackStack()
      },
    )

  }
}
