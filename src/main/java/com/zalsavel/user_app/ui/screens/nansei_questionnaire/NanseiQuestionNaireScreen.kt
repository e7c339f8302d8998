/*
 * Builds the questionnaire screen: a padded background container holds a top-aligned column with
 * the Nansei app bar, a 16 dp gap and an embedded web view that loads a fixed questionnaire
 * address. All navigation goes through the NavController passed in. Back pops a single entry, and
 * home jumps to the home route after clearing the stack.
 */
package com.zalsavel.user_app.ui.screens.nansei_questionnaire

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSScreenWithBackground
import com.zalsavel.user_app.ui.components.nansei.AppBarNansei
import com.zalsavel.user_app.ui.navigation.NavRoute
import com.zalsavel.user_app.ui.screens.privacy_policy.CommonWebView

@Composable
fun NanseiQuestionnaireScreen(navController: NavController) {
    RSScreenWithBackground(
        contentPadding = PaddingValues(
            start = 14.dp,
            end = 14.dp,
            top = 12.dp,
            bottom = 20.dp
        )
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AppBarNansei(
                title = stringResource(R.string.questionnaire),
                showBackButton = true,
                onBackPressed = {
                    navController.popBackStack()
                },
                onHomePressed = {
                    navController.navigate(NavRoute.Home.path) {
                        // popUpTo(0) pops every destination off the back stack before home is
                        // pushed. Pressing back from home then has nothing to return to, including
                        // this questionnaire.
                        popUpTo(0)
                    }
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
            // No modifier is passed here, so the web view's size inside the column is left to
            // CommonWebView's own defaults.
            CommonWebView(
                url = "https://forms.example/questionnaire"
            )
        }
    }
}
