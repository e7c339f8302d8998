package com.zalsavel.user_app.ui.screens.terms_of_service.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.models.LocalRegisterFlow
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.terms_of_service.TermsView
import com.zalsavel.user_app.utils.ALREADY_USING_REGISTER_STEPS_FOR_GRANVISTA
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.FIRST_TIME_USING_REGISTER_STEPS
import com.zalsavel.user_app.utils.RegisterFlow

/** Label content of the "next" RSButton. */
internal val nishitetsuNextButtonContent: @Composable RowScope.() -> Unit =
    {
        RSText(
            text = stringResource(id = R.string.next),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Secondary,
        )
    }

@Composable
fun TermsOfServiceNishitetsu(
    navController: NavHostController,
    registerFlow: RegisterFlow,
) {
    val tenant = AppState.envConfig.currentTenant

    // Both boxes start unchecked, and the state is held with remember only, so it survives
    // recomposition but not a configuration change.
    var checkedTermsOfMembership by remember { mutableStateOf(false) }
    var checkedTermsOfUse by remember { mutableStateOf(false) }

    // The next button is enabled only after both terms have been accepted
    val enableNextButton by remember {
        derivedStateOf { checkedTermsOfMembership && checkedTermsOfUse }
    }

    // Maps the flow to its step list and stores it in AppState; any other flow stores a default
    // LocalRegisterFlow, which replaces whatever an earlier flow left there.
    fun createRegisterFlowData(flow: RegisterFlow){
        val currentRegisterFlow = when (flow) {
            RegisterFlow.AlreadyJoined -> LocalRegisterFlow(
                RegisterFlow.AlreadyJoined,
                ALREADY_USING_REGISTER_STEPS_FOR_GRANVISTA
            )

            RegisterFlow.NotEnrolled -> LocalRegisterFlow(
                RegisterFlow.NotEnrolled,
                FIRST_TIME_USING_REGISTER_STEPS
            )

            else -> LocalRegisterFlow()
        }
        AppState.localRegisterFlow = currentRegisterFlow
    }

    RSScreenWithBackground(contentPadding = PaddingValues(horizontal = 14.dp, vertical = 12.dp)) {
        Column(modifier = Modifier.fillMaxSize()) {
            RSRoundedButtonIcon(painter = painterResource(id = R.drawable.back_ic),
                onClick = { navController.popBackStack() })
            Spacer(modifier = Modifier.height(12.dp))
            RSPrimaryCard(contentPadding = PaddingValues(start = 16.dp, top = 40.dp, end = 16.dp, bottom = 24.dp)) {

                // Each tap flips the stored flag, so the box shows the state kept here rather than
                // any value TermsView reports.
                TermsView(
                    title = "",
                    url = AppHelper.termsOfMembershipUrl,
                    checked = checkedTermsOfMembership,
                    onChecked = { checkedTermsOfMembership = !checkedTermsOfMembership }
                )

                Spacer(modifier = Modifier.height(18.dp))

                TermsView(
                    title = "",
                    url = AppHelper.appTermsOfUseUrl,
                    checked = checkedTermsOfUse,
                    onChecked = { checkedTermsOfUse = !checkedTermsOfUse }
                )

                Spacer(modifier = Modifier.height(10.dp))

                // The flow data is stored in AppState before navigating so the next screen finds
                // the matching steps; a flow other than AlreadyJoined or NotEnrolled still resets
                // AppState.localRegisterFlow but navigates nowhere.
                RSButton(
                    onClick = {
                        createRegisterFlowData(registerFlow)
                        when(registerFlow){
                            // Members who already joined go on to read their old card, while new
                            // users start at the email address step.
                            RegisterFlow.AlreadyJoined -> navController.navigate(NavRoute.ReadOldCard.path)
                            RegisterFlow.NotEnrolled -> navController.navigate(NavRoute.EmailAddressStep.path)
                            else -> {}
                        }
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth(),
                    content = {
                        Icon(painter = painterResource(id = R.drawable.target_ic), contentDescription = null,)
                    },
                    enabled = enableNextButton
                )

            }
        }
    }


}
