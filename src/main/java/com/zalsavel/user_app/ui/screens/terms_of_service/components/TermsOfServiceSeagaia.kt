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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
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
import com.zalsavel.user_app.ui.screens.terms_of_service.TermsViewSeagaia
import com.zalsavel.user_app.utils.ALREADY_USING_REGISTER_STEPS_FOR_SEAGAIA
import com.zalsavel.user_app.utils.AppHelper
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.FIRST_TIME_USING_REGISTER_STEPS
import com.zalsavel.user_app.utils.RegisterFlow

/** Label content of the "next" RSButton. */
internal val seagaiaNextButtonContent: @Composable RowScope.() -> Unit =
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
 * Member of Seagaia terms of service component
 *
 */
@Composable
fun TermsOfServiceSeagaia(
    navController: NavHostController,
    registerFlow: RegisterFlow,
) {
    // Each acceptance starts unchecked whenever this screen enters composition.
    var checkedTermsOfMembership by remember {
        mutableStateOf(false)
    }
    var checkedTermsOfUse by remember {
        mutableStateOf(false)
    }
    var checkedPrivacyPolicy by remember {
        mutableStateOf(false)
    }
    // The next button is enabled only once all three documents are accepted
    val enableNextButton by remember {
        // derivedStateOf recomputes when any flag changes, but readers are only notified when the
        // combined result flips.
        derivedStateOf {
            checkedTermsOfMembership && checkedTermsOfUse && checkedPrivacyPolicy
        }
    }

    RSScreenWithBackground {
        // Scrolling keeps all three documents and the Next button reachable on short screens.
        Column(modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            // Going back leaves AppState untouched, because the flow is only stored when Next is
            // clicked.
            RSRoundedButtonIcon(
                icon = painterResource(R.drawable.back_ic),
                onClick = { navController.popBackStack() }
            )
            Spacer(Modifier.height(18.dp))

            RSPrimaryCard(
                contentPadding = PaddingValues(vertical = 50.dp),
            ) {
                Column(
                    modifier = Modifier.padding(start = 14.dp, end = 14.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The callback toggles the current flag and ignores any value passed to it, so
                    // each call flips the state.
                    TermsViewSeagaia(title = stringResource(R.string.terms_of_membership),
                        url = AppHelper.termsOfMembershipUrlSeagaia,
                        checked = checkedTermsOfMembership,
                        onChecked = {
                            checkedTermsOfMembership = !checkedTermsOfMembership
                        })

                    Spacer(modifier = Modifier.height(20.dp))

                    TermsViewSeagaia(title = stringResource(R.string.member_app_terms_of_use_title),
                        url = AppHelper.appTermOfUseUrlSeagaia,
                        checked = checkedTermsOfUse,
                        onChecked = {
                            checkedTermsOfUse = !checkedTermsOfUse
                        })

                    Spacer(modifier = Modifier.height(20.dp))

                    TermsViewSeagaia(title = stringResource(R.string.privacy_policy),
                        url = AppHelper.appPrivacyPolicyUrlSeagaia,
                        checked = checkedPrivacyPolicy,
                        onChecked = {
                            checkedPrivacyPolicy = !checkedPrivacyPolicy
                        })

                    // This trailing spacer separates the last document from the Next button.
                    Spacer(modifier = Modifier.height(20.dp))
                }

                // Clicking Next stores the flow in AppState before navigating, so it is already
                // set when the next route opens.
                RSButton(
                    enabled = enableNextButton,
                    onClick = {
                        createRegisterFlowData(registerFlow = registerFlow)
                        when (registerFlow) {
                            RegisterFlow.AlreadyJoined -> {
                                navController.navigate(NavRoute.MembershipNumberStep.path)
                            }
                            RegisterFlow.NotEnrolled -> {
                                navController.navigate(NavRoute.EmailAddressStep.path)
                            }
                            else -> {}
                        }
                    },
                    buttonStyle = RSButtonStyle.Primary,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 25.dp, end = 25.dp)
                ) {
                    Text(text = stringResource(R.string.rs_button_next_title))
                }
            }
        }
    }
}

/**
 * Maps the chosen flow to its step list and stores it in AppState. AlreadyJoined gets the
 * Seagaia-specific steps, while NotEnrolled uses the first-time steps list. Any other value stores
 * a default LocalRegisterFlow, replacing whatever was stored earlier.
 */
private fun createRegisterFlowData(registerFlow: RegisterFlow) {
    val flow = when (registerFlow) {
        RegisterFlow.AlreadyJoined -> {
            LocalRegisterFlow(
                flow = RegisterFlow.AlreadyJoined,
                steps = ALREADY_USING_REGISTER_STEPS_FOR_SEAGAIA
            )
        }
        RegisterFlow.NotEnrolled -> {
            LocalRegisterFlow(
                flow = RegisterFlow.NotEnrolled,
                steps = FIRST_TIME_USING_REGISTER_STEPS
            )
        }
        else -> LocalRegisterFlow()
    }

    AppState.localRegisterFlow = flow
}
