/*
 * Shows a full-screen modal dialog that lists a campaign's target facilities inside a rounded
 * card, with a close button below it. The card's height and the close icon's tint depend on the
 * current tenant. The tenant is read once from AppState and passed to renderHeaderDialog and
 * CampaignTargetAndStoreList, so the header and the list follow the same tenant. The parent
 * facility's name and the facility list are passed straight to the list.
 */
package com.zalsavel.user_app.ui.screens.campaign.targe_and_store_list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

import org.openapitools.client.models.Facility
import org.openapitools.client.models.ParentFacility

@Composable
fun CampaignTargetsAndStoresDialog(facility: ParentFacility?, facilities: List<Facility>, onClose: () -> Unit) {
    // The tenant is read once here and reused for the card height, the icon tint, the header and
    // the list, so all four stay consistent within one composition.
    val currentTenant = AppState.envConfig.currentTenant
    // This is the share of the outer column's height, after its padding, that the card takes. For
    // example, with 800dp available, Seagaia gets a 544dp card and other tenants get 400dp.
    val fillMaxHeightFraction: Float = when(currentTenant) {
        Tenant.Seagaia -> 0.68f
        else -> 0.5f
    }
    val closeIconColor: Color = when(currentTenant) {
        Tenant.Seagaia -> colorResource(R.color.normal_text)
        else -> colorResource(R.color.primary)
    }
    // Back press and outside taps are both disabled, so the close button below is the only route
    // to onClose. Turning off usePlatformDefaultWidth lets the content span the full window width.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // The outer column centres the card and the button vertically in the window, so the button
        // sits just under the card.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(fillMaxHeightFraction)
                    .clip(RoundedCornerShape(10.dp))
                    .background(colorResource(R.color.primary_bg))
                    .padding(horizontal = 21.dp, vertical = 28.dp)
            ) {
                renderHeaderDialog(currentTenant)
                // When facility is null, the list receives an empty parent name instead.
                CampaignTargetAndStoreList(
                    currentTenant = currentTenant,
                    parentName = facility?.name ?: "",
                    facilities = facilities,
                )
            }
            Spacer(Modifier.height(20.dp))
            // The transparent container means only the circular icon badge and the label show, not
            // a filled button.
            Button(
                onClick = onClose,
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.Transparent
                ),
                contentPadding = PaddingValues(horizontal = 10.dp)
            ) {
                // With a 28dp circle and 8dp padding on every side, 12dp is left for the close
                // icon.
                Box(
                    modifier = Modifier
                        .size(28.dp)
                        .clip(CircleShape)
                        .background(colorResource(R.color.secondary))
                        .padding(8.dp)
                ) {
                    // The contentDescription is null, so the icon has no label of its own. The
                    // "close" text beside it names the button.
                    Icon(
                        painter = painterResource(R.drawable.close_ic),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center),
                        tint = closeIconColor
                    )
                }
                Spacer(Modifier.width(12.dp))
                RSText(
                    stringResource(R.string.close),
                    style = RSTextStyle.Secondary
                )
            }
        }
    }
}

// Seagaia shows no header above the list
@Composable
private fun renderHeaderDialog(currentTenant: Tenant) {
    // Every tenant except Seagaia gets a full-width title, then a divider, with 15dp above the
    // divider and 11dp below it before the list begins.
    when (currentTenant) {
        Tenant.Seagaia -> {}
        else -> {
            RSText(
                stringResource(R.string.target_hotel_or_store),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 16.sp
            )
            Spacer(Modifier.height(15.dp))
            Divider(
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.divider)
            )
            Spacer(Modifier.height(11.dp))
        }
    }
}
