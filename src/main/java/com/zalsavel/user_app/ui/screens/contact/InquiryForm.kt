/*
 * Renders a full-width inquiry section with a centered title, a form heading, a smaller
 * description and a primary button that hands a fixed contact-page URI to the platform URI
 * handler. The text and the button action are the same for every tenant. Only the gap above the
 * button changes, chosen from the tenant read from AppState's environment config.
 */
package com.zalsavel.user_app.ui.screens.contact

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.models.RSButtonStyle
import com.zalsavel.user_app.ui.components.RSButton
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

@Composable
fun InquiryForm() {
    // Read during composition because a composition local can only be read inside a composable;
    // the onClick lambda captures it and uses it later.
    val uriHandler = LocalUriHandler.current
    Column(
        Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        RSText(
            stringResource(R.string.inquiry),
            modifier = Modifier.fillMaxWidth(),
            fontSize = 22.sp,
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.height(20.dp))


        RSText(
            stringResource(R.string.inquiry_form), lineHeight = 22.sp,
        )
        Spacer(Modifier.height(7.dp))
        RSText(
            stringResource(R.string.inquiry_form_description), fontSize = 13.sp, lineHeight = 22.sp
        )
        // Tenant-specific gap above the button; other tenants get none
        when (AppState.envConfig.currentTenant) {
            Tenant.Miyako -> Spacer(Modifier.height(14.dp))
            Tenant.Granvista, Tenant.Nishitetsu -> Spacer(Modifier.height(24.dp))
            else -> {}
        }
        // Padding comes before fillMaxWidth in the chain, so the button fills the column width
        // minus 29dp on each side (58dp narrower in total).
        RSButton(
            onClick = { uriHandler.openUri("https://www.contact-site.example/contact_chain/?contact_type=plus") },
            style = RSButtonStyle.Primary,
            modifier = Modifier
                .padding(horizontal = 29.dp)
                .fillMaxWidth(),
        ) {
            RSText(stringResource(R.string.send))
        }
    }
}
