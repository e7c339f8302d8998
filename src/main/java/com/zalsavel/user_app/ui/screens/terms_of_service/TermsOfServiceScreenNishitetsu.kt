/*
 * Shows a terms-acceptance screen with two TermsView entries, one for the membership terms and one
 * for the app terms of use, each bound to its own boolean state. The Next button stays disabled
 * until both flags are true, and pressing it navigates to the membership card confirmation route.
 * A back icon pops the navigation back stack instead. The acceptance state is kept only with
 * remember, so it is scoped to this composition.
 */
package com.zalsavel.user_app.ui.screens.terms_of_service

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
import androidx.compose.material3.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSPrimaryCard
import com.zalsavel.user_app.ui.components.RSRoundedButtonIcon
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.utils.AppHelper

/**
 * The RowScope receiver limits this label to row-based content slots, and fillMaxWidth with
 * centred alignment keeps the text centred across the whole row.
 */
val nextButtonLabel: @Composable RowScope.() -> Unit = {
    RSText(
        stringResource(R.string.next),
        Modifier.fillMaxWidth(),
        fontSize = 15.sp,
        textAlign = TextAlign.Center,
        rsTextStyle = RSTextStyle.Secondary
    )
}

@Composable
fun TermsOfServiceScreenNishitetsu(
    navController: NavHostController,
) {
    // Both flags start unchecked whenever this composable enters composition, and only the
    // TermsView callbacks below change them.
    var checkedTermsOfMembership by remember { mutableStateOf(false) }
    var checkedTermsOfUse by remember { mutableStateOf(false) }
    // derivedStateOf recomputes only when a flag it reads changes. For example, membership true
    // and terms of use false gives false, while both true gives true.
    val enableNextButton by remember {
        derivedStateOf { checkedTermsOfMembership && checkedTermsOfUse }
    }

    RSScreenWithBackground(contentPadding = PaddingValues(horizontal = 14.dp, vertical = 12.dp)) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RSRoundedButtonIcon(
                painter = painterResource(R.drawable.back_ic),
                onClick = { navController.popBackStack() }
            )
            Spacer(modifier = Modifier.height(12.dp))

            RSPrimaryCard(contentPadding = PaddingValues(16.dp, 40.dp, 16.dp, 24.dp)) {
                // The callback toggles the flag rather than setting it, so each call flips it. A
                // second tap clears an earlier acceptance and disables Next again.
                TermsView(
                    title = "",
                    url = AppHelper.termsOfMembershipUrl,
                    checked = checkedTermsOfMembership,
                    onChecked = { checkedTermsOfMembership = !checkedTermsOfMembership },
                )

                Spacer(modifier = Modifier.height(18.dp))

                TermsView(
                    title = "",
                    url = AppHelper.appTermsOfUseUrl,
                    checked = checkedTermsOfUse,
                    onChecked = { checkedTermsOfUse = !checkedTermsOfUse },
                )

                Spacer(modifier = Modifier.height(10.dp))

                // The button is enabled only after both acceptances. navigate pushes the
                // confirmation route on top, which leaves this screen on the back stack.
                RSButton(
                    onClick = {
                        navController.navigate(NavRoute.MembershipCardConfirmation.path)
                    },
                    style = RSButtonStyle.Primary,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .fillMaxWidth(),
                    enable = enableNextButton
                ) {
                    Text(text = stringResource(R.string.next))
                }
            }
        }
    }
}
