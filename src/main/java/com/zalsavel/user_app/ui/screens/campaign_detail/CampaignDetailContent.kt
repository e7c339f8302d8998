/*
 * Renders one campaign's detail card, which stacks the name, a divider, the date range, a tappable
 * label and an optional description, centered horizontally. Almost every color, size, padding and
 * text style is picked per tenant. Seagaia gets a beige backdrop with a white, rounded, shadowed
 * inner card, and every other tenant gets a flat transparent layout. A remembered flag links the
 * label's click handler to the targets-and-stores dialog drawn after the column: a tap sets it
 * true and the dialog's close callback sets it false.
 */
package com.zalsavel.user_app.ui.screens.campaign_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.RSClickableText
import com.zalsavel.user_app.ui.components.RSText
import com.zalsavel.user_app.ui.components.RSTextStyle
import com.zalsavel.user_app.ui.components.extentions.shadow
import com.zalsavel.user_app.ui.screens.campaign.targe_and_store_list.CampaignTargetsAndStoresDialog
import com.zalsavel.user_app.utils.Tenant
import com.zalsavel.user_app.utils.extentions.dateOnly

import org.openapitools.client.models.Campaign

@Composable
fun CampaignDetailContent(campaign: Campaign, currentTenant: Tenant) {
    // Held with remember, so the dialog's open state survives recomposition but starts closed each
    // time this composable enters the composition.
    val expandTargetStores = remember { mutableStateOf(false) }

    // Both ends go through dateOnly and are joined with " ~ ". The result is then filled into
    // R.string.target_period below.
    val period = "${campaign.period.startAt.dateOnly()} ~ ${campaign.period.endAt.dateOnly()}"
    // Modifier order sets the Seagaia layering. The beige fills the whole area, the outer padding
    // insets it, the shadow and white rounded background cover only that inset area, and the inner
    // padding moves content further in. For example, content starts 13 + 15 = 28dp from the left
    // edge for Seagaia, against 38dp for other tenants.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = when (currentTenant) {
                Tenant.Seagaia -> colorResource(R.color.color_f4f2ed)
                else -> Color.Transparent
            })
            .then(
                when (currentTenant) {
                    // The shadow comes after the outer padding, so it follows the white card
                    // rather than the full screen. An alpha of 0.05 keeps it faint.
                    Tenant.Seagaia -> Modifier
                        .padding(start = 13.dp, top = 30.dp, end = 13.dp, bottom = 38.dp)
                        .shadow(
                            color = colorResource(R.color.secondary_card_bg_shadow).copy(alpha = 0.05f),
                            borderRadius = 10.dp,
                            blurRadius = 20.dp,
                            offsetY = 8.dp,
                            offsetX = 5.dp
                        )
                    else -> Modifier.padding(start = 38.dp, top = 28.dp, end = 38.dp, bottom = 24.dp)
                }
            )
            .then(
                when (currentTenant) {
                    Tenant.Seagaia -> Modifier.background(Color.White, shape = RoundedCornerShape(10.dp))
                    else -> Modifier.background(Color.Transparent)
                }
            )
            .then(
                when (currentTenant) {
                    // The zero padding lets every tenant branch yield a Modifier, so the chained
                    // then calls stay uniform.
                    Tenant.Seagaia -> Modifier.padding(start = 15.dp, top = 20.dp, end = 15.dp, bottom = 20.dp)
                    else -> Modifier.padding(0.dp)
                }
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        RSText(
            text = campaign.name,
            fontSize = when (currentTenant) {
                Tenant.Seagaia -> 16.sp
                else -> 17.sp
            },
            modifier = Modifier.fillMaxWidth(),
            lineHeight = 20.sp,
            style = when (currentTenant) {
                Tenant.Seagaia -> RSTextStyle.Normal
                else -> RSTextStyle.Primary
            },
        )
        Spacer(modifier = Modifier.height(11.dp))
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = when (currentTenant) {
                Tenant.Seagaia -> colorResource(R.color.normal_text)
                else -> colorResource(R.color.divider)
            }
        )
        // This gap, and the two after the period and the label, are 20dp for Seagaia and 11dp
        // otherwise.
        Spacer(modifier = Modifier.height(when (currentTenant) {
            Tenant.Seagaia -> 20.dp
            else -> 11.dp
        }))

        RSText(
            text = stringResource(R.string.target_period, period),
            fontSize = when (currentTenant) {
                Tenant.Seagaia -> 14.sp
                else -> 13.sp
            },
            lineHeight = 24.sp,
            modifier = Modifier.fillMaxWidth(),
            maxLines = 1,
            style = when (currentTenant) {
                Tenant.Seagaia -> RSTextStyle.Normal
                else -> RSTextStyle.Primary
            },
        )

        Spacer(modifier = Modifier.height(when (currentTenant) {
            Tenant.Seagaia -> 20.dp
            else -> 11.dp
        }))

        // The same string is passed as the whole text and as its clickable part.
        RSClickableText(
            text = stringResource(R.string.check_target_hotel_or_store),
            clickableText = stringResource(R.string.check_target_hotel_or_store),
            clickableTextColor = when (currentTenant) {
                Tenant.Seagaia -> colorResource(R.color.normal_text)
                else -> colorResource(R.color.primary)
            },
            fontSize = when (currentTenant) {
                Tenant.Seagaia -> 12.sp
                else -> 13.sp
            },
            onClick = { expandTargetStores.value = true }
        )

        Spacer(modifier = Modifier.height(when (currentTenant) {
            Tenant.Seagaia -> 20.dp
            else -> 11.dp
        }))

        // The description is nullable. When it is null nothing is drawn, and the column ends with
        // the last spacer.
        campaign.description?.let { description ->
            RSText(
                text = description,
                fontSize = when (currentTenant) {
                    Tenant.Seagaia -> 10.sp
                    else -> 12.sp
                },
                modifier = Modifier.fillMaxWidth(),
                lineHeight = 20.sp,
                style = when (currentTenant) {
                    Tenant.Seagaia -> RSTextStyle.Normal
                    else -> RSTextStyle.Primary
                },
            )
        }
    }

    // The dialog is composed only while the flag is true. Because onClose clears the flag, a later
    // tap on the label opens it again.
    if (expandTargetStores.value) {
        CampaignTargetsAndStoresDialog(
            facility = campaign.parentFacility,
            facilities = campaign.facilities ?: listOf(),
            onClose = { expandTargetStores.value = false }
        )
    }
}
