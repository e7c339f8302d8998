/*
 * Shows a terms step where the user must accept two separate terms before moving on. Two
 * remembered boolean flags hold each checkbox's state, and each TermsView's trailing lambda flips
 * its own flag when it is invoked. A derived state combines the two flags, so the Next button is
 * enabled only while both are set. The back icon pops the back stack, while Next navigates to the
 * email and push notification request route, passing "false" for the from-home argument.
 */
package com.zalsavel.user_app.ui.screens.terms_of_service_kintetsu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.terms_of_service.TermsView
import com.zalsavel.user_app.utils.AppHelper

@Composable
fun TermsOfServiceKintetsuScreen(navController: NavHostController) {
    // Kept with remember, so each choice survives recomposition but starts unchecked again
    // whenever this screen leaves composition and is re-entered.
    var checkedTermsOfMembership by remember { mutableStateOf(false) }
    var checkedTermsOfUse by remember { mutableStateOf(false) }

    // derivedStateOf reads both flags and recomputes only when one of them changes; for example,
    // membership true and terms of use false gives false, so Next stays disabled until the second
    // box is also checked.
    val enableNextButton by remember {
        derivedStateOf {
            checkedTermsOfMembership && checkedTermsOfUse
        }
    }

    RSScreenWithBackground(
        contentPadding = PaddingValues(
            horizontal = 14.dp,
            vertical = 12.dp,
        )
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Pops the back stack without passing anything back, so both checkbox choices are
            // dropped along with this screen.
            RSRoundedButtonIcon(icon = painterResource(R.drawable.back_ic),
                onClick = { navController.popBackStack() })

            Spacer(Modifier.height(12.dp))

            // MARK: Body
            RSPrimaryCard(
                contentPadding = PaddingValues(
                    top = 40.dp,
                    bottom = 24.dp,
                    start = 16.dp,
                    end = 16.dp
                ),
            ) {

                // MARK: 会員規約 checkbox
                TermsView(
                    title = stringResource(R.string.terms_of_membership),
                    url = AppHelper.termsOfMembershipUrl,
                    checked = checkedTermsOfMembership,
                ) { checkedTermsOfMembership = !checkedTermsOfMembership }

                Spacer(Modifier.height(18.dp))

                // MARK: アプリ利用規約 checkbox
                TermsView(
                    title = stringResource(R.string.member_app_terms_of_use_title),
                    url = AppHelper.appTermsOfUseUrl,
                    checked = checkedTermsOfUse,
                ) { checkedTermsOfUse = !checkedTermsOfUse }

                // The button's enabled value is the derived flag, so taps do nothing until both
                // terms are accepted; the from-home argument is passed as the string "false"
                // through withIsFromHome.
                Spacer(Modifier.height(10.dp))

                // MARK: Next button
                RSButton(
                    onClick = {
                        navController.navigate(
                            NavRoute.RequestReceiveEmailAndPushNotification.withIsFromHome("false")
                        )
                    },
                    enabled = enableNextButton,
                    style = RSButtonStyle.Primary,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth(),
                ) {
                    Text(text = stringResource(R.string.next))
                }
            }
        }
    }
}
