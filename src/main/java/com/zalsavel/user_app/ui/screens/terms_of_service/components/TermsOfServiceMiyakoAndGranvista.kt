package com.zalsavel.user_app.ui.screens.terms_of_service.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.LocalRegisterFlow
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.terms_of_service.TermsView
import com.zalsavel.user_app.utils.ALREADY_USING_REGISTER_STEPS_FOR_GRANVISTA
import com.zalsavel.user_app.utils.ALREADY_USING_REGISTER_STEPS_FOR_MIYAKO
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.FIRST_TIME_USING_REGISTER_STEPS
import com.zalsavel.user_app.utils.RegisterFlow
import com.zalsavel.user_app.utils.Tenant

/** Label content of the "next" RSButton. */
internal val miyakoAndGranvistaNextButtonContent: @Composable RowScope.() -> Unit =
    {
        RSText(
            text = stringResource(id = R.string.next),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            style = RSTextStyle.Secondary,
        )
    }

/**
 * Terms of membership and app terms of use for Miyako and Granvista, each with its check box. Next
 * stores the register flow in AppState, then AlreadyJoined goes on to the membership number step
 * and NotEnrolled to the email address step.
 */
@Composable
fun TermsOfServiceMiyakoAndGranvista(
    navController: NavHostController,
    registerFlow: RegisterFlow
) {
    val currentTenant = AppState.envConfig.currentTenant
    var checkedTermsOfMembership by remember { mutableStateOf(false) }
    var checkedTermsOfUse by remember { mutableStateOf(false) }
    val enableNextButton by remember {
        derivedStateOf { checkedTermsOfMembership && checkedTermsOfUse }
    }

    RSScreenWithBackground(contentPadding = PaddingValues(horizontal = 14.dp, vertical = 12.dp)) {
        Column(modifier = Modifier.fillMaxSize()) {
            RSRoundedButtonIcon(
                painter = painterResource(R.drawable.back_ic),
                onClick = { navController.popBackStack() }
            )
            Spacer(modifier = Modifier.height(12.dp))
            RSPrimaryCard(contentPadding = PaddingValues(16.dp, 40.dp, 16.dp, 24.dp)) {
                TermsView(
                    title = stringResource(R.string.terms_of_membership),
                    url = AppHelper.termsOfMembershipUrl,
                    checked = checkedTermsOfMembership,
                    onChecked = { checkedTermsOfMembership = !checkedTermsOfMembership }
                )
                Spacer(modifier = Modifier.height(18.dp))
                TermsView(
                    title = stringResource(R.string.member_app_terms_of_use_title),
                    url = AppHelper.appTermsOfUseUrl,
                    checked = checkedTermsOfUse,
                    onChecked = { checkedTermsOfUse = !checkedTermsOfUse }
                )
                Spacer(modifier = Modifier.height(10.dp))
                RSButton(
                    onClick = {
                        AppState.localRegisterFlow = when (registerFlow) {
                            RegisterFlow.AlreadyJoined -> LocalRegisterFlow(
                                flow = RegisterFlow.AlreadyJoined,
                                steps = if (currentTenant == Tenant.Granvista) ALREADY_USING_REGISTER_STEPS_FOR_GRANVISTA
                                else ALREADY_USING_REGISTER_STEPS_FOR_MIYAKO
                            )
                            RegisterFlow.NotEnrolled -> LocalRegisterFlow(
                                flow = RegisterFlow.NotEnrolled,
                                steps = FIRST_TIME_USING_REGISTER_STEPS
                            )
                            else -> LocalRegisterFlow()
                        }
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
                    enabled = enableNextButton,
                    content = miyakoAndGranvistaNextButtonContent
                )
            }
        }
    }
}
