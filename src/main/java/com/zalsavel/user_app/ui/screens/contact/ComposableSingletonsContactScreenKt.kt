/*
 * Holds the contact screen's column body as a stored composable lambda that picks an inquiry form
 * by the tenant in AppState.envConfig, then adds a customer desk block for one tenant.
 */
package com.zalsavel.user_app.ui.screens.contact

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

internal object ComposableSingletonsContactScreenKt {
    internal val lambda_1: @Composable ColumnScope.() -> Unit = {
        when (AppState.envConfig.currentTenant) {
            // Miyako, Granvista and Nishitetsu share InquiryForm, and Seagaia gets its own
            // variant; any other tenant, including one added later to Tenant, renders no form
            // here.
            Tenant.Miyako, Tenant.Granvista, Tenant.Nishitetsu -> InquiryForm()
            Tenant.Seagaia -> InquiryFormSeagaia()
            else -> {}
        }
        // Only the Miyako tenant shows the customer desk section below the form
        if (AppState.envConfig.currentTenant == Tenant.Miyako) {
            // The 1dp full-width divider sits 26dp below the form and 18dp above the desk view.
            Spacer(Modifier.height(26.dp))
            Divider(Modifier.fillMaxWidth(), 1.dp, colorResource(R.color.divider))
            Spacer(Modifier.height(18.dp))
            CustomerDeskView()
        }
    }
}
