/*
 * Builds a full-width rounded card that lays out its content in a top-aligned Column, with a drop
 * shadow picked from the tenant in AppState.envConfig on each composition. The shadow modifier is
 * chosen first and then placed ahead of the clip, background and padding. A preview nests two
 * cards on a dark background.
 */
package com.zalsavel.user_app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.extentions.shadow
import com.zalsavel.user_app.ui.theme.ResortCloudUserAppTheme
import com.zalsavel.user_app.utils.AppState
import com.zalsavel.user_app.utils.Tenant

/**
 * Rounded card with a tenant-specific shadow; the caller's modifier is applied last.
 */
@Composable
fun RSPrimaryCard(
    contentPadding: PaddingValues = PaddingValues(start = 23.dp, top = 50.dp, end = 23.dp, bottom = 36.dp),
    modifier: Modifier = Modifier,
    backgroundColor: Color = colorResource(R.color.primary_bg),
    horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally,
    // Other names callers give contentPadding; the first one set wins.
    padding: PaddingValues? = null,
    paddingValues: PaddingValues? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // Because this when is used as a value, it must cover every Tenant, so each new tenant needs a
    // branch here.
    val shadowModifier = when (AppState.envConfig.currentTenant) {
        // Two stacked shadows: a tinted one at 20% alpha shifted 8dp right and 5dp down, then a
        // near-opaque white one shifted 10dp left and 8dp up.
        Tenant.Miyako -> {
            Modifier
                .shadow(
                    color = colorResource(R.color.secondary_card_bg_shadow).copy(alpha = 0.2f),
                    blurRadius = 20.dp,
                    offsetX = 8.dp,
                    offsetY = 5.dp
                )
                .shadow(
                    color = Color.White.copy(alpha = 0.9f),
                    blurRadius = 12.dp,
                    offsetX = -10.dp,
                    offsetY = -8.dp
                )
        }

        // These three tenants get one faint tinted shadow at 5% alpha, the same as Seagaia below.
        Tenant.Granvista,
        Tenant.Nishitetsu,
        Tenant.Nansei,
        -> {
            Modifier
                .shadow(
                    color = colorResource(R.color.secondary_card_bg_shadow).copy(alpha = 0.05f),
                    blurRadius = 20.dp,
                    offsetX = 8.dp,
                    offsetY = 5.dp
                )
        }

        Tenant.Seagaia -> {
            Modifier
                .shadow(
                    color = colorResource(R.color.secondary_card_bg_shadow).copy(alpha = 0.05f),
                    blurRadius = 20.dp,
                    offsetX = 8.dp,
                    offsetY = 5.dp
                )
        }

        // No shadow; the bare Modifier leaves the chain unchanged.
        Tenant.Indeterminacy -> {
            Modifier

        }
    }

    // The shadow comes before clip, so it is drawn outside the rounded shape, and padding follows
    // background, so the colour fills the padded area. With only paddingValues = 8.dp set, 8dp is
    // used on every side. Any padding inside modifier adds spacing within that.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(shadowModifier)
            .clip(RoundedCornerShape(10.dp))
            .background(backgroundColor)
            .padding(padding ?: paddingValues ?: contentPadding)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = horizontalAlignment,
        content = content
    )
}

@Composable
@Preview(showBackground = true, backgroundColor = 0xFF151515)
fun RSPrimaryCardPreview() {
    ResortCloudUserAppTheme {
        // The inner card has no content, so it shows only its 15dp padding, background and shadow.
        RSPrimaryCard(contentPadding = PaddingValues(15.dp)) {
            RSPrimaryCard(contentPadding = PaddingValues(15.dp)) {

            }
        }
    }
}
