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
import androidx.compose.material3.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.models.LocalRegisterFlow
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.terms_of_service.TermsView
import com.zalsavel.user_app.utils.ALREADY_USING_REGISTER_STEPS_FOR_MIYAKO
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.FIRST_TIME_USING_REGISTER_STEPS
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.Tenant

/** Label content of the "next" RSButton. */
internal val nanseiNextButtonContent: @Composable RowScope.() -> Unit =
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
fun TermsOfServiceNansei(
    navController: NavHostController,
    registerFlow: RegisterFlow
) {
    // The tenant is read on composition and passed to createRegisterFlowData when Next is clicked.
    val currentTenant = AppState.envConfig.currentTenant
    var checkedTermsOfMembership by remember { mutableStateOf(false) }
    var checkedTermsOfUse by remember { mutableStateOf(false) }
    // The Next button is enabled only when both terms are checked. derivedStateOf re-evaluates
    // whenever either checkbox state changes, so the remembered object never needs keys.
    val enableNextButton = remember {
        derivedStateOf { checkedTermsOfMembership && checkedTermsOfUse }
    }

    RSScreenWithBackground(
        contentPadding = PaddingValues(horizontal = 14.dp, 12.dp)
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Back pops this screen without touching AppState.localRegisterFlow.
            RSRoundedButtonIcon(
                painterResource(R.drawable.back_ic),
                onClick = { navController.popBackStack() }
            )

            Spacer(modifier = Modifier.height(12.dp))

            RSPrimaryCard(
                contentPadding = PaddingValues(16.dp, 40.dp, 16.dp, 24.dp)
            ) {
                TermsView(
                    title = stringResource(R.string.terms_of_membership),
                    url = AppHelper.getTermsOfMembershipUrlNansei(),
                    checked = checkedTermsOfMembership,
                    checkboxTitleStyle = RSTextStyle.Normal,
                    titleStyle = RSTextStyle.Normal,
                    onChecked = { checkedTermsOfMembership = !checkedTermsOfMembership }
                )

                Spacer(modifier = Modifier.height(18.dp))

                TermsView(
                    title = stringResource(R.string.member_app_terms_of_use_title),
                    url = AppHelper.getAppTermsOfUseUrlNansei(),
                    checked = checkedTermsOfUse,
                    checkboxTitleStyle = RSTextStyle.Normal,
                    titleStyle = RSTextStyle.Normal,
                    onChecked = { checkedTermsOfUse = !checkedTermsOfUse }
                )

                Spacer(modifier = Modifier.height(10.dp))

                // This runs before navigation so the next step reads the flow stored in AppState.
                // For any other flow it still overwrites that state but stays on this screen.
                RSButton(
                    onClick = {
                        createRegisterFlowData(registerFlow, currentTenant)

                        when (registerFlow) {
                            RegisterFlow.AlreadyJoined -> navController.navigate(NavRoute.MembershipNumberStep.path)
                            RegisterFlow.NotEnrolled -> navController.navigate(NavRoute.EmailAddressStep.path)
                            else -> {}
                        }
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth(),
                    enabled = enableNextButton.value
                ) {
                    Text(stringResource(R.string.next))
                }
            }
        }
    }
}

// Stores the registration steps for the chosen flow in the app state.
private fun createRegisterFlowData(registerFlow: RegisterFlow, tenant: Tenant) {
    AppState.localRegisterFlow = when (registerFlow) {
        RegisterFlow.AlreadyJoined -> {
            when (tenant) {
                // For AlreadyJoined, only the Nansei tenant gets a step list; every other tenant
                // falls back to a default LocalRegisterFlow().
                Tenant.Nansei -> LocalRegisterFlow(
                    flow = RegisterFlow.AlreadyJoined,
                    steps = ALREADY_USING_REGISTER_STEPS_FOR_MIYAKO,
                )
                else -> LocalRegisterFlow()
            }
        }

        RegisterFlow.NotEnrolled -> {
            LocalRegisterFlow(
                flow = RegisterFlow.NotEnrolled,
                steps = FIRST_TIME_USING_REGISTER_STEPS
            )
        }

        else -> {
            // Any other flow resets the stored flow to the default instead of keeping an earlier
            // one.
            LocalRegisterFlow()
        }
    }
}
