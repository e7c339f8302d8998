/*
 * Renders one campaign row by picking a layout from the current tenant in the environment config,
 * then passing that layout the campaign name, a formatted period string and the detail callback.
 */
package com.zalsavel.user_app.ui.screens.campaign.campaign_list

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable

import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.dateOnly

import org.openapitools.client.models.Campaign

/**
 * Campaign Item
 */
@Composable
fun CampaignItem(campaign: Campaign, onShowDetail: () -> Unit) {
    val currentTenant = AppState.envConfig.currentTenant
    // The period reads as start date, a tilde, then end date, each passed through dateOnly.
    val duration = "${campaign.period.startAt.dateOnly()} ~ ${campaign.period.endAt.dateOnly()}"
    // Miyako and Granvista share one layout; a new Tenant with no branch here falls to the else
    // case.
    when (currentTenant) {
        Tenant.Miyako, Tenant.Granvista -> {
            CampaignItemMiyakoAndGranvista(campaign.name, duration, onShowDetail)
        }
        Tenant.Seagaia -> {
            CampaignItemSeagaia(campaign.name, duration, onShowDetail)
        }
        Tenant.Nishitetsu -> {
            CampaignItemNishitetsu(campaign.name, duration, onShowDetail)
        }

        // Other tenants show an empty box
        else -> {
            Box {}
        }
    }
}
